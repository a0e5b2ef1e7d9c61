/*
 * ListView adapter over server address strings, each row showing the address and a delete icon.
 * getView builds a row once and wires the delete click, then on every bind stores the current
 * address as the icon's tag. The click handler reads that tag, so a recycled row removes the
 * address it currently shows.
 */
package net.pelsator.module.user.user.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import net.pelsator.module.user.R

class ServerAddressAdapter : BaseAdapter() {
    private var addresses: MutableList<String>? = null
    private var removeListener: RemoveListener? = null

    fun setAddresses(addresses: MutableList<String>) {
        // Keeps the caller's list itself, not a copy, so deletions from rows change that list too.
        this.addresses = addresses
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return addresses?.size ?: 0
    }

    override fun getItem(position: Int): String? {
        return addresses?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        val holder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.user_item_server_address, parent, false)
            holder = ViewHolder(convertView)
            convertView!!.tag = holder
            // Attached only when the row is first inflated; the handler depends on the tag set
            // below, not on the position at inflation time.
            holder.rootView.findViewById<AppCompatImageView>(R.id.user_iv_server_address_del).setOnClickListener { v ->
                val tag = v.tag
                if (tag != null) {
                    if (removeListener != null) {
                        removeListener!!.onRemove(holder.rootView.findViewById<AppCompatTextView>(R.id.user_tv_server_address).text.toString())
                    }
                    // Removes the first string equal to the tag, then redraws so the row
                    // disappears.
                    addresses!!.remove(tag)
                    notifyDataSetChanged()
                }
            }

        } else {
            holder = convertView.tag as ViewHolder
        }

        val item = getItem(position)
        holder.rootView.findViewById<AppCompatTextView>(R.id.user_tv_server_address).text = item
        // Refreshed on every bind, including when convertView is reused.
        holder.rootView.findViewById<AppCompatImageView>(R.id.user_iv_server_address_del).tag = item

        return convertView
    }

    class ViewHolder(val rootView: View)


    interface RemoveListener {
        fun onRemove(removeAddress: String)
    }


}
