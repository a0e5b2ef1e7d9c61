/*
 * Holds the custom field layout for a book item. Only fields and collapseFields are public and
 * mutable, while the id, timestamps and author properties stay private.
 */
package net.pelsator.module.standingbook.model.entity

import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField

/**
 * Every parameter defaults to null, so either field list may be null rather than empty, and
 * callers must check it before iterating.
 */
data class StandingCustomData(private var _id: String? = null,
                              private var bookId: String? = null,
                              private var createdAt: String? = null,
                              private var createdBy: String? = null,
                              var fields: List<SheetField>? = null,
                              var collapseFields: List<SheetField>? = null,
                              private var itemId: String? = null,
                              private var projectId: String? = null,
                              private var updatedAt: String? = null,
                              private var updatedBy: String? = null,
                              private var version: Int? = null) {
}
