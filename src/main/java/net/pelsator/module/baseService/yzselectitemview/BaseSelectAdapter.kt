/*
 * Holds VoBaseSelectItem rows, each with a selected flag shown as a check icon, plus a synthetic
 * All row in multi mode. setObjectList prepends that row; setAllSelect, checkAll and
 * onSingleSelect change the flags and then redraw; setSelected restores a selection from JSON;
 * getMultSelected serializes it. setSingle must be called before setObjectList, since it decides
 * whether the All row is inserted.
 */
package net.pelsator.module.baseService.yzselectitemview

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.base_item_select.view.*
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R

open class BaseSelectAdapter(context: Context) : BaseRecyclerViewAdapter<VoBaseSelectItem, BaseSelectAdapter.SelectViewHolder>(context) {

	private var isSingle = false
	/**
	 * Inserted at index 0 in multi mode; its flag means every other row is selected.
	 */
	private var defaultSelect : VoBaseSelectItem? = VoBaseSelectItem("", getString(R.string.base_all), false, VoBaseSelectItem.ALL)
	fun setSingle(isSingle: Boolean) {
		this.isSingle = isSingle
	}

	fun checkAll() {
		var allSelected = true
		for (item in objectList) {
			if (!item.id.equals(VoBaseSelectItem.ALL)) {
				// Every non-All row must be selected. With no such rows, allSelected stays true.
				allSelected = allSelected and item.selected
			}
		}
		if (defaultSelect != null && defaultSelect!!.id.equals(VoBaseSelectItem.ALL)) {
			defaultSelect!!.selected = allSelected
		}
		notifyDataSetChanged()
	}

	inner class SelectViewHolder( itemView: View) :
			RecyclerView.ViewHolder(itemView) {

	}

	override fun createView(parent: ViewGroup?, viewType: Int): SelectViewHolder {
		val view = layoutInflater.inflate(R.layout.base_item_select, parent, false)
		return SelectViewHolder(view)
	}

	override fun bindView(holder: SelectViewHolder?, position: Int) {
		var item = objectList[position]
		holder!!.itemView.base_tv_name.text = item.name
		if (item.selected)
			holder.itemView.base_iv_selected.visibility = View.VISIBLE
		else
			holder.itemView.base_iv_selected.visibility = View.INVISIBLE

	}

	fun setAllSelect(selected: Boolean) {
		for (item in objectList) {
			item.selected = selected
		}
		notifyDataSetChanged()
	}

	/**
	 * Leaves the flag at pos as the caller set it and clears every other row.
	 */
	fun onSingleSelect(pos: Int) {
		for (item in objectList) {
			if (objectList.indexOf(item) != pos) {
				item.selected = false
			}
		}
		notifyDataSetChanged()
	}

	fun getMultSelected(): String? {
		var list = ArrayList<VoBaseSelectItem>()
		// A selected All row short-circuits to an empty JSON list instead of listing each row.
		if (defaultSelect != null && defaultSelect!!.selected)
			return JsonSerializer.getInstance().serialize(list)
		for (item in objectList) {
			if (item.selected) {
				list.add(item)
			}
		}
		return JsonSerializer.getInstance().serialize(list)

	}

	/**
	 * Only adds selections: rows whose id appears in the JSON become selected, others keep their
	 * flags, then All is re-derived; null or empty input does nothing.
	 */
	fun setSelected(selected: String?) {
		if (TextUtils.isEmpty(selected))
			return
		var list = JsonSerializer.getInstance().fromJsonList(selected, VoBaseSelectItem::class.java)
		var ids = VoBaseSelectItem.getIds(list)
		if (ids != null) {
			for (item in objectList) {
				if (ids.contains(item.id))
					item.selected = true
			}
		}
		checkAll()
		notifyDataSetChanged()
	}

	/**
	 * A null or empty list is ignored and the old rows stay; otherwise the passed list itself gets
	 * the All row inserted.
	 */
	override fun setObjectList(list: MutableList<VoBaseSelectItem>?) {
		if (list == null || list.isEmpty())
			return
		if (!isSingle)
			list.add(0, defaultSelect!!)

		super.setObjectList(list)
	}
}
