/*
 * Declares an empty interface implemented by both viewport repository classes.
 */
package net.pelsator.module.model.data.datasource.viewport

interface ViewportDataSource {
}
