/*
 * Binds hotwork entries (NetHotwork) into list rows: the level name, a delay badge, the creator's
 * avatar and display name, and the formatted creation time. One IUserProvider is resolved through
 * ARouter when the adapter is built and serves every bind. Rows are read straight from objectList
 * by position.
 */
package net.pelsator.module.hotwork.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.hotwork.HotworkLevelEnum
import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import net.pelsator.module.hotwork.R

class HotworksAdapter(context: Context) : BaseRecyclerViewAdapter<NetHotwork, HotworksAdapter.ViewHolder>(context) {

    /**
     * This is resolved once per adapter instead of on each bind.
     */
    private val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider


    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.hotwork_item_hotworks, parent, false))
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val hotwork = objectList[position]
        if (holder != null && hotwork != null) {
            holder.itemView.findViewById<TextView>(R.id.hotwork_tv_hotwork_name).apply {
                // A level outside LEVEL1 to LEVEL3 shows empty text.
                text = when (hotwork.level) {
                    HotworkLevelEnum.LEVEL1.level -> HotworkLevelEnum.LEVEL1.levelName
                    HotworkLevelEnum.LEVEL2.level -> HotworkLevelEnum.LEVEL2.levelName
                    HotworkLevelEnum.LEVEL3.level -> HotworkLevelEnum.LEVEL3.levelName
                    else -> ""
                }
            }
            holder.itemView.findViewById<TextView>(R.id.hotwork_tv_delay).apply {
                // Zero or negative delays hide the badge. A delay of 3 shows base_delay_format
                // filled with 3.
                if (hotwork.delay > 0) {
                    visibility = View.VISIBLE
                    text = getString(R.string.base_delay_format, Math.abs(hotwork.delay))
                } else {
                    visibility = View.GONE
                }
            }
            // createdBy is asserted non-null here and in the name lookups, so an entry without it
            // throws.
            YZImageLoader.loadAvatar(userProvider.getUserAvator(hotwork.createdBy!!), holder.itemView.findViewById(R.id.hotwork_iv_user_avatar))
            val userName = holder.itemView.findViewById<TextView>(R.id.hotwork_tv_user_name)
            // The name is fetched twice, once to test it with YZTextUtils.isNull and once to set
            // it. The view is hidden when the test is true.
            if (YZTextUtils.isNull(userProvider.getUserShowName(hotwork.createdBy!!))) {
                userName.visibility = View.GONE
            } else {
                userName.visibility = View.VISIBLE
                userName.text = userProvider.getUserShowName(hotwork.createdBy!!)
            }
            holder.itemView.findViewById<TextView>(R.id.hotwork_tv_date).apply {
                // The adapter's context is passed so the custom time format can use its resources.
                text = YZDateUtils.formatGMTCustomTime(this@HotworksAdapter.context, hotwork.createdAt)
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
