package net.pelsator.lib.router.callback

/**
 * Receives the true/false outcome of closeProcess and recallTask in IWorkflowProvider.
 */
interface ResultCallBack{
    fun forResult(result: Boolean)
}
