/*
 * Toggles the inspect shrink view on click, collapsing it if expanded and otherwise expanding it
 * and possibly scrolling to its title. The title's Y is held in a shared Ref.IntRef, so the value
 * current at click time is used. ProjectStatisticInspectTitleScroller does the scroll and reads
 * this listener's public fields.
 */
package net.pelsator.module.user.project.ui.activity

import android.view.View

import androidx.core.widget.NestedScrollView

import kotlin.jvm.internal.Ref

import net.pelsator.lib.ui.YZShrinkView
import net.pelsator.module.user.R

/**
 * Toggles the inspect filter view and scrolls to its title when it expands below the current scroll height.
 */
internal class ProjectStatisticInspectFilterClickListener(val activity: ProjectStatisticActivity, val inspectTitleY: Ref.IntRef) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.findViewById<YZShrinkView>(R.id.statshow_sv_inspect_screen).isExpand) {
            activity.findViewById<YZShrinkView>(R.id.statshow_sv_inspect_screen).collapsed()
        } else {
            activity.findViewById<YZShrinkView>(R.id.statshow_sv_inspect_screen).expand()
            // Scrolls only when the title lies below the current scroll height, e.g. title Y 1200
            // with scrollHeight 800 posts a scroll, while 600 does not.
            if (inspectTitleY.element > activity.scrollHeight) {
                // Posted so the scroll runs after this click returns instead of during the expand
                // call.
                activity.findViewById<NestedScrollView>(R.id.statshow_nsv_layout).post(ProjectStatisticInspectTitleScroller(this))
            }
        }
    }
}
