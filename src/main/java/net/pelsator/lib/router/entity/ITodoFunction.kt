package net.pelsator.lib.router.entity

interface ITodoFunction{

    /**
     * 待办标题
     *
     * @return
     */
    fun getName(): String

    /**
     * 待办图标
     *
     * @return
     */
    fun getTodoIcon(): Int

    /**
     * 待办类型
     *
     * @return
     */
    fun getType(): List<String>

    /**
     * 待办跳转key
     *
     * @return
     */
    fun getNavigationKey(): String

    /**
     * 待办跳转Path
     *
     * @return
     */
    fun getNavigationPath(): String

    /**
     * 待办跳转key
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
