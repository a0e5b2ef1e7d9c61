/*
 * Declares an empty interface that both selection-set repositories implement.
 */
package net.pelsator.module.model.data.datasource.selectionset

interface SelectionDataSource {
}
