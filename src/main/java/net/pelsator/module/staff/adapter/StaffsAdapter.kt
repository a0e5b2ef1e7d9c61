/*
 * Binds VoStaff entries to staff list rows with an avatar, name, unit and craft.
 * ViolationHistoryViewHolder looks up its views once when created, and bindView only writes data
 * into them. The holder's init also fixes which views show, so bindView never changes visibility.
 */
package net.pelsator.module.staff.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoStaff

class StaffsAdapter(context: Context) : BaseRecyclerViewAdapter<VoStaff, StaffsAdapter.ViolationHistoryViewHolder>(context) {
    override fun bindView(holder: StaffsAdapter.ViolationHistoryViewHolder?, position: Int) {//加载数据
        // A position with no record leaves the row as it was. The holder is assumed non-null here.
        val item = getObject(position)?: return
        val ivAvatar = holder!!.ivAvatar
        // When there is an avatar, its picture is loaded into the image view. Otherwise the
        // default avatar resource is set directly, so a recycled row does not keep the previous
        // person's photo.
        if (item.avatar != null) {
            YZImageLoader.loadAvatar(item.avatar!!.picture, ivAvatar)// 头像加载
        } else {
            YZImageLoader.load(R.drawable.ic_user_avatar)
            ivAvatar?.setImageResource(R.drawable.ic_user_avatar)
        }
        holder.tvName!!.text = item.name
        holder.tvUnit!!.text = item.unit
        holder.tvCraft!!.text = item.craft
    }

    override fun createView(group: ViewGroup?, position: Int): ViolationHistoryViewHolder
    {
        return ViolationHistoryViewHolder(layoutInflater.inflate(R.layout.staff_item_list, group, false))
    }//创建View

    /**
     * Views are looked up once per holder rather than on every bind, and bindView reads them
     * through the getters.
     */
    class ViolationHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //绑定控件的ID值
        var ivAvatar: ImageView? =itemView.findViewById<ImageView>(R.id.staff_iv_avatar)
            private set
        private var tvNameShow: TextView? =itemView.findViewById<TextView>(R.id.staff_tv_name_show)
        var tvName: TextView? =itemView.findViewById<TextView>(R.id.staff_tv_name)
            private set
        var tvUnit: TextView? =itemView.findViewById<TextView>(R.id.staff_tv_staff_unit)
            private set
        var tvCraft: TextView? =itemView.findViewById<TextView>(R.id.staff_tv_craft)
            private set

        /**
         * This runs once per holder, so every row bound to it has the name-show view hidden and
         * the avatar visible.
         */
        init {
            tvNameShow!!.visibility= View.GONE
            ivAvatar!!.visibility= View.VISIBLE
        }
    }
}
