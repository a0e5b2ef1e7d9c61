/*
 * Lists one row per model, pairing a base version with a contrast version and a selection mark.
 * Tapping either version area reports the side and that version's index within the row's
 * historyModels, so the listener can offer a pick. The listener's choice comes back through
 * updateItem, which writes it into the matching side. Tapping the selection area flips the row's
 * selected flag, redraws, and calls onModelSelect. getSelected gathers the checked rows.
 */
package net.pelsator.module.model.ui.adapter.version

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Collections

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.data.entity.VoModelVersionContrast

class ModelsVersionContrastAdapter(context: Context) : BaseRecyclerViewAdapter<VoModelVersionContrast, ModelsVersionContrastAdapter.ModelViewHolder>(context) {

    /**
     * Readable from outside but assignable only through setOnVersionSelectCallbacks.
     */
    var versionSelectCallbacks: OnVersionSelectCallbacks? = null
        private set

    override fun createView(parent: ViewGroup, i: Int): ModelViewHolder {
        val view = layoutInflater.inflate(R.layout.model_item_model_version_contrast, parent, false)
        return ModelViewHolder(view)
    }

    override fun bindView(holder: ModelViewHolder, i: Int) {
        val voModelVersionContrast = getObject(i)
        if (voModelVersionContrast == null) {
            return
        }
        // The icon is chosen from the data's selected flag on every bind, so recycled rows always
        // show their own state.
        if (voModelVersionContrast.selected) {
            holder.itemView.findViewById<ImageView>(R.id.model_iv_version_selected).setImageResource(R.drawable.ic_common_selected)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.model_iv_version_selected).setImageResource(R.drawable.ic_common_unselect)
        }

        holder.itemView.findViewById<TextView>(R.id.model_tv_version_contrast_name)
                .text = voModelVersionContrast.modelName
        // contrastVersionModel, baseVersionModel and historyModels must be non-null, or the !!
        // throws.
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_version_contrast_check).text = "V." + voModelVersionContrast.contrastVersionModel!!.version
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_version_base_check).text = "V." + voModelVersionContrast.baseVersionModel!!.version
        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_contrast_version)
                .setOnClickListener(View.OnClickListener {
                    if (versionSelectCallbacks != null) {
                        val voModel = voModelVersionContrast.contrastVersionModel
                        // indexOf uses VoModel equality and yields -1 when the current version is
                        // not in historyModels.
                        versionSelectCallbacks!!.onVersionSelect(VersionSelectEnum.CTRAST, voModelVersionContrast, voModelVersionContrast.historyModels!!.indexOf(voModel))
                    }
                })
        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_base_version)
                .setOnClickListener(View.OnClickListener {
                    if (versionSelectCallbacks != null) {
                        val voModel = voModelVersionContrast.baseVersionModel
                        versionSelectCallbacks!!.onVersionSelect(VersionSelectEnum.BASE, voModelVersionContrast, voModelVersionContrast.historyModels!!.indexOf(voModel))
                    }
                })
        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_contrast_version_seleted)
                .setOnClickListener(View.OnClickListener {
                    // The flag lives on the data object, so it survives recycling. The full
                    // refresh redraws the icon before the listener is told.
                    voModelVersionContrast.selected = !voModelVersionContrast.selected
                    notifyDataSetChanged()
                    if (versionSelectCallbacks != null) {
                        versionSelectCallbacks!!.onModelSelect()
                    }
                })
    }

    class ModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setOnVersionSelectCallbacks(onVersionSelectCallbacks: OnVersionSelectCallbacks) {
        this.versionSelectCallbacks = onVersionSelectCallbacks
    }

    /**
     * Only BASE writes the base side; CTRAST or null replaces contrastVersionModel. For example,
     * updateItem(m, null) sets the contrast version of the row whose modelId equals m.id.
     */
    fun updateItem(voModel: VoModel, vse: VersionSelectEnum?) {
        for (voModelVersionContrast in objectList) {
            if (voModelVersionContrast.modelId == voModel.id) {
                if (vse == VersionSelectEnum.BASE) {
                    voModelVersionContrast.baseVersionModel = voModel
                } else {
                    voModelVersionContrast.contrastVersionModel = voModel
                }
                break
            }
        }
        notifyDataSetChanged()
    }

    interface OnVersionSelectCallbacks {

        /**
         * position is the index of the tapped side's current version in voModel.historyModels.
         */
        fun onVersionSelect(vse: VersionSelectEnum, voModel: VoModelVersionContrast, position: Int)

        /**
         * Carries no data, so the receiver must call getSelected to see which rows are checked.
         */
        fun onModelSelect()
    }

    enum class VersionSelectEnum {
        CTRAST, BASE
    }

    /**
     * Returns an empty list when objectList is null or empty. Otherwise it builds a new list in
     * adapter order holding only rows whose selected flag is true. For three rows with only the
     * second checked, the result holds that one row.
     */
    fun getSelected(): List<VoModelVersionContrast> {
        if (objectList == null || objectList!!.isEmpty()) {
            return Collections.emptyList()
        }
        val voList: MutableList<VoModelVersionContrast> = ArrayList()
        for (voModelVersionContrast in objectList!!) {
            if (voModelVersionContrast.selected) {
                voList.add(voModelVersionContrast)
            }
        }
        return voList
    }
}
