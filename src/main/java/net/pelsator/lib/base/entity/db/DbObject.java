/*
 * Declares an empty marker interface; implementing types gain only this shared type and no
 * methods.
 */
package net.pelsator.lib.base.entity.db;

public interface DbObject {
}
