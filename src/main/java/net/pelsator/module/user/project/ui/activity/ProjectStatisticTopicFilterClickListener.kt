/*
 * Toggles the topic shrink view on click, collapsing it if expanded and otherwise expanding it and
 * possibly scrolling to its title. The title's Y comes from a shared Ref.IntRef read at click
 * time. ProjectStatisticTopicTitleScroller performs the scroll using this listener's public
 * fields.
 */
package net.pelsator.module.user.project.ui.activity

import android.view.View

import androidx.core.widget.NestedScrollView

import kotlin.jvm.internal.Ref

import net.pelsator.lib.ui.YZShrinkView
import net.pelsator.module.user.R

/**
 * Toggles the topic filter view and scrolls to its title when it expands below the current scroll height.
 */
internal class ProjectStatisticTopicFilterClickListener(val activity: ProjectStatisticActivity, val topicTitleY: Ref.IntRef) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.findViewById<YZShrinkView>(R.id.statshow_sv_topic_screen).isExpand) {
            activity.findViewById<YZShrinkView>(R.id.statshow_sv_topic_screen).collapsed()
        } else {
            activity.findViewById<YZShrinkView>(R.id.statshow_sv_topic_screen).expand()
            // Scrolls only when the title lies below the current scroll height, e.g. title Y 900
            // with scrollHeight 500 posts a scroll, while 400 does not.
            if (topicTitleY.element > activity.scrollHeight) {
                // Posted so the scroll runs after this click returns instead of during the expand
                // call.
                activity.findViewById<NestedScrollView>(R.id.statshow_nsv_layout).post(ProjectStatisticTopicTitleScroller(this))
            }
        }
    }


}
