package net.pelsator.module.baseService.entity.document

/**
 * Posted when the user asks to link existing documents to the record on screen.
 */
class AssociateFileEvent
