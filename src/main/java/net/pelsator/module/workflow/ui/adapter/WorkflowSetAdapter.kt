/*
 * Binds a list of workflow elements to rows that show each step's name, its handler users and its
 * CC users, styled by element type. bindView converts the element's user id lists with
 * VoUser.toVoSelectNode and passes them to setHandleUserText and setCCUserText, which fill the row
 * texts and record the lists in usersMap under the element id. Taps on the selector rows go to the
 * listener set by setOnSelectUserListener, together with which list was tapped. checkHandleUser
 * reads usersMap afterwards, so it only sees elements that have been bound at least once.
 */
package net.pelsator.module.workflow.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.model.entity.template.VoElement
import net.pelsator.module.workflow.model.entity.workflowenum.ElementEnum

class WorkflowSetAdapter(context: Context) : BaseRecyclerViewAdapter<VoElement, WorkflowSetAdapter.WorkflowSetViewHolder>(context) {
    /**
     * When true, bindView makes both selector rows clickable and shows their arrow icons; when
     * false, it hides the icons and turns clicking off.
     */
    private var caneditUser: Boolean = false
    /**
     * Can only be assigned through setOnSelectUserListener; while it is null, taps on the selector
     * rows do nothing.
     */
    var onUserSelectInterface: OnUserSelectInterface? = null
        private set
    /**
     * Keeps the first holder bound for each element id; later binds of the same id do not replace
     * it.
     */
    val holderMap = HashMap<String, WorkflowSetViewHolder>()
    // element id -> selected users per selection type
    val usersMap = HashMap<String, HashMap<SelectEnum, List<VoSelectNode>>>()

    /**
     * Says which user list a tap or a stored entry refers to: the handler list or the CC list.
     */
    enum class SelectEnum {
        HANDLE,
        CC
    }

    /**
     * Called on a selector tap with the element and the list to edit.
     */
    fun interface OnUserSelectInterface {
        fun selectUser(element: VoElement, selectEnum: SelectEnum)
    }

    fun setCaneditUser(caneditUser: Boolean) {
        this.caneditUser = caneditUser
    }
    /**
     * Passes false to inflate because the RecyclerView attaches the row itself.
     */
    override fun createView(group: ViewGroup?, viewType: Int): WorkflowSetViewHolder {
        val view = layoutInflater.inflate(R.layout.workflow_item_setflow, group,false)
        return WorkflowSetViewHolder(view)
    }

    /**
     * Holds no view references, so bindView looks up every child with findViewById on each bind.
     */
    class WorkflowSetViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun bindView(holder: WorkflowSetViewHolder?, position: Int) {
        val voElement = objectList[position]
        if (voElement == null || holder == null) {
            return
        }
        /**
         * Throws if the element has no id, because the id is the key for both maps.
         */
        val key = voElement.id!!
        if (holderMap[key] == null) {
            holderMap[key] = holder
        }
        holder.itemView.findViewById<TextView>(R.id.workflow_tag).text = voElement.name
        /**
         * Replaces any earlier entry, so usersMap reflects only the element's user ids at this
         * bind.
         */
        usersMap[key] = HashMap()
        val linkedUserMap = usersMap[key]
        /**
         * A start step needs no users, so both selectors are hidden and its map stays empty. The
         * top connector is hidden because no step comes before it.
         */
        if (ElementEnum.START.value == voElement.elementType) {
            holder.itemView.findViewById<TextView>(R.id.workflow_tag).setBackgroundResource(R.drawable.workflow_bg_green_tag)
            holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_approval).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_copy).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.workflow_v_top).visibility = View.INVISIBLE
            holder.itemView.findViewById<View>(R.id.workflow_v_bottom).visibility = View.VISIBLE
        } else if (ElementEnum.END.value == voElement.elementType) {
            // An end step takes only CC users; only the bottom connector is hidden.
            holder.itemView.findViewById<TextView>(R.id.workflow_tag).setBackgroundResource(R.drawable.workflow_bg_gray_tag)
            holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_approval).visibility = View.GONE
            setCCUserText(VoUser.toVoSelectNode(voElement.ccUserIds), holder, linkedUserMap)
            holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_copy).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.workflow_v_top).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.workflow_v_bottom).visibility = View.INVISIBLE
        } else {
            // Any other type shows both selectors and records both lists.
            holder.itemView.findViewById<TextView>(R.id.workflow_tag).setBackgroundResource(R.drawable.workflow_bg_blue_tag)
            holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_approval).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_copy).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.workflow_v_top).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.workflow_v_bottom).visibility = View.VISIBLE
            setHandleUserText(VoUser.toVoSelectNode(voElement.userIds), holder, linkedUserMap)
            setCCUserText(VoUser.toVoSelectNode(voElement.ccUserIds), holder, linkedUserMap)
        }

        /**
         * Listeners are set before the isClickable calls below, because setOnClickListener makes
         * the view clickable again.
         */
        holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_approval).setOnClickListener { onUserSelectInterface?.selectUser(voElement, SelectEnum.HANDLE) }

        holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_copy).setOnClickListener { onUserSelectInterface?.selectUser(voElement, SelectEnum.CC) }

        if (caneditUser) {
            holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_approval).isClickable = true
            holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_copy).isClickable = true
            holder.itemView.findViewById<ImageView>(R.id.workflow_iv_approval_in).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.workflow_iv_cc_in).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_approval).isClickable = false
            holder.itemView.findViewById<LinearLayout>(R.id.workflow_ll_select_copy).isClickable = false
            holder.itemView.findViewById<ImageView>(R.id.workflow_iv_approval_in).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.workflow_iv_cc_in).visibility = View.GONE
        }

    }

    /**
     * A non-empty list shows the joined names in black and is stored under HANDLE. An empty list
     * shows the required-field hint in gray and stores an empty list, which makes checkHandleUser
     * fail.
     */
    fun setHandleUserText(voSelectNodes: List<VoSelectNode>, holder: WorkflowSetViewHolder, linkedUserMap: HashMap<SelectEnum, List<VoSelectNode>>?) {
        if (voSelectNodes.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.workflow_handle_user).text = VoSelectNode.getNodeListUserName(voSelectNodes)
            linkedUserMap!![SelectEnum.HANDLE] = voSelectNodes
            holder.itemView.findViewById<TextView>(R.id.workflow_handle_user).setTextColor(context.resources.getColor(R.color.common_text_color_black_2))
        } else {
            //必须填写
            holder.itemView.findViewById<TextView>(R.id.workflow_handle_user).setTextColor(context.resources.getColor(R.color.common_text_color_gray_5))
            holder.itemView.findViewById<TextView>(R.id.workflow_handle_user).text = context.resources.getString(R.string.workflow_setting_must)
            linkedUserMap!![SelectEnum.HANDLE] = ArrayList()
        }
    }

    /**
     * Mirrors setHandleUserText for the CC list, but the empty case shows the optional hint. An
     * empty CC list never affects checkHandleUser.
     */
    fun setCCUserText(voSelectNodes: List<VoSelectNode>, holder: WorkflowSetViewHolder, linkedUserMap: HashMap<SelectEnum, List<VoSelectNode>>?) {
        if (voSelectNodes.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.workflow_cc_user).text = VoSelectNode.getNodeListUserName(voSelectNodes)
            linkedUserMap!![SelectEnum.CC] = voSelectNodes
            holder.itemView.findViewById<TextView>(R.id.workflow_cc_user).setTextColor(context.resources.getColor(R.color.common_text_color_black_2))
        } else {
            //非必填 灰色显示
            holder.itemView.findViewById<TextView>(R.id.workflow_cc_user).setTextColor(context.resources.getColor(R.color.common_text_color_gray_5))
            holder.itemView.findViewById<TextView>(R.id.workflow_cc_user).text = context.resources.getString(R.string.workflow_setting_not_must)
            linkedUserMap!![SelectEnum.CC] = voSelectNodes
        }
    }

    /**
     * Replaces any earlier listener; rows bound before this call still reach the new listener,
     * since their click lambdas read the field at tap time.
     */
    fun setOnSelectUserListener(onUserSelectInterface: OnUserSelectInterface) {
        this.onUserSelectInterface = onUserSelectInterface
    }

    /**
     * Fails when an element's map has a HANDLE entry that is empty. Start elements have no HANDLE
     * key and end elements have only CC, so both pass. Example: {start:{}, task:{HANDLE:[],
     * CC:[]}} returns false; with one user in task's HANDLE it returns true.
     */
    fun checkHandleUser(): Boolean {
        if (usersMap.isNotEmpty()) {
            var keyList = usersMap.keys
            for (s in keyList) {
                usersMap[s]?.let {
                    if (it.isNotEmpty()) {
                        var keys = it.keys
                        for (selectenum in keys) {
                            if (selectenum == SelectEnum.HANDLE) {
                                if (it[selectenum] == null || it[selectenum]!!.isEmpty()) {
                                    return false
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Nothing has been bound yet, so the check fails rather than passing vacuously.
            return false
        }
        return true
    }
}
