/*
 * Shows a list of material status statistics as selectable rows and tracks which rows are
 * selected. Each row's selection lives in its own `seleced` flag, which `bindView` reads to draw
 * the row. `select` and `selectAll` change the flags and redraw the whole list. The
 * `selectedStatistic`, `selectedEntity` and `getSelectedModel` getters read the flags back:
 * selected rows, their flattened links, or the models built from those links.
 */
package net.pelsator.module.model.material.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.VoMaterialStatistic

class MaterialStatisticAdapter(context: Context) : BaseRecyclerViewAdapter<VoMaterialStatistic, MaterialStatisticAdapter.MaterialsViewHolder>(context) {


    /**
     * Set by `selectAll` for every value, but `select` changes it only when every row or no row is
     * selected. A partial selection keeps the previous value.
     */
    var isSelectAll: Boolean = false
        private set

    override fun createView(group: ViewGroup?, viewType: Int): MaterialsViewHolder {
        val itemView = layoutInflater.inflate(R.layout.model_item_material_statistic, group, false)
        return MaterialsViewHolder(itemView)
    }

    /**
     * Returns without drawing when either the holder or the item at `index` is null. Otherwise it
     * fills the icon, name, count, day, week and month views from the item.
     */
    override fun bindView(holder: MaterialsViewHolder?, index: Int) {
        val statistic = getObject(index)
        if (holder == null || statistic == null) {
            return
        }
        //选取
        if (statistic.seleced) {
            holder.itemView.findViewById<ImageView>(R.id.model_iv_material_statistic_select)
                    .setImageResource(R.drawable.ic_common_selected)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.model_iv_material_statistic_select)
                    .setImageResource(R.drawable.ic_common_unselect)
        }
        holder.itemView.findViewById<TextView>(R.id.model_tv_material_node_name).text = statistic.status
        holder.itemView.findViewById<TextView>(R.id.model_tv_material_node_count).text = statistic.count.toString()

        (holder.itemView.findViewById<TextView>(R.id.model_tv_material_state_last_day_content)).text = statistic.day.toString()
        (holder.itemView.findViewById<TextView>(R.id.model_tv_material_state_last_week_content)).text = statistic.week.toString()
        (holder.itemView.findViewById<TextView>(R.id.model_tv_material_state_last_month_content)).text = statistic.month.toString()

        // A non-empty color string goes through `Color.parseColor`. A null or empty one falls back
        // to the common black text color resource.
        if (!TextUtils.isEmpty(statistic.color)) {
            //处理UI显示
            holder.itemView.findViewById<View>(R.id.model_v_materials_statistic_color)
                    .setBackgroundColor(Color.parseColor(statistic.color))
        } else {
            holder.itemView.findViewById<View>(R.id.model_v_materials_statistic_color)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.common_text_color_black_1))
        }
    }

    class MaterialsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The flag is stored even when the list is empty or null. In that case nothing is redrawn.
     */
    fun selectAll(isSelectAll: Boolean) {
        this.isSelectAll = isSelectAll
        if (objectList == null || objectList.isEmpty()) {
            return
        }
        for (vo in objectList) {
            vo.seleced = isSelectAll
        }
        notifyDataSetChanged()
    }

    /**
     * Concatenates the `models` links of each selected row in list order, without removing
     * duplicates. The list is rebuilt on every read.
     */
    val selectedEntity: List<VoLinkEntity>
        get() {
            val models: MutableList<VoLinkEntity> = ArrayList()
            if (objectList == null || objectList.isEmpty()) {
                return models
            }
            for (vo in objectList) {
                if (!vo.seleced) {
                    continue
                }
                for (link in vo.models) {
                    models.add(link)
                }
            }
            return models
        }

    val selectedStatistic: List<VoMaterialStatistic>
        get() {
            val models: MutableList<VoMaterialStatistic> = ArrayList()
            if (objectList == null || objectList.isEmpty()) {
                return models
            }
            for (vo in objectList) {
                if (!vo.seleced) {
                    continue
                }
                models.add(vo)
            }
            return models
        }

    /**
     * Converts the current `selectedEntity` list through the creator's `getModels`, so the result
     * follows the selection at the moment of the call.
     */
    fun getSelectedModel(): List<VoModel> {
        return VoLinkEntity.CREATOR.getModels(selectedEntity, false)
    }


    /**
     * Toggles one row, then counts the selected rows. With 3 rows, a count of 3 sets `isSelectAll`
     * true, 0 sets it false, and 1 or 2 leave it unchanged.
     */
    fun select(vo: VoMaterialStatistic) {
        vo.seleced = !vo.seleced
        var selectAll = 0
        for (statistic in objectList) {
            if (statistic.seleced) {
                ++selectAll
            }
        }
        if (selectAll == objectList.size) {
            this.isSelectAll = true
        } else if (selectAll == 0) {
            this.isSelectAll = false
        }
        notifyDataSetChanged()
    }
}
