/*
 * Two-value outcome flag, success or failure, carrying no data.
 */
package net.pelsator.module.document.model.entity

enum class DocumentResultEnum {
    RESULT_SUCCESS,
    RESULT_FAIL
}
