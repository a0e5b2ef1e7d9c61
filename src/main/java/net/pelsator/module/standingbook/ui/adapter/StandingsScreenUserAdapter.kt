/*
 * Renders VoUserSelect items as single-choice tags. Tapping a tag calls clearOther, which marks as
 * selected only the items whose id equals the tapped id, then posts a full refresh. selectId is
 * stored by setSelectId and applied again whenever setObjectList replaces the data, so setSelectId
 * must run before setObjectList to affect that list. resetData selects by name instead, and
 * getSelectedId reports the first selected id or the base_all text.
 */
package net.pelsator.module.standingbook.ui.adapter

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.model.entity.VoUserSelect

class StandingsScreenUserAdapter(context: Context) : BaseRecyclerViewAdapter<VoUserSelect, StandingsScreenUserAdapter.ViewHolder>(context) {

    private  var selectId: String? = ""
    /**
     * This only stores the id. It takes effect at the next setObjectList, not immediately.
     */
    fun setSelectId(string:String?){
        selectId  = string
    }

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.standing_item_select_user, parent, false))
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val detail = objectList[position]
        if (holder == null) return
        // The listener is replaced on every bind and captures this position's item, so a recycled
        // view taps through to its current id.
        holder.itemView.findViewById<TextView>(R.id.standing_cb_screen_item_user).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                clearOther(detail.id)
            }
        })
        // Background and text colour are set in both branches, so a recycled tag never keeps the
        // other state's look.
        if (detail.isSelected) {
            holder.itemView.findViewById<TextView>(R.id.standing_cb_screen_item_user).setBackgroundResource(R.drawable.ui_bg_tag_screen_checked)
            holder.itemView.findViewById<TextView>(R.id.standing_cb_screen_item_user).setTextColor(context.resources.getColor(R.color.color_accent))

        } else {
            holder.itemView.findViewById<TextView>(R.id.standing_cb_screen_item_user).setBackgroundResource(R.drawable.ui_bg_tag_screen_unchecked)
            holder.itemView.findViewById<TextView>(R.id.standing_cb_screen_item_user).setTextColor(context.resources.getColor(R.color.common_text_color_black_3))
        }
        holder.itemView.findViewById<TextView>(R.id.standing_cb_screen_item_user).text = detail.name
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * 默认全部
     */
    fun resetData(){
        objectList.forEach {
            // Selection here is by display name. Every item whose name equals the base_all string
            // is selected, which may be none or several.
            it.isSelected = it.name == context.resources.getString(R.string.base_all)
        }
       notifyDataSetChanged()
    }

    override fun setObjectList(objectList: MutableList<VoUserSelect>?) {
        super.setObjectList(objectList)
        // Reapplies the stored selectId to the new list. If no id matches, for example with the
        // default "", every item becomes unselected. A null selectId selects the items whose id is
        // null.
        clearOther(selectId)
    }
    /**
     * 获取选中的用户id
     */
    fun  getSelectedId(): String {
        for (voUserSelect in objectList) {
            when(voUserSelect.isSelected){
                true ->{
                    // The first selected item in list order decides the result, and a null id on
                    // it throws.
                    return voUserSelect.id ?: throw NullPointerException()
                }
                else -> {
                    //do nothing
                }
            }
        }
        // With nothing selected, this returns the base_all text rather than an id.
        return getString(R.string.base_all)
    }




    private fun clearOther(id:String?) {
        // The no-argument Handler uses the calling thread's Looper. Posting through it runs
        // notifyDataSetChanged in a later message, after the click or setObjectList call has
        // returned.
        val handler = Handler()
        objectList.forEach {
            it.isSelected = (it.id == id)
        }

        handler.post {
            notifyDataSetChanged()
        }
    }

}
