package net.pelsator.module.inspect.ui.activity.base

import kotlinx.android.synthetic.main.inspect_activity_inspect_detail.*

// Scrolls the detail page to the paths section
private class MoveToBottomRunnable internal constructor(private val activity: BaseInspectDetailActivity) : Runnable {

    // Touches the activity's views, so it must run on the main thread.
    override fun run() {
        activity.inspect_nsv_inspect_detail.smoothScrollTo(0, activity.inspect_ll_inspect_paths.top)
    }
}
