/*
 * Binds a list of user-name strings into rows of annc_item_read_user, each row showing an avatar
 * letter and the full name. Views are looked up by id on every bind instead of being cached in the
 * holder, and a null holder skips binding.
 */
package net.pelsator.module.announcement.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.announcement.R

class AnncUserListAdapter(context : Context?) : BaseRecyclerViewAdapter<String,AnncUserListAdapter.ViewHolder>(context){

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.annc_item_read_user,group,false))
    }

    override fun bindView(holder: ViewHolder?, i: Int) {
        val objRead = objectList[i]
        // Null or empty names give a blank avatar instead of calling substring, which would throw
        // on an empty string; the name view still receives the value.
        if (TextUtils.isEmpty(objRead)){
            holder?.itemView?.findViewById<AppCompatTextView>(R.id.annc_tv_user_avatar)?.text = ""
        } else {
            // Avatar shows the first character of the user name
            holder?.itemView?.findViewById<AppCompatTextView>(R.id.annc_tv_user_avatar)?.apply {
                this.text = objRead.substring(0,1)
            }
        }
        holder?.itemView?.findViewById<AppCompatTextView>(R.id.annc_tv_user_name)?.apply {
            this.text = objRead
        }
    }

    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
}
