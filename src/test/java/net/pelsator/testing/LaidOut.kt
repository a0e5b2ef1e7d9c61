package net.pelsator.testing

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertTrue

/** Lays a list out 1080 px wide and at most this tall, as a screen would, and gives the rows it shows. */
fun rowsOf(list: ViewGroup, height: Int = 4000): List<View> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, height)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** Checks that a control shows as a user sees it: shown, wider and taller than 0 px, with a word, a picture, a shown child or a background. */
fun assertShows(control: View) {
    val word = (control as? TextView)?.let { it.text.isNotEmpty() || it.compoundDrawables.any { d -> d != null } } ?: false
    val picture = (control as? ImageView)?.drawable != null
    val children = (control as? ViewGroup)?.let { group -> (0 until group.childCount).any { group.getChildAt(it).isShown } } ?: false
    assertTrue("${runCatching { control.resources.getResourceEntryName(control.id) }.getOrDefault("?")} does not show (${control.width}x${control.height})",
            control.isShown && control.width > 0 && control.height > 0 && (word || picture || children || control.background != null))
}
