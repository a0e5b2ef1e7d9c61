package net.pelsator.module.baseService.entity.document

/**
 * One step of the folder trail above a document list; the first step ("All") has no id or category.
 */
data class DocumentMenu(val id: String?, val category: String?, val name: String?)
