/*
 * Binds VoCostStatisticData rows as key and value pairs. bindView writes the key as is, then
 * formats the value: numeric text is reformatted to at most two decimals, other text is shown raw,
 * and both get the unit appended, while an empty value leaves the field blank with no unit.
 */
package net.pelsator.module.cost.estimate.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat
import java.util.regex.Pattern

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.VoCostStatisticData

/**
 * Description：列表页面适配器
 * PackageName：net.pelsator.module.cost.estimate.ui
 */

class EstimatesInfoAdapter(context: Context) : BaseRecyclerViewAdapter<VoCostStatisticData, EstimatesInfoAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.cost_item_info_list, parent, false)
        return ViewHolder(view)
    }
    override fun bindView(holder: ViewHolder?, position: Int) {
        val voCostStatisticData = objectList[position]
         holder ?: return
        (holder.itemView.findViewById<View>(R.id.cost_tv_info_key) as TextView).text = voCostStatisticData.key
        val value = voCostStatisticData.value
        var newValue = ""
        // TextUtils.isEmpty covers both null and ""; the value view is cleared so a recycled row
        // shows no old text.
        if (TextUtils.isEmpty(value)) {
            (holder.itemView.findViewById<View>(R.id.cost_tv_info_value) as TextView).text = ""
        } else {
            if (isNumeric(value!!)) {
                // "0.##" drops trailing zeros and keeps at most two decimals: "3.14159" becomes
                // "3.14", "100.0" becomes "100".
                val formater = DecimalFormat("0.##")
                formater.groupingSize = 3
                var result: String? = null
                try {
                    result = formater.format(value.toDouble())
                    result = result!! + voCostStatisticData.unit
                } catch (e: Exception) {
                    result = value + voCostStatisticData.unit
                }

                newValue = result!!
            } else {
                newValue = value + voCostStatisticData.unit
            }
            (holder.itemView.findViewById<View>(R.id.cost_tv_info_value) as TextView).text = newValue
        }
    }
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private fun isNumeric(str: String): Boolean {
        /**
         * matches() needs the whole string to fit, so "-12.5" passes and "abc" fails; the pattern
         * is compiled on every call.
         */
        val pattern = Pattern.compile("-?[0-9]+.?[0-9]*")
        val isNum = pattern.matcher(str)
        return isNum.matches()
    }
}
