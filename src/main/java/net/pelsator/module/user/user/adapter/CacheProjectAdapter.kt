/*
 * Binds each non-null cached-project entry into an inflated row, showing its name as the label
 * title and its size on the label's right side. Tapping the row root starts CacheDetailActivity
 * with that entry's name and path.
 */
package net.pelsator.module.user.user.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.R
import net.pelsator.module.user.user.model.entity.VoCacheProjcet
import net.pelsator.module.user.user.ui.activity.CacheDetailActivity

class CacheProjectAdapter(context: Context) : BaseRecyclerViewAdapter<VoCacheProjcet,CacheProjectAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val item = layoutInflater.inflate(R.layout.user_item_cache_project,parent,false)
        return ViewHolder(item)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        // A null entry at this position returns before any view is touched.
        val item = objectList[position]?.let { it } ?: return
        holder?.itemView?.run {
            findViewById<YZLabel>(R.id.user_label_project_cache).setTitle(item.projcetName)
            findViewById<YZLabel>(R.id.user_label_project_cache).setRight(item.size)
            // The listener captures this bind's item, so a recycled row opens the entry it was
            // most recently bound to.
            findViewById<LinearLayout>(R.id.user_project_cache_root).setOnClickListener {
                // the adapter's context, not the item view's
                val adapterContext = this@CacheProjectAdapter.context
                adapterContext.startActivity(CacheDetailActivity.getCallingIntent(adapterContext
                        , item.projcetName, item.path))
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
