/*
 * Search-result list adapter that keeps the organization adapter's binding but uses
 * search-specific row layouts with a title per row. createView picks the layout from the view
 * type. bindView lets the parent bind first, then sets the title and clears the row's top margin,
 * so these settings win over anything the parent applied.
 */
package net.pelsator.module.user.user.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.entity.MemberNode
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.lib.ui.yzadater.entity.OrganizationNode
import net.pelsator.module.user.R

class OrganizationSearchAdapter(context: Context?) : OrganizationAdapter(context) {

    /**
     * View type 1 inflates the organization search row and type 2 the member search row; the title
     * ids looked up in bindView exist only in these layouts.
     */
    override fun createView(group: ViewGroup?, i: Int): RecyclerView.ViewHolder? {

        if (i == 1) {
            val view = layoutInflater.inflate(R.layout.user_item_organization_search, group, false)
            return OrganizationViewHolder(view)
        } else if (i == 2) {
            val view = layoutInflater.inflate(R.layout.user_item_member_search, group, false)
            return MemberViewHolder(view)
        }

        // Any other view type gets no holder.
        return null

    }

    override fun bindView(holder: RecyclerView.ViewHolder?, i: Int) {
        super.bindView(holder, i)

        val `object` = getObject(i)

        // The null check comes after super.bindView, so the parent still receives a null holder or
        // position.
        if (holder == null || `object` == null) {
            return
        }

        if (`object` is MemberNode) {
            // Every branch sets visibility, so a recycled row never keeps an earlier title; GONE
            // makes untitled rows take no space.
            if (`object`.isShowTitle) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_member_search_title).visibility = View.VISIBLE
                holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_member_search_title).text = `object`.titleName
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_member_search_title).visibility = View.GONE
            }
        } else if (`object` is OrganizationNode) {
            if (`object`.isShowTitle) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_search_title).visibility = View.VISIBLE
                holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_search_title).text = `object`.titleName
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_search_title).visibility = View.GONE
            }
        }

        // Runs after super.bindView, so any top margin set there is reset to 0.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        params.topMargin = 0
        holder.itemView.layoutParams = params
    }

}
