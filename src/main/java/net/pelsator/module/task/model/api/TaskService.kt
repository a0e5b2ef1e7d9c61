/*
 * Declares an empty singleton object holding no state or functions.
 */
package net.pelsator.module.task.model.api

object TaskService
