/*
 * Empty singleton object with no members declared.
 */
package net.pelsator.module.todo.model.api

object TodoService
