/*
 * Lists Particulars items as rows showing each item's name, cost and remaining target cost, with
 * two number inputs for this time's target cost and contract cost. Text typed in either input is
 * kept per item, so holder reuse puts the right amounts back on bind. map tracks which holder
 * shows each item, and getData reads those holders' inputs into CostCount values. The owner
 * registers a listener through setMyChangeInterface and is told when the target input changes or a
 * row is deleted.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.CostCount
import net.pelsator.module.cost.base.model.entity.Particulars
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView

/**
 * 新建合同关联目标成本
 */
class AssociateTargetAdapter(context:Context) : BaseRecyclerViewAdapter<Particulars, AssociateTargetAdapter.ViewHolder>(context) {
    /**
     * Maps each bound item to the holder that shows it now. Insertion order is kept, so getData
     * returns rows in bind order. Only items that are bound appear here.
     */
    private var map = LinkedHashMap<Particulars, RecyclerView.ViewHolder>()
    /**
     * The amounts typed for each item. Holders are reused for other items, so a bind shows the
     * item's own amounts again.
     */
    private val targetCosts = HashMap<Particulars, String>()
    /**
     * Holds the contract-cost input text per item; the second watcher fills it, and each bind
     * reads it back.
     */
    private val contractCosts = HashMap<Particulars, String>()


    /**
     * Records the holder before filling it. A LinkedHashMap put on an item that is already present
     * replaces its holder and keeps its place in the order.
     */
    override fun bindView(holder: ViewHolder, position: Int) {
        val particulars = objectList[position]
        map.put(particulars, holder)
        bindMyHolder(holder, particulars, position, true)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // A holder sent back for reuse no longer shows the item it was bound to.
        map.values.remove(holder)
    }

    /**
     * Works in two modes. With bindViews true it fills the row's views and returns null; with
     * false it reads the row's inputs into a CostCount and ignores position.
     */
    private fun bindMyHolder(holder: RecyclerView.ViewHolder, particulars: Particulars?, position: Int, bindViews: Boolean): CostCount? {
        if (bindViews) {
            // The tag names the item before its amounts are set, so the watchers keep each typed
            // amount with the item its row shows.
            holder.itemView.tag = particulars
            // Numbers the label from 1, so position 0 shows (1).
            holder.itemView?.findViewById<TextView>(R.id.cost_tv_item_position)?.text = "目标成本(${(position + 1)})"
            holder.itemView?.findViewById<TextView>(R.id.cost_tv_target_name)?.text = particulars?.name
            holder.itemView?.findViewById<TextView>(R.id.cost_tv_target_cost)?.text = particulars?.cost.toString()
            holder.itemView?.findViewById<TextView>(R.id.cost_tv_target_res_cost)?.text = particulars?.residueTargetCost.toString()
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_target_cost_this_time)?.setInputEditable(true)
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_target_cost_this_time)?.setInputType(InputType.TYPE_CLASS_NUMBER)
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_target_cost_this_time)?.setInputHint("请输入数字")
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_target_cost_this_time)?.setContent(targetCosts[particulars] ?: "")
            // Watchers are attached once per holder, because each rebind would otherwise stack
            // another watcher. They read the item from the tag at the moment of change, not the
            // item bound when they were attached.
            if (holder is ViewHolder && !holder.textWatcherAdded) {
            holder.textWatcherAdded = true
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_target_cost_this_time)?.etContent?.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Only the target input notifies the owner; the contract input just stores its
                    // text.
                    currentChangedInterface?.onCurrentChanged()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    (holder.itemView.tag as? Particulars)?.let { targetCosts[it] = s.toString() }
                }

            })
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_contract_cost_this_time)?.etContent?.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    (holder.itemView.tag as? Particulars)?.let { contractCosts[it] = s.toString() }
                }
            })
            }
            // Removes the item at the position captured at this bind, drops its map entry, redraws
            // every row and notifies the owner.
            holder.itemView?.findViewById<TextView>(R.id.cost_tv_target_delete)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    map.remove(objectList.removeAt(position))
                    notifyDataSetChanged()
                    currentChangedInterface?.onCurrentChanged()
                }

            })
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_contract_cost_this_time)?.setInputEditable(true)
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_contract_cost_this_time)?.setInputType(InputType.TYPE_CLASS_NUMBER)
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_contract_cost_this_time)?.setInputHint("请输入数字")
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_contract_cost_this_time)?.setContent(contractCosts[particulars] ?: "")

        } else {
            // Read mode copies rowTag and leaves each amount at its CostCount default when its
            // text is empty. Text that is not a number makes toFloat throw.
            val count = CostCount()
            count.rowTag = particulars?.rowTag
            val paintCost1 = holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_target_cost_this_time)?.content
            if (!TextUtils.isEmpty(paintCost1)) {
                count.targetCost = paintCost1!!.toFloat()
            }

            val paintCost2 = holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_tv_contract_cost_this_time)?.content
            if (!TextUtils.isEmpty(paintCost2)) {
                count.paymentCost = paintCost2!!.toFloat()
            }
            val residueCost = holder.itemView?.findViewById<TextView>(R.id.cost_tv_target_res_cost)?.text.toString()
            if (!TextUtils.isEmpty(residueCost)) {
                count.resCost = residueCost.toFloat()
            }
            return count
        }

        return null

    }

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.cost_item_associate_target, parent, false))
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Marks that this holder already carries its two watchers.
         */
        var textWatcherAdded = false

    }

    /**
     * Lets the owner recompute totals when amounts or rows change.
     */
    interface MyCurrentChangedInterfa {
        fun onCurrentChanged()
    }
    var currentChangedInterface :MyCurrentChangedInterfa?=null
        /**
         * Set only through setMyChangeInterface.
         */
        private set
    fun setMyChangeInterface(myCurrentChangedInterfa:MyCurrentChangedInterfa){
        currentChangedInterface=myCurrentChangedInterfa
    }

    /**
     * Walks map in insertion order, so it covers only rows currently bound; a recycled row's
     * holder has left map and its item is skipped. For example, five items with two recycled give
     * three CostCount values. Position 0 is passed because read mode ignores it.
     */
    fun getData(): List<CostCount> {
        val list = ArrayList<CostCount>()
        val keySet = map.keys
        for (key in keySet) {
            val vh = map.get(key)
            var count: CostCount? = CostCount()
            vh?.let {
                count = bindMyHolder(vh, key, 0, false)
                count?.let { list.add(it) }
            }
        }
        return list
    }





}
