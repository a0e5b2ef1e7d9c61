package net.pelsator.testing

import android.view.View
import android.view.ViewGroup

/** Lays a list out 1080 px wide and at most this tall, as a screen would, and gives the rows it shows. */
fun rowsOf(list: ViewGroup, height: Int = 4000): List<View> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, height)
    return (0 until list.childCount).map { list.getChildAt(it) }
}
