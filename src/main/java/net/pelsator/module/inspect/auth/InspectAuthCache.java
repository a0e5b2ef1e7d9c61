/*
 * Holds a cache key name and the AppBaseCache instance; its sole constructor is private.
 */
package net.pelsator.module.inspect.auth;

import net.pelsator.lib.base.cache.AppBaseCache;

public class InspectAuthCache {
    private final String KEY_INSPECT_AUTH_ID="INSPECT_AUTH_ID";
    private final AppBaseCache appBaseCache = AppBaseCache.getInstance();

    private InspectAuthCache() {
    }
}
