package net.pelsator.module.document.model.document

/**
 * Marker interface with no methods. DocumentRepository implements it.
 */
interface DocumentDataSource
