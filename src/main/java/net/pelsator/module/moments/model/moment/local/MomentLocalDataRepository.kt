/*
 * Local moment repository that implements MomentDataSource and declares no state or methods.
 */
package net.pelsator.module.moments.model.moment.local

import net.pelsator.module.moments.model.moment.MomentDataSource

class MomentLocalDataRepository: MomentDataSource{

}
