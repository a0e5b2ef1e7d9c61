/*
 * Single-method callback that reports a boolean result and can be written as a lambda.
 */
package net.pelsator.lib.router.callback

fun interface ResultCallBack{
    fun forResult(result: Boolean)
}
