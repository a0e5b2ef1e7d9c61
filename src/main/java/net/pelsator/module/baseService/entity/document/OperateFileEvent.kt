package net.pelsator.module.baseService.entity.document

/**
 * Tells the screen whether its upload and link actions may show (only at the top folder).
 */
class OperateFileEvent(val show: Boolean)
