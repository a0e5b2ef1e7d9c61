/*
 * Renders search results that mix selection-set groups and selection sets, choosing one of two row
 * layouts for each item from its type string. getItemViewType maps each item to FOLDER or
 * DOCUMENT, createView inflates the matching layout into one of the two holder classes, and
 * bindView passes the holder to both builders, where only the one matching the holder's class
 * fills the row. isEdit is private and only set at its declaration, so selection icons stay hidden
 * on every set row.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.data.entity.VoSelectionSetData

class SelectionSetSearchAdapter(context: Context) : BaseRecyclerViewAdapter<VoSelectionSetData, RecyclerView.ViewHolder>(context) {
    /**
     * 内部类 文件夹ViewHolder
     */
    internal inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 内部类 文件ViewHolder
     */
    internal inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Only assigned here, so every bind takes the hidden-icon branch.
     */
    private var isEdit = false//是否展示选择
    /**
     * Resolved once per adapter through the ARouter path and used only to turn a creator id into a
     * display name.
     */
    private var userProvider: IUserProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider

    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        val data= getObject(position)
        // Each builder checks the holder's class, so exactly one of the two fills a given row.
        buildFolderViewHoder(holder,data)
        buildDocumentViewHoder(holder,data)
    }

    private fun buildFolderViewHoder(holder: RecyclerView.ViewHolder?,data :VoSelectionSetData?) {
        if (holder is FolderViewHolder) {
            var voSelectionSetGroup = data?.voSelectionSetGroup
            holder.itemView.findViewById<TextView>(R.id.model_tv_file_name).text = voSelectionSetGroup?.name
        }
    }

    private fun buildDocumentViewHoder(holder: RecyclerView.ViewHolder?,data :VoSelectionSetData?) {
        if (holder is DocumentViewHolder) {
            var voSelectionSet = data?.voSelectionSet
            if(isEdit){
                holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_file_select).visibility = View.VISIBLE
            }else{
                holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_file_select).visibility = View.GONE
            }
            // isSelected is forced non-null; the image is still chosen although the icon is
            // hidden.
            if(voSelectionSet?.isSelected!!){
                holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_file_select).setImageResource(R.drawable.ic_common_selected)
            }else{
                holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_file_select).setImageResource(R.drawable.ic_common_unselect)
            }
            holder.itemView.findViewById<TextView>(R.id.model_tv_selectionset_name).text = voSelectionSet?.name
            // Only the first entity's uuids are counted; with no entity or null uuids the count
            // is 0. For example, 12 uuids gives "构建数量:12".
            holder.itemView.findViewById<TextView>(R.id.model_tv_selectionset_count).text = "构建数量:"+ (voSelectionSet?.entities?.getOrNull(0)?.uuids?.size ?: 0)
            // The subtitle joins the formatted creation time, " 来自" and the creator's display
            // name; createdBy is forced non-null.
            holder.itemView.findViewById<TextView>(R.id.model_tv_selectionset_timeandby).text = YZDateUtils.formatGMTCustomTime(null,voSelectionSet?.createdAt)+" 来自"+if (userProvider!=null) userProvider.getUserShowName(voSelectionSet?.createdBy!!)else ""
        }
    }

    override fun createView(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        // Unknown view types get the group layout, matching the FOLDER case.
        when (viewType) {
            FOLDER -> {
                val folderView = layoutInflater.inflate(R.layout.model_item_selection_set_group, group, false)
                holder = FolderViewHolder(folderView)
            }
            DOCUMENT -> {
                val documentView = layoutInflater.inflate(R.layout.model_item_selection_set, group, false)
                holder = DocumentViewHolder(documentView)
            }
            else -> {
                val folderView = layoutInflater.inflate(R.layout.model_item_selection_set_group, group, false)
                holder = FolderViewHolder(folderView)
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        var data=getObject(position)
        // Null and empty types are both treated as empty, so only "1" yields DOCUMENT; "0", "5" or
        // a missing type yield FOLDER.
        if (!TextUtils.isEmpty(data.type)) {
            return if (data.type == "0")
                FOLDER
            else if (data.type == "1")
                DOCUMENT
            else
                FOLDER
        } else {
            return FOLDER
        }
    }

    /**
     * Shared between getItemViewType and createView, so a new row kind needs a value here and a
     * case in both methods.
     */
    companion object {
        private const val DOCUMENT = 1
        private const val FOLDER = 0
    }



}
