/*
 * Announcement list for received items; its unread hook shows the dot for unread rows and hides it
 * otherwise.
 */
package net.pelsator.module.announcement.ui.adapter

import android.content.Context
import android.view.View

class ReceivedAnncesAdapter(context : Context) : AnncesAdapter(context){

    override fun bindUnRead(holder: ViewHolder, isUnRead: Boolean) {
        if (isUnRead) {
            holder.ivUnreadDot.visibility = View.VISIBLE
        } else {
            holder.ivUnreadDot.visibility = View.GONE
        }
    }
}
