/*
 * Holds the shared AppBaseCache instance, fetched once when the object is created.
 */
package net.pelsator.module.topic.auth

import net.pelsator.lib.base.cache.AppBaseCache

/**
 * <p>
 * 权限信息缓存对象
 *
 */
class TopicAuthCache {

    private val appBaseCache = AppBaseCache.getInstance()

    companion object
}
