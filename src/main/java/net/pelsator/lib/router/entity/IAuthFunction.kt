/*
 * Read-only permission entry exposing a key, category, display name and integer icon.
 */
package net.pelsator.lib.router.entity

interface IAuthFunction{
    /**
     * 权限key
     */
    val key: String

    /**
     * 分类
     */
    val category: String

    /**
     * 权限名称
     */
    val name: String

    /**
     * 权限图标
     */
    val icon: Int
}
