/*
 * RecyclerView adapter for server address strings, one row per entry in the base adapter's
 * objectList. Each bind sets the text and a new delete click listener that captures that row's
 * address. A click first tells the optional listener, then removes the address from objectList and
 * refreshes the whole list.
 */
package net.pelsator.module.user.user.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.R

class ServerAddressListAdapter(context: Context?) : BaseRecyclerViewAdapter<String, ServerAddressListAdapter.ServerAddressListViewHolder>(context) {

    /**
     * Optional; when unset, a delete click still removes the row.
     */
    private var removeAddressListener: RemoveAddressListener? = null

    fun setRemoveAddressListener(removeAddressListener: RemoveAddressListener) {
        this.removeAddressListener = removeAddressListener
    }

    override fun createView(group: ViewGroup?, i: Int): ServerAddressListViewHolder {
        val inflate = layoutInflater.inflate(R.layout.user_item_server_address_list, group, false)
        return ServerAddressListViewHolder(inflate)
    }

    override fun bindView(holder: ServerAddressListViewHolder?, i: Int) {
        // Reads objectList directly and assumes the holder is non-null.
        val obj = objectList[i]
        holder!!.bindFunction(obj)
    }


    inner class ServerAddressListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindFunction(address: String) {
            itemView.findViewById<AppCompatTextView>(R.id.user_tv_server_address_list).text = address
            // Replaced on each bind, so the click always uses the address the row shows now.
            itemView.findViewById<AppCompatImageView>(R.id.user_iv_server_address_del_list).setOnClickListener {
                if (removeAddressListener != null) {
                    removeAddressListener!!.onRemove(address)
                }
                objectList.remove(address)
                notifyDataSetChanged()
            }
        }
    }

    interface RemoveAddressListener {
        fun onRemove(removeAddress: String)
    }


}
