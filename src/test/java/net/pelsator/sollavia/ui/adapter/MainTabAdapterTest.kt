/*
 * Checks how MainTabAdapter binds its rows. The ids "home" and "me" mark fixed tabs, and a module
 * group with a name and an icon number sits between them. Position 1 is selected before any row is
 * bound. Each helper inflates and binds a fresh holder, so every lookup is a separate bind of that
 * position.
 */
package net.pelsator.sollavia.ui.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import net.pelsator.module.user.project.model.entity.VoModuleGroup
import net.pelsator.sollavia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's tab bar: fixed tabs use their own words and art, module groups their name and numbered icon. */
@RunWith(RobolectricTestRunner::class)
class MainTabAdapterTest {

    @Test
    fun selectedTabGetsTheAccentAndSelectedIconOthersTheUnselectedOnes() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val adapter = MainTabAdapter(activity)
        // The fixed tabs carry only an id; the group carries the name and the icon "3" that its
        // drawable's name is built from.
        adapter.objectList = mutableListOf(VoModuleGroup(id = "home"), VoModuleGroup(name = "Quality and safety", icon = "3", id = "g-1"), VoModuleGroup(id = "me"))
        adapter.setSelectPosition(1)
        val parent = FrameLayout(activity)
        // The parent only supplies layout params for the inflated row; the row is never attached
        // to it.
        fun bound(position: Int) = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, position) }.itemView
        // createdFromResId is the resource id the shadowed drawable was loaded from, so icons are
        // compared by id rather than by pixels.
        fun icon(position: Int) = shadowOf((bound(position).findViewById<ImageView>(R.id.iv_tab_icon)).drawable).createdFromResId
        fun text(position: Int) = bound(position).findViewById<TextView>(R.id.tv_tab_name)

        assertEquals(activity.getString(R.string.main_func_tab_home), text(0).text.toString())
        assertEquals(R.drawable.ic_tab_func_home_unselected, icon(0))
        assertEquals("Quality and safety", text(1).text.toString())
        // For icon "3" in the selected state, the name looked up is ic_tab_func_group_3_selected.
        assertEquals(activity.resources.getIdentifier("ic_tab_func_group_3_selected", "drawable", activity.packageName), icon(1))
        assertEquals(ContextCompat.getColor(activity, R.color.color_accent), text(1).currentTextColor)
        assertEquals(R.drawable.ic_tab_func_me_unselected, icon(2))
        assertEquals(ContextCompat.getColor(activity, R.color.common_text_color_black_2), text(2).currentTextColor)
    }
}
