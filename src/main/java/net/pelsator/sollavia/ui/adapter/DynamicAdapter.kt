/*
 * Lists moments, each showing its text, author avatar, author name, formatted creation time and a
 * grid of media attachments. Every bind builds a new YZEditPhotoAdapter and a non-scrolling
 * GridLayoutManager for the row's inner RecyclerView. changeLayoutManager picks the column count
 * from the number of attachments. Tapping an image opens the network image preview over all of the
 * inner adapter's paths at the tapped index, and tapping a video opens the video preview for that
 * one path.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.sollavia.R
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.PictureShowItem
import net.pelsator.lib.ui.yzadater.YZEditPhotoAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.moments.model.entity.VoMoment

class DynamicAdapter(context: Context?) : BaseRecyclerViewAdapter<VoMoment, DynamicAdapter.ViewHolder>(context) {

    override fun createView(group: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.main_item_card_dynamic_item, group, false))
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val momentDemo = objectList[position]
        if (holder != null && momentDemo != null) {
            // Empty content hides the text view with GONE, so the row takes no space for it.
            if (!TextUtils.isEmpty(momentDemo.content)) {
                holder.itemView.findViewById<TextView>(R.id.moment_content).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.moment_content).text = momentDemo.content
            } else {
                holder.itemView.findViewById<TextView>(R.id.moment_content).visibility = View.GONE
            }
            // Without an avatar URL, the bundled ic_user_avatar drawable is shown, so a recycled
            // row never keeps another user's picture.
            if (!TextUtils.isEmpty(momentDemo.avatar)) {
                YZImageLoader.loadAvatar(momentDemo.avatar, holder.itemView.findViewById(R.id.moment_icon))
            } else {
                holder.itemView.findViewById<ImageView>(R.id.moment_icon).setImageResource(R.drawable.ic_user_avatar)
            }
            // A null name clears the view's text.
            if (!YZTextUtils.isNull(momentDemo.userName)) {
                holder.itemView.findViewById<TextView>(R.id.moment_username).text = momentDemo.userName
            } else {
                holder.itemView.findViewById<TextView>(R.id.moment_username).text = ""
            }
            // Formats the moment's creatAt value through YZDateUtils using the adapter's context.
            holder.itemView.findViewById<TextView>(R.id.tv_moment_date).text = YZDateUtils.formatGMTCustomTime(context, momentDemo.creatAt)
            setMedias(momentDemo, holder)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Replaces the inner RecyclerView's adapter and layout manager on every bind, so no media
     * state carries over when a row is recycled.
     */
    private fun setMedias(moments: VoMoment, holder: ViewHolder) {
        // Null medias count as no attachments, which hides the grid.
        val attachments = moments.medias ?: emptyList()
        val adapter = YZEditPhotoAdapter(context)
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<PictureShowItem> {
            override fun onItemClick(data: PictureShowItem, position: Int) {
                if (data.isImage) {
                    // The list passed to the preview is a new ArrayList built from the inner
                    // adapter's paths, so the preview receives every path and the tapped position
                    // selects which one opens first.
                    MediaNavigationUtils.moveToNetImagePreview(ArrayList(adapter.paths), position)
                } else if (data.isVideo) {
                    MediaNavigationUtils.moveToVideoPreview(context, data.path, false)
                }
            }
        })
        // Both scroll directions are disabled so the inner grid lays out all its cells inside the
        // row.
        holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_media).layoutManager = object : GridLayoutManager(context, changeLayoutManager(attachments.size)) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        // The adapter is attached even when there are no attachments, so an emptied row does not
        // keep an older adapter.
        holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_media).adapter = adapter
        if (!attachments.isEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_media).visibility = View.VISIBLE
            adapter.setObjectList(attachments)
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_media).visibility = View.GONE
        }
    }

    /**
     * Column count for the media grid: 0 or 1 gives 1, 2 or 4 gives 2, and 3 or any count of 5 or
     * more gives 3. For example, 4 attachments form a 2 by 2 grid, and 5 form two rows of 3 and 2.
     */
    fun changeLayoutManager(mediaCount: Int): Int {
        when (mediaCount) {
            0 -> return 1
            1 -> return 1
            2, 4 -> return 2
            else -> return 3
        }
    }

}
