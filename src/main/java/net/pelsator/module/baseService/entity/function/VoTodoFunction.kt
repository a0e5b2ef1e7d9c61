/*
 * Abstract base that implements ITodoFunction by handing back the constructor values unchanged, so
 * a subclass only supplies the name, category, type list and navigation key, path and category
 * key.
 */
package net.pelsator.module.baseService.entity.function

import net.pelsator.lib.router.entity.ITodoFunction

/**
 * todo基类
 */

abstract class VoTodoFunction(private val todoName:String,private val todoCategory:String,private val todoType:List<String>,private val navigationTodoKey: String,private val navigationTodoPath: String, private val navigationTodoCategoryKey:String): ITodoFunction {

    /**
     * Five-argument form for callers with no navigation category key; it passes an empty string,
     * which getNavigationCategoryKey then returns.
     */
    constructor(todoName: String, todoCategory: String, todoType: List<String>, navigationTodoKey: String, navigationTodoPath: String) : this(todoName, todoCategory, todoType, navigationTodoKey, navigationTodoPath, "")

    override fun getName(): String {
        return todoName

    }
    override fun getType(): List<String> {
        return todoType

    }

    override fun getCategory(): String {
        return todoCategory
    }

    override fun getNavigationKey(): String {
        return navigationTodoKey
    }

    override fun getNavigationPath(): String {
        return navigationTodoPath
    }

    override fun getNavigationCategoryKey(): String {
        return navigationTodoCategoryKey
    }

}
