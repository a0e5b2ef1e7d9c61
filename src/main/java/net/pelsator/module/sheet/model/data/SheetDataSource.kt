/*
 * Declares an empty interface that SheetRepository implements, adding no members.
 */
package net.pelsator.module.sheet.model.data

interface SheetDataSource {

}
