package net.pelsator.module.baseService.entity.document

/**
 * Posted when the documents linked to a record changed, so their list reloads.
 */
class DocumentChangeEvent
