/*
 * Marks TaskRepository as a task data source; it declares no members.
 */
package net.pelsator.module.task.model.task

interface TaskDataSource {
}
