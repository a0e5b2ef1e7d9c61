/*
 * Two outcomes an operation can report: success or failure.
 */
package net.pelsator.module.baseService.entity.result

enum class ResultEnum{
    SUCCESS, FAILD
}
