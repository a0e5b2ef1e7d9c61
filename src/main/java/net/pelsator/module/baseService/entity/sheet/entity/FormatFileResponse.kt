/*
 * File format reply whose only public field is previewId; the other three are private.
 */
package net.pelsator.module.baseService.entity.sheet.entity

data class FormatFileResponse(private val fileId: String?
                              , private val format: String?
                              , private val suffix: String?
                              , val previewId: String?)
