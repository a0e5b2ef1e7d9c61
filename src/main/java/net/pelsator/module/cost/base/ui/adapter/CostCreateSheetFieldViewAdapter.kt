/*
 * Shows each sheet field as a row with a tappable image and lets outside code edit the fields in
 * place. doBindViewHolder records the first holder bound for each field in an insertion-ordered
 * map, wires the image tap to the registered ClickSheetInterface, and loads the field's image. The
 * update methods write into the backing list by position. checkMust later walks the map to collect
 * copies of the fields. setClickSheetListener must be called before rows are tapped, because with
 * no listener a tap does nothing.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseLoadRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.sheet.entity.FieldLink
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.SheetFieldsData

class CostCreateSheetFieldViewAdapter(context: Context) : BaseLoadRecyclerViewAdapter<SheetFieldsData, CostCreateSheetFieldViewAdapter.ViewHolder>(context) {

    private var hasNode: Boolean = false
    private var isFirst: Boolean = false

    var clickSheetInterface: ClickSheetInterface? = null
        private set

    /**
     * The field object itself is the key, so lookups depend on SheetFieldsData equality. A key is
     * added only once and keeps the first holder it was bound to, and iteration follows first-bind
     * order.
     */
    private var map: LinkedHashMap<SheetFieldsData, RecyclerView.ViewHolder> = linkedMapOf()

    interface ClickSheetInterface {
        fun onClickSheet(position: Int, fieldsData: SheetFieldsData)
    }

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView: View = layoutInflater.inflate(R.layout.cost_item_sheetfield, parent, false)
        return ViewHolder(itemView)
    }

    override fun doBindViewHolder(holder: ViewHolder, position: Int) {
        val sheetFieldsData = objectList[position]
        if (!map.containsKey(sheetFieldsData)) {
            map.put(sheetFieldsData, holder)
        }

        // The lambda captures the position and item of this bind, so a tap reports the index the
        // row had when it was last bound.
        holder.itemView?.findViewById<ImageView>(R.id.cost_iv_common_cost_img)?.setOnClickListener { clickSheetInterface?.onClickSheet(position, sheetFieldsData) }

        buildSheetHolder(holder, sheetFieldsData, true)
    }

    /**
     * With isbuild true it loads the image when imagePath is non-empty and returns null. With
     * isbuild false it ignores the holder and returns a copy of the field.
     */
    private fun buildSheetHolder(holder: RecyclerView.ViewHolder?, sheetFieldsData: SheetFieldsData, isbuild: Boolean): SheetFieldsData? {

        if (isbuild) {
            if (!TextUtils.isEmpty(sheetFieldsData?.imagePath)) {
                YZImageLoader.load(sheetFieldsData.imagePath, holder?.itemView?.findViewById<ImageView>(R.id.cost_iv_common_cost_img))
            }
        } else {
            return sheetFieldsData.copy()
        }
        return null
    }

    fun setClickSheetListener(listener: ClickSheetInterface) {
        this.clickSheetInterface = listener
    }

    /**
     * An empty path is ignored. Otherwise the full refresh rebinds every row, so buildSheetHolder
     * loads the new image. An out-of-range groupPosition throws from the list access.
     */
    fun updateImage(path: String, groupPosition: Int) {
        if (!TextUtils.isEmpty(path)) {
            objectList[groupPosition]!!.imagePath = path
            notifyDataSetChanged()
        }
    }

    /**
     * An empty list leaves the existing links in place, and no refresh is triggered.
     */
    fun updataLinkedFields(linkedlist: List<FieldLink>, groupPosition: Int) {
        if (linkedlist.isNotEmpty()) {
            objectList[groupPosition]!!.fieldLinks = linkedlist
        }
    }

    /**
     * When the item has no sheetData, the safe call skips the write without error.
     */
    fun updateData(text: String?, groupPosition: Int) {
        objectList[groupPosition]!!.sheetData?.data = text
    }

    fun setHasnode(hasNode: Boolean) {
        this.hasNode = hasNode
    }

    fun setFirst(isFirst: Boolean) {
        this.isFirst = isFirst
    }

    /**
     * The list holds a copy of each field bound so far, in first-bind order. Fields that have
     * never been scrolled into view are not in the map and so are absent.
     */
    fun checkMust(desplayall:Boolean): Pair<Boolean, List<SheetFieldsData>> {
        val list : MutableList<SheetFieldsData> = mutableListOf()

        Log.e("sheet","this" + this.toString())
        Log.e("sheet","map_key_size" + map.keys.size.toString())

        for ((key) in map) {
            val holder = map.get(key) ?: continue
            val data = buildSheetHolder(holder,key,false) ?:continue
            list.add(data)
        }

        Log.e("sheet","list" + list)
        return Pair(true, list)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
