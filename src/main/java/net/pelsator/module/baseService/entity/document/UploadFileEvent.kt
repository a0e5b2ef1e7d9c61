package net.pelsator.module.baseService.entity.document

/**
 * Posted when the user asks to upload a new document to the record on screen.
 */
class UploadFileEvent
