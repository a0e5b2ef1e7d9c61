/*
 * Binds operation-history records (NetRecord) into rows. The record type selects the icon and verb
 * from HotworkOperateEnum. The updater's nickname comes from an IUserProvider fetched through
 * ARouter, and the update time is shown formatted or hidden when empty. Rows are skipped when
 * getObject returns null for a position.
 */
package net.pelsator.module.hotwork.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.hotwork.HotworkOperateEnum
import net.pelsator.module.baseService.entity.hotwork.NetRecord
import net.pelsator.module.hotwork.R

class HotworkRecordsAdapter(context: Context) : BaseRecyclerViewAdapter<NetRecord, HotworkRecordsAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.hotwork_item_records, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(holder: ViewHolder?, position: Int) {
        val netRecord = getObject(position)
        if (netRecord != null && holder != null) {
            // A null type is passed as an empty string so the when lookups below always get a
            // non-null key.
            holder.itemView.findViewById<ImageView>(R.id.hotwork_iv_operate).setImageResource(getOperationIcon(netRecord.type ?: ""))
            // The provider is looked up through ARouter again on every bind.
            val userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
            // updatedBy is asserted non-null, so a record without it throws here.
            holder.itemView.findViewById<TextView>(R.id.hotwork_tv_handle_user).text = userProvider.getUserNickName(netRecord.updatedBy!!)
            // The suffix "了" is appended to the operation name, so an UPDATE record shows UPDATE's
            // operateName followed by "了".
            holder.itemView.findViewById<TextView>(R.id.hotwork_tv_operate).apply { text = "${getOperation(netRecord.type ?: "")}了"}
            holder.itemView.findViewById<TextView>(R.id.hotwork_tv_date).apply {
                // The text is cleared as well as hidden, so a recycled row never keeps an earlier
                // record's date.
                if (!TextUtils.isEmpty(netRecord.updatedAt)) {
                    visibility = View.VISIBLE
                    text = YZDateUtils.formatGMTWithMinute(netRecord.updatedAt!!)
                } else {
                    text = ""
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Any code other than SETTLE, COMPLETE or UPDATE falls back to UPDATE's name.
     */
    private fun getOperation(operate: String) = when (operate) {
        HotworkOperateEnum.SETTLE.operate -> HotworkOperateEnum.SETTLE.operateName
        HotworkOperateEnum.COMPLETE.operate -> HotworkOperateEnum.COMPLETE.operateName
        HotworkOperateEnum.UPDATE.operate -> HotworkOperateEnum.UPDATE.operateName
        else -> HotworkOperateEnum.UPDATE.operateName
    }

    /**
     * Unmatched codes fall back to the UPDATE icon, the same as in getOperation.
     */
    private fun getOperationIcon(operate: String) = when (operate) {
        HotworkOperateEnum.SETTLE.operate -> HotworkOperateEnum.SETTLE.icon
        HotworkOperateEnum.COMPLETE.operate -> HotworkOperateEnum.COMPLETE.icon
        HotworkOperateEnum.UPDATE.operate -> HotworkOperateEnum.UPDATE.icon
        else -> HotworkOperateEnum.UPDATE.icon
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
