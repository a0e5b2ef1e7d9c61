/*
 * Lists VoMaterial items as selectable rows and keeps selection state on the items themselves, so
 * the rows, click handlers and query methods all read the same selected flags. bindView fills each
 * row from the item's entity and statuses, then checkEnable decides what a tap on the select area
 * does. select and selectAll change the flags and refresh the whole list. The selected property
 * and the check and getter methods then derive their results from whichever items are currently
 * selected.
 */
package net.pelsator.module.model.material.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.workflow.model.entity.process.CommentOperation

/**
 * model_item_material_entity_select
 */
class MaterialEntityAdapter(context: Context) : BaseRecyclerViewAdapter<VoMaterial, MaterialEntityAdapter.MaterialsViewholder>(context) {
    /**
     * select sets this true when every item is selected and false when none are, and leaves it
     * unchanged for a partial selection. selectAll overwrites it.
     */
    private var isSelectAll = true

    //是否显示选择控件
    private var isSelectMode = true

    class MaterialsViewholder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Takes effect on the next bind only. Nothing here calls notifyDataSetChanged, so rows already
     * on screen keep their old visibility until they are rebound.
     */
    fun setSelectMode(selectMode: Boolean) {
        isSelectMode = selectMode
    }

    override fun createView(group: ViewGroup?, i: Int): MaterialsViewholder {
        val view = layoutInflater.inflate(R.layout.model_item_material_entity_select, group, false)
        return MaterialsViewholder(view)
    }

    override fun bindView(viewholder: MaterialsViewholder?, i: Int) {
        val item = getObject(i) ?: return
        viewholder ?: return
        val view = viewholder.itemView
        val voEntity = item.entity
        if (isSelectMode) {
            view.findViewById<LinearLayout>(R.id.model_ll_select).visibility = View.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.model_ll_select).visibility = View.GONE
        }

        if (item.selected) {
            view.findViewById<ImageView>(R.id.model_iv_material_select).setImageResource(R.drawable.ic_common_selected)
        } else {
            view.findViewById<ImageView>(R.id.model_iv_material_select).setImageResource(R.drawable.ic_common_unselect)
        }
        view.findViewById<TextView>(R.id.model_tv_material_entity_name).text = voEntity?.name
        view.findViewById<TextView>(R.id.model_tv_material_entioty_id).text = voEntity?.entityId
        // A missing entity or model clears the text, so a recycled row does not keep the previous
        // item's model name.
        if (voEntity?.model == null) {
            view.findViewById<TextView>(R.id.model_tv_material_model).text = ""
        } else {
            view.findViewById<TextView>(R.id.model_tv_material_model).text = voEntity.model!!.name
        }
        view.findViewById<TextView>(R.id.model_tv_material_floor).text = voEntity?.floor
        view.findViewById<TextView>(R.id.model_tv_material_major).text = voEntity?.domain
        view.findViewById<TextView>(R.id.model_tv_material_current_status).text = item.currentStatusName
        view.findViewById<TextView>(R.id.model_tv_material_next_status).text = item.nextStatusName
        if (!TextUtils.isEmpty(item.materialBillId)) {
            //有值 显示单据状态
            view.findViewById<LinearLayout>(R.id.model_ll_material_state).visibility = View.VISIBLE
        } else {
            //无值 不显示单据状态
            view.findViewById<LinearLayout>(R.id.model_ll_material_state).visibility = View.GONE
        }
        checkEnable(item.enable, viewholder, item)
    }

    /**
     * 检查视图
     */
    private fun checkEnable(enable: Boolean, viewholder: MaterialsViewholder, voMaterial: VoMaterial) {
        // Enabled rows get dark and accent colours, and a tap on the select area toggles
        // selection. Disabled rows are greyed, and the same tap goes to onItemClickListener
        // instead. The listener is replaced on every bind, so a recycled row never keeps the
        // previous item's action.
        if (enable) {
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_material_entity_name).setTextColor(context.resources.getColor(R.color.common_text_color_black_2))
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_material_current_status).setTextColor(context.resources.getColor(R.color.color_accent))
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_material_next_status).setTextColor(context.resources.getColor(R.color.color_accent))
            viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_select).setOnClickListener { select(voMaterial) }
        } else {
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_material_entity_name).setTextColor(context.resources.getColor(R.color.common_text_color_gray_3))
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_material_current_status).setTextColor(context.resources.getColor(R.color.common_text_color_gray_3))
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_material_next_status).setTextColor(context.resources.getColor(R.color.common_text_color_gray_3))
            // indexOf returns the first matching entry in objectList, so with duplicate entries
            // the reported position can differ from the bound one.
            viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_select).setOnClickListener { onItemClickListener.onItemClick(voMaterial, objectList.indexOf(voMaterial)) }
        }
    }


    /**
     * 单独选择构件
     */
    fun select(vo: VoMaterial) {
        // The flag flips even on a disabled item when this is called directly. With 5 items and 3
        // selected, the count matches neither 5 nor 0, so isSelectAll keeps its previous value.
        vo.selected = !vo.selected
        var num = 0
        for (m in objectList) {
            if (m.selected) {
                num++
            }
        }
        if (num == objectList.size) {
            isSelectAll = true
        } else if (num == 0) {
            isSelectAll = false
        }
        notifyDataSetChanged()
    }

    /**
     * 全选构件
     */
    fun selectAll(selectAll: Boolean) {
        isSelectAll = selectAll
        // isSelectAll is stored before the empty check, so it changes even when there are no items
        // to update.
        if (objectList == null || objectList.isEmpty()) return
        for (m in objectList!!) {
            // Disabled items keep their current flag. After selectAll(true) they can stay
            // unselected, and a later select count will then not reach objectList.size.
            if (!m.enable) {
                continue
            }
            m.selected = isSelectAll
        }
        notifyDataSetChanged()
    }

    /**
     * 获取选中的构件
     */
    val selected: List<VoMaterial>
        get() {
            // Each read builds a new list by rescanning objectList. The check methods below read
            // this property and rebuild it on every access.
            val selectList = ArrayList<VoMaterial>()
            if (objectList == null || objectList.isEmpty()) return selectList
            for (material in objectList!!) {
                if (!material.selected) {
                    continue
                }
                selectList.add(material)
            }
            return selectList
        }

    /**
     * 获取以及选择的构件   并且加入到VOLinkEntity
     */
    fun getSelectedLinkEtity(): List<VoLinkEntity> {
        val selectList = ArrayList<VoLinkEntity>()
        if (objectList == null || objectList.isEmpty()) return selectList
        for (material in objectList!!) {
            if (!material.selected) {
                continue
            }
            // Selected items for which fromEntity gives null are skipped, so the result can be
            // shorter than selected.
            val voLinkEntity = VoLinkEntity.CREATOR.fromEntity(material.entity)
            if (voLinkEntity != null) {
                selectList.add(voLinkEntity)
            }
        }
        return selectList
    }

    /**
     * 获取当前选择的构件的权限
     */
    fun getSelectedCommentAuth(): List<CommentOperation>? {
        // Only the first selected item's commonetAuths is returned, and that value may itself be
        // null. With nothing selected, an empty list is returned.
        if (objectList == null || objectList.isEmpty()) return Collections.emptyList()
        for (material in objectList!!) {
            if (!material.selected) {
                continue
            }
            return material.commonetAuths
        }
        return Collections.emptyList()
    }

    /**
     * 检测选中的构件下一状态是否一致
     */
    fun checkList(): Pair<Boolean, String> {
        // Gives (true, "") only when at least one item is selected and every selected nextStatus
        // passes the isNull check and equals the first one. Otherwise it returns false with the
        // matching hint. For example, next statuses A, A, B fail at the third item.
        val pair = Pair(true, "")
        if (selected == null || selected.isEmpty()) {
            return pair.copy(false, context.getString(R.string.model_select_entity_hint))
        }
        val selected = selected
        var state = ""
        for (voMaterial in selected) {
            val nextStateTemp = voMaterial.nextStatus
            if (YZTextUtils.isNull(nextStateTemp)) {
                return pair.copy(false, context.getString(R.string.model_select_entity_state_hint))
            }
            if (TextUtils.isEmpty(state)) {
                state = nextStateTemp!!
            }
            if (!state.equals(nextStateTemp)) {
                return pair.copy(false, context.getString(R.string.model_select_entity_state_hint))
            }
        }
        return pair
    }

    /**
     * 检测选择的构件中是否有不能评论的状态
     */
    fun checkNodeCommentAuth(): Boolean {
        // Returns true as soon as any selected item has isAllDisable set. It returns false when
        // nothing is selected.
        val materialList = selected
        for (material in materialList) {
            if (material.isAllDisable) {
                return true
            }
        }
        return false
    }

    /**
     * 检测选中的构件是否都有当前状态
     */
    fun checkRejectFirstNode(): Boolean {
        // Returns true when nothing is selected. A single selected item with an empty or null
        // currentStatus makes it false.
        val materialList = selected
        for (material in materialList) {
            if (TextUtils.isEmpty(material.currentStatus)) {
                return false
            }
        }
        return true
    }

    /**
     * 校验选中项的权限运行
     */
    fun checkRejectOperatioAuth(): Boolean {
        // The loop returns on its first pass, so only the first selected item's canReject decides
        // the result. With nothing selected the answer is true.
        val materialList = selected
        for (material in materialList) {
            return material.canReject
        }
        return true
    }

    fun checkTurningOperatioAuth(): Boolean {
        val materialList = selected
        // As with canReject, only the first selected item's canTruning is read, and an empty
        // selection gives true.
        for (material in materialList) {
            return material.canTruning
        }
        return true
    }

    /**
     * 获取需要移出的人员 并去重
     */
    fun getTurningExclude(): String {
        // Collects assignee ids across the selected items in first-seen order and drops repeats,
        // so [a, b] and [b, c] give a, b, c. Each id becomes a VoSelectNode that uses the id for
        // both of its first two arguments, and JsonSerializer turns the list into the returned
        // string.
        val voSelectNodes = ArrayList<VoSelectNode>()
        val assignees = ArrayList<String>()
        val materialList = selected
        for (material in materialList) {
            val assigneesItems = material.assignees
            if (assigneesItems == null || assigneesItems.isEmpty()) {
                continue
            }
            //按照审核人id去重
            for (assigneesId in assigneesItems) {
                if (!assignees.contains(assigneesId)) {
                    assignees.add(assigneesId)
                }
            }
        }
        for (assigneesId in assignees) {
            voSelectNodes.add(VoSelectNode(assigneesId, assigneesId, 2))
        }
        return JsonSerializer.getInstance().serialize(voSelectNodes)
    }
}
