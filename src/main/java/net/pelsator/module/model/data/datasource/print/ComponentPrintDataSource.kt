/*
 * Declares an empty interface that the print remote repository implements.
 */
package net.pelsator.module.model.data.datasource.print

interface ComponentPrintDataSource {
}
