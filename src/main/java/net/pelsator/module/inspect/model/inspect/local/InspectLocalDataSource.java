/*
 * Local implementation of the InspectDataSoure contract, adding no members of its own.
 */
package net.pelsator.module.inspect.model.inspect.local;

import net.pelsator.module.inspect.model.inspect.InspectDataSoure;

public class InspectLocalDataSource implements InspectDataSoure {

}
