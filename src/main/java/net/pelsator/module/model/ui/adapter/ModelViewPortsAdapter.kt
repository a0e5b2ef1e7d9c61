/*
 * Binds VoViewPort items into rows inflated from model_item_view_port. Each
 * ModelViewPortViewHolder looks up its child views once. bindView then fills the name, user,
 * remark, group tag, date, avatar and preview picture, and shows a multi-model label. Taps on the
 * row's icons and picture go to one OnViewPortsClickListener registered through
 * setOnViewPortsClickListener. Until a listener is set, every tap is dropped by the safe call. The
 * class is open so a subclass can call super.bindView and then adjust the same row.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.model.R

open class ModelViewPortsAdapter(context: Context) : BaseRecyclerViewAdapter<VoViewPort, ModelViewPortsAdapter.ModelViewPortViewHolder>(context) {

    /**
     * Null until setOnViewPortsClickListener runs. The click lambdas read this field when a tap
     * happens, so a listener set after rows are bound still receives their taps.
     */
    private var onViewPortsClickListener: OnViewPortsClickListener? = null
    override fun createView(group: ViewGroup?, viewType: Int): ModelViewPortViewHolder {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        val viewSimpleMode = layoutInflater.inflate(R.layout.model_item_view_port, group, false)
        return ModelViewPortViewHolder(viewSimpleMode)
    }

    override fun bindView(holder: ModelViewPortViewHolder?, position: Int) {
        val voViewPort = objectList[position]
        // Binding is skipped when the holder or the item at this position is null.
        if (holder == null || voViewPort == null) return
        val picture = voViewPort.picture
        val modelIds = voViewPort.modelIds
        // The label shows only for two or more model ids. For example, [7, 9] is VISIBLE, while
        // [7], an empty list or null is GONE. Both branches set visibility so a recycled row never
        // keeps the previous item's state.
        if (modelIds != null && modelIds.size > 1) {
            holder.tvModelLabel!!.visibility = View.VISIBLE
        } else {
            holder.tvModelLabel!!.visibility = View.GONE
        }
        // A null or empty avatar uses the local ic_user_avatar drawable instead of starting a
        // load.
        if (TextUtils.isEmpty(voViewPort.avatar)) {
            holder.ivAvatar!!.setImageResource(R.drawable.ic_user_avatar)
        } else {
            YZImageLoader.loadAvatar(voViewPort.avatar, holder.ivAvatar!!)
        }
        holder.tvViewPortName!!.text = voViewPort.name
        holder.tvUserName!!.text = voViewPort.userName
        // The preview uses the same fallback, with base_img_default_load as the placeholder.
        if (!TextUtils.isEmpty(picture)) {
            YZImageLoader.load(picture, holder.ivViewPort!!)
        } else {
            holder.ivViewPort!!.setImageResource(R.drawable.base_img_default_load)
        }
        holder.tvRemark!!.text = voViewPort.remark
        // Listeners are replaced on every bind, so each lambda captures this row's voViewPort
        // rather than the one a recycled view showed before. The delete icon is passed as the view
        // for onShowOperation.
        holder.ivAlertDelete!!.setOnClickListener { onViewPortsClickListener?.onShowOperation(holder.ivAlertDelete, voViewPort) }
        holder.ivCreate!!.setOnClickListener { onViewPortsClickListener?.onCreateAssociateViewport(voViewPort) }
        holder.ivZoom!!.setOnClickListener { onViewPortsClickListener?.onZoomModel(voViewPort) }
        // Wraps this row's picture in a one-element list and opens it at index 0. On the JVM,
        // mutableListOf returns an ArrayList, so the cast holds.
        holder.rlCheckPictrue!!.setOnClickListener { onViewPortsClickListener?.onCheckPicture(mutableListOf(picture) as ArrayList<String>, 0) }
        // When there is no group name, the tag text is cleared as well as hidden.
        if (TextUtils.isEmpty(voViewPort.groupName)) {
            holder.tvGroup!!.text = ""
            holder.tvGroup!!.visibility = View.GONE
        } else {
            holder.tvGroup!!.visibility = View.VISIBLE
            holder.tvGroup!!.text = voViewPort.groupName
        }
        // createdAt is formatted to day precision. The date is blanked when createdAt is missing,
        // so a recycled row does not show the previous date.
        if (TextUtils.isEmpty(voViewPort.createdAt).not()) {
            holder.tvDate!!.text = YZDateUtils.formatGMTWithDay(voViewPort.createdAt!!)
        } else {
            holder.tvDate!!.text = ""
        }
    }

    fun setOnViewPortsClickListener(onViewPortsClickListener: OnViewPortsClickListener) {
        this.onViewPortsClickListener = onViewPortsClickListener
    }

    /**
     * Callbacks the host implements. All except onCheckPicture receive the bound VoViewPort.
     * onCheckPicture receives a URL list and a start index instead.
     */
    interface OnViewPortsClickListener {
        /**
         * 显示操作选项
         */
        fun onShowOperation(view: View?, voViewPort: VoViewPort)

        /**
         * 创建关联viewport
         */
        fun onCreateAssociateViewport(voViewPort: VoViewPort)

        /**
         * 模型放大
         */
        fun onZoomModel(voViewPort: VoViewPort)

        /**
         * 查看图片
         */
        fun onCheckPicture(url: ArrayList<String>, position: Int)
    }

    /**
     * The fields are nullable, but bindView asserts each one with !!. The layout must therefore
     * contain every id listed here, or binding throws NullPointerException.
     */
    class ModelViewPortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView? = itemView.findViewById(R.id.model_iv_avatar) as ImageView?
        val ivAlertDelete: ImageView? = itemView.findViewById(R.id.model_iv_alert_delete) as ImageView?
        val ivViewPort: ImageView? = itemView.findViewById(R.id.model_iv_model_viewport) as ImageView?
        val tvUserName: TextView? = itemView.findViewById(R.id.model_tv_user_name) as TextView?
        val tvViewPortName: TextView? = itemView.findViewById(R.id.model_tv_view_port_name) as TextView?
        val tvRemark: TextView? = itemView.findViewById(R.id.model_tv_remark) as TextView?
        val tvModelLabel: TextView? = itemView.findViewById(R.id.model_tv_viewport_mult_model_label) as TextView?
        val rlCheckPictrue: RelativeLayout? = itemView.findViewById(R.id.model_rl_check_picture) as RelativeLayout?
        val ivCreate: ImageView? = itemView.findViewById(R.id.model_iv_create_topic) as ImageView?
        val ivZoom: ImageView? = itemView.findViewById(R.id.model_iv_zoom) as ImageView?
        val tvGroup: TextView? = itemView.findViewById(R.id.model_tv_viewport_list_tag) as TextView?
        val tvDate: TextView? = itemView.findViewById(R.id.model_tv_viewport_date) as TextView?
    }

}
