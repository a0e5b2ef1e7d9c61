/*
 * Queued by the topic filter click listener and run later to move the statistic scroll view to the
 * topic title's stored Y.
 */
package net.pelsator.module.user.project.ui.activity

import androidx.core.widget.NestedScrollView

import net.pelsator.module.user.R

/**
 * Scrolls the statistic layout to the topic title.
 */
internal class ProjectStatisticTopicTitleScroller(private val listener: ProjectStatisticTopicFilterClickListener) : Runnable {
    override fun run() {
        // Reads the IntRef when it runs, so a Y updated after posting is still used; X stays 0.
        listener.activity.findViewById<NestedScrollView>(R.id.statshow_nsv_layout).scrollTo(0, listener.topicTitleY.element)
    }

}
