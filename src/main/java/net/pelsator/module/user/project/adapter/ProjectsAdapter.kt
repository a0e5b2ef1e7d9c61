/*
 * Binds VoProject items to RecyclerView rows showing a name, a status badge, an image and an
 * optional finish date. bindView reads one project per position and maps its status through
 * ProjectStateEnum to text, color and background resources. It then picks an image from the
 * thumbnail or the picture list, falling back to a default drawable. Every view is looked up by id
 * on each bind, because the holder caches nothing.
 */
package net.pelsator.module.user.project.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRoundImageView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.picture.Picture
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.ProjectStateEnum
import net.pelsator.module.user.project.model.entity.VoProject

/**
 * 项目列表适配器
 */
class ProjectsAdapter(context: Context) : BaseRecyclerViewAdapter<VoProject, ProjectsAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.user_item_projects, parent, false))
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val project = getObject(position)
        // A null project leaves every view in the recycled row as it was last bound.
        if (project != null) {

            // 项目名称
            val name = holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_project_name_item)
            name.text = project.showName

            // 项目状态
            val projectState = ProjectStateEnum.typeOf(project.status)

            // 设置状态文字
            val textState = holder.itemView.findViewById<TextView>(R.id.user_tv_project_state_item)
            // One ProjectStateEnum value supplies the text, color and background resources, so the
            // three state views stay consistent with each other.
            textState.text = getString(projectState.strResValue)

            // 设置状态颜色
            val textStateColor = holder.itemView.findViewById<TextView>(R.id.user_tv_project_state_item)
            // This uses the same view id as textState, so the color goes to that same TextView.
            textStateColor.setTextColor(context.resources.getColor(projectState.textColorResValue))

            // 设置状态背景
            val textStateBack = holder.itemView.findViewById<LinearLayout>(R.id.user_ll_bg_state)
            textStateBack.setBackground(context.resources.getDrawable(projectState.iconResValue))

            // 项目图片
            val picture: Picture? = project.thumbnail
            val finishTime = project.endAt
            // The thumbnail branch needs the picture and both of its fields to be non-null. Within
            // it, an empty thumbnail string shows the default image without trying the pictures
            // list.
            if (picture != null && picture.thumbnail != null && picture.picture != null) {
                if (!YZTextUtils.isNull(picture.thumbnail)) {
                    YZImageLoader.load(picture.thumbnail, holder.itemView.findViewById<YZRoundImageView>(R.id.user_iv_project_img))
                } else {
                    holder.itemView.findViewById<YZRoundImageView>(R.id.user_iv_project_img).setImageResource(R.drawable.user_ic_project_img_default)
                }
            } else {
                val pictures = project.pictures
                // Falls back to the first picture's thumbnail; a null or empty list gets the
                // default drawable.
                if (pictures != null && !pictures.isEmpty()) {
                    YZImageLoader.load(pictures[0].thumbnail, holder.itemView.findViewById<YZRoundImageView>(R.id.user_iv_project_img))
                } else {
                    holder.itemView.findViewById<YZRoundImageView>(R.id.user_iv_project_img).setImageResource(R.drawable.user_ic_project_img_default)
                }

            }
            // TextUtils.isEmpty is true for null, so finishTime is non-null in this branch. Both
            // branches set visibility because the row may be recycled, and INVISIBLE keeps the
            // label's space in the layout.
            if(!TextUtils.isEmpty(finishTime)){
                //完工
                holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_finish_time).visibility = View.VISIBLE
                holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_finish_time).text = getString(R.string.user_end_date) + YZDateUtils.formatGMTWithDay(finishTime!!)
            }else{
                //未完工
                holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_finish_time).visibility = View.INVISIBLE
            }

        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
