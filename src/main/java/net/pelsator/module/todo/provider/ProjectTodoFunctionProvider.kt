/*
 * Declares an empty provider class with no members or body.
 */
package net.pelsator.module.todo.provider

class ProjectTodoFunctionProvider
