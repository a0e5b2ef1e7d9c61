/*
 * Empty interface implemented by both the repository and the remote data source.
 */
package net.pelsator.module.todo.model.model

interface TodoDataSoure {
}
