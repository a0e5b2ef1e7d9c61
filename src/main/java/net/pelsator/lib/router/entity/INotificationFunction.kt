package net.pelsator.lib.router.entity

/**
 * Describes one notification kind. getType returns a list, so one entry can match several type
 * strings, and the getNavigation values pick the router target.
 */
interface INotificationFunction{
    /**
     * 唯一ID
     *
     * @return
     */
    fun getKey(): String

    /**
     * 通知标题
     *
     * @return
     */
    fun getName(): String

    /**
     * 通知图标
     *
     * @return
     */
    fun getNotificationIcon(): Int

    /**
     * 通知 type
     *
     * @return
     */
    fun getType(): List<String>

    /**
     * 通知RouterID
     *
     * @return
     */
    fun getNavigationKey(): String

    /**
     * 通知RouterPath
     *
     * @return
     */
    fun getNavigationPath(): String

    /**
     * 通知RouterID
     *
     * @return
     */
    fun getNavigationCategoryKey(): String

    /**
     * 所属分类
     *
     * @return
     */
    fun getCategory(): String
}
