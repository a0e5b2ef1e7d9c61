/*
 * Binds material rows with a selection icon, entity details and current and next status. It also
 * tracks which rows are selected, so callers can read the selection and check it before a workflow
 * action. Clicking the select area of an enabled row goes through select(), which flips the item's
 * flag, updates isSelectAll and redraws every row. selectAll() sets the flag on enabled items
 * only. The getters and checks all work on getSelected(), a fresh list of selected items in
 * adapter order, so their answers follow the latest toggles.
 */
package net.pelsator.module.model.material.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.workflow.model.entity.process.CommentOperation

class MaterialEntityAdapterNew:BaseQuickAdapter<VoMaterial,BaseViewHolder>(R.layout.model_item_material_entity_select){

    /**
     * Changed only by selectAll(), or by select() when all or none of the items end up selected; a
     * partial selection keeps the previous value.
     */
    private var isSelectAll=true
    /**
     * Decides whether each bound row shows its selection area.
     */
    private var isSelectMode=true

    /**
     * Rows whose item has no entity are still bound, with empty entity fields.
     */
    override fun convert(helper: BaseViewHolder, item: VoMaterial) {
        var entity = item.entity
        if(isSelectMode){
            helper.itemView.findViewById<LinearLayout>(R.id.model_ll_select).visibility= View.VISIBLE
        }else{
            helper.itemView.findViewById<LinearLayout>(R.id.model_ll_select).visibility= View.GONE
        }

        if(item.selected){
            helper.itemView.findViewById<ImageView>(R.id.model_iv_material_select).setImageResource(R.drawable.ic_common_selected)
        }else{
            helper.itemView.findViewById<ImageView>(R.id.model_iv_material_select).setImageResource(R.drawable.ic_common_unselect)
        }
        // Every text field is set on each bind, even when blank, so a recycled view never shows a
        // previous row's values.
        helper.itemView.findViewById<TextView>(R.id.model_tv_material_entity_name).apply {
            text = entity?.name
        }

        helper.itemView.findViewById<TextView>(R.id.model_tv_material_entioty_id).apply {
            text = entity?.entityId
        }
        var model = entity?.model
        helper.itemView.findViewById<TextView>(R.id.model_tv_material_model).apply {
            if (model==null){
                text=""
            }else {
                text = model.name
            }
        }
        helper.itemView.findViewById<TextView>(R.id.model_tv_material_floor).apply {
            text = entity?.floor
        }
        helper.itemView.findViewById<TextView>(R.id.model_tv_material_major).apply {
            text = entity?.domain
        }
        helper.itemView.findViewById<TextView>(R.id.model_tv_material_current_status).apply {
            text = item.currentStatusName
        }
        helper.itemView.findViewById<TextView>(R.id.model_tv_material_next_status).apply {
            text = item.nextStatusName
        }

        // The status block appears only for items with a non-empty materialBillId.
        if(!TextUtils.isEmpty(item.materialBillId)){
            helper.itemView.findViewById<LinearLayout>(R.id.model_ll_material_state).visibility=View.VISIBLE
        }else{
            helper.itemView.findViewById<LinearLayout>(R.id.model_ll_material_state).visibility=View.GONE
        }
        // The text colours and the click action of the select area depend on enable. The listener
        // is set again on each bind, so it always captures this row's item.
        checkEnable(item.enable,helper,item)
    }
    private fun checkEnable(enable:Boolean,holder: BaseViewHolder,voMaterial: VoMaterial){
        if(enable){
            holder.itemView.findViewById<TextView>(R.id.model_tv_material_entity_name)
                    .setTextColor(mContext.resources.getColor(R.color.common_text_color_black_2))
            holder.itemView.findViewById<TextView>(R.id.model_tv_material_current_status)
                    .setTextColor(mContext.resources.getColor(R.color.color_accent))
            holder.itemView.findViewById<TextView>(R.id.model_tv_material_next_status)
                    .setTextColor(mContext.resources.getColor(R.color.color_accent))
            holder.itemView.findViewById<LinearLayout>(R.id.model_ll_select).setOnClickListener{
                select(voMaterial)
            }
        }else{
            holder.itemView.findViewById<TextView>(R.id.model_tv_material_entity_name)
                    .setTextColor(mContext.resources.getColor(R.color.common_text_color_gray_3))
            holder.itemView.findViewById<TextView>(R.id.model_tv_material_current_status)
                    .setTextColor(mContext.resources.getColor(R.color.common_text_color_gray_3))
            holder.itemView.findViewById<TextView>(R.id.model_tv_material_next_status)
                    .setTextColor(mContext.resources.getColor(R.color.common_text_color_gray_3))
            // Disabled rows never toggle. The click goes to the adapter's item click listener,
            // with a position from indexOf, which is the first equal item in the data.
            holder.itemView.findViewById<LinearLayout>(R.id.model_ll_select).setOnClickListener {
                onItemClickListener.onItemClick(this, holder.itemView, mData.indexOf(voMaterial))
            }
        }
    }

    /**
     * Flips one item, then counts selected items across all of them, disabled ones included. With
     * 3 items, reaching 3 selected sets isSelectAll true, reaching 0 sets it false, and 1 or 2
     * leaves it unchanged.
     */
    fun select(vo:VoMaterial){
        vo.selected=!vo.selected
        var count=0
        for (d in mData){
            if(d.selected){
                count++
            }
        }
        if(count==mData.size){
            isSelectAll=true
        }else if(count==0){
            isSelectAll=false
        }
        // Redraws every row, because the selection icons are only updated in convert.
        notifyDataSetChanged()
    }

    /**
     * The flag is stored even when the list is empty, and disabled items keep the selected value
     * they already had.
     */
    fun selectAll(isSelectAll:Boolean){
        this.isSelectAll=isSelectAll
        if(data==null||data.isEmpty()){
            return
        }
        data.forEach {
            if(!it.enable){
                return@forEach
            }
            it.selected=isSelectAll
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the comment permissions of the first selected item in list order only, and an empty
     * list when nothing is selected.
     */
    fun getSelectedCommentAuth():List<CommentOperation>?{
        if(data==null||data.isEmpty()){
            return emptyList()
        }
        data.forEach {
            if(!it.selected){
                return@forEach
            }
            return it.commonetAuths
        }
        return emptyList()
    }

    /**
     * Builds a new list on each call, in adapter order, so adding or removing entries in it does
     * not change the adapter's data.
     */
    fun getSelected():MutableList<VoMaterial>{
        var list= mutableListOf<VoMaterial>()
        if(data==null||data.isEmpty()){
            return list
        }
        data.forEach {
            if(!it.selected){
                return@forEach
            }
            list.add(it)
        }
        return list
    }

    fun isSelectAll():Boolean{
        return isSelectAll;
    }

    /**
     * 是否全部不可选
     */
    fun isAllUnEnable(): Boolean{
        // An empty list counts as all disabled.
        if (data== null || data.isEmpty()) return true
        var count = 0
        data.forEach {
            if (!it.enable) count++
        }
        return count == data.size
    }

    /**
     * 验证是否选择了实体/是否选择了相同实体阶段
     */
    fun checkList(): Pair<Boolean,String>{
        // Passes, as true with an empty message, only when at least one item is selected and every
        // selected item has the same non-null nextStatus. For example, next statuses A, A pass,
        // while A, B fail at the second item with the state hint. No selection fails with the
        // entity hint.
        var pair=Pair<Boolean,String>(true,"")
        if(getSelected().isNotEmpty()){
            var diffState=""
            getSelected().forEach {
                val nextStatus=it.nextStatus
                if(YZTextUtils.isNull(nextStatus)){
                    return pair.copy(false,mContext.getString(R.string.model_select_entity_state_hint))
                }
                // The first selected item's nextStatus becomes the reference that every later item
                // must equal.
                if(TextUtils.isEmpty(diffState)){
                    diffState=nextStatus!!
                }
                if(diffState!=nextStatus){
                    return pair.copy(false,mContext.getString(R.string.model_select_entity_state_hint))
                }
            }
        }else{
            return pair.copy(false,mContext.getString(R.string.model_select_entity_hint))
        }
        return pair
    }

    /**
     * 节点是否全部禁用评论权限
     */
    fun checkNodeCommentAuth():Boolean{
        // True as soon as any selected item has all comment permissions disabled, and false for an
        // empty selection.
        getSelected().forEach {
            if (it.isAllDisable){
                return true
            }
        }
        return false
    }

    /**
     * 所选实体是否都有当前状态
     */
    fun checkRejectFirstNode():Boolean{
        // An empty selection passes and gives true.
        getSelected().forEach {
            if (TextUtils.isEmpty(it.currentStatus)){
                return false
            }
        }
        return true
    }

    /**
     * 驳回权限验证
     */
    fun checkRejectOperatioAuth():Boolean{
        // Only the first selected item's canReject is read, because the lambda returns from the
        // method on its first run. The result is true when nothing is selected.
        getSelected().forEach {
            return it.canReject
        }
        return true
    }

    /**
     * 转办权限验证
     */
    fun checkTurningOperatioAuth():Boolean{
        // As with rejection, only the first selected item's canTruning decides, and an empty
        // selection gives true.
        getSelected().forEach {
            return it.canTruning
        }
        return true
    }
    /**
     * 获取转办排除人员
     */
    fun getTurningExclude():String{
        // Collects the assignees of all selected items, dropping repeats and keeping first-seen
        // order. Each one is wrapped as a VoSelectNode that uses the assignee for both leading
        // arguments, and the list is serialized. With no assignees the result is the serialized
        // empty list.
        val list= mutableListOf<VoSelectNode>()
        val assigneses= mutableListOf<String>()
        getSelected().forEach {

            val ass=it.assignees;
            // Items with null or empty assignees add nothing.
            if (ass == null || ass.isEmpty()) return@forEach
            ass.forEach {
                if (assigneses.contains(it)) return@forEach
                assigneses.add(it)
            }
        }
        assigneses.forEach {
            list.add(VoSelectNode(it,it,2))
        }
        return JsonSerializer.getInstance().serialize(list)
    }
}
