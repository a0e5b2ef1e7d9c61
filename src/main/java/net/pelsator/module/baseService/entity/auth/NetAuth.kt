package net.pelsator.module.baseService.entity.auth

import net.pelsator.lib.base.entity.net.NetObject

/**
 * <pre>
 * Description: 权限类对象，Auth.
 *
 * </pre>
 */

data class NetAuth(
        /**
         * 权限key.
         */
        val key: String? = "",
        /**
         * 权限名称.
         */
        val value: String? = "",
        /**
         * 权限类型.
         */
        private val type: String? = "",
        /**
         * 数据权限的有效值.
         */
        private val valids: List<String>? = emptyList(),
        /**
         * 权限成组.
         */
        private val group: String? = "",
        /**
         * 权限排序用的权重.
         */
        private val weight: Int? = 0
) : NetObject
