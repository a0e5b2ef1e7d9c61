/*
 * Declares an empty marker interface with no methods; implementing it only tags a class with this
 * type.
 */
package net.pelsator.lib.base.entity.net;

public interface NetObject {
}
