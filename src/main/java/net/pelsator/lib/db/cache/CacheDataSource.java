/*
 * Marker type with no methods; CacheRepository is the implementation that does the work.
 */
package net.pelsator.lib.db.cache;

public interface CacheDataSource {

}
