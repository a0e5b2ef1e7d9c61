/*
 * Adds no members of its own to BaseComponentSelect, combining it with the NetObject interface.
 */
package net.pelsator.module.baseService.entity.model;

import net.pelsator.lib.base.entity.net.NetObject;

public class Netsjjsd extends BaseComponentSelect implements NetObject {
  public Netsjjsd() {
  }
}
