/*
 * Declares an empty class; instances hold no state or behavior.
 */
package net.pelsator.module.task.event

class TaskDetailRefreshEvent
