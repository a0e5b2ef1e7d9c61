/*
 * Shows each non-null country entry as a row with the country name and its numeric code prefixed
 * by a plus sign, with no click handling attached.
 */
package net.pelsator.module.user.user.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoCountryCode

class CountryAreaAdapter(context: Context) : BaseRecyclerViewAdapter<VoCountryCode, CountryAreaAdapter.ViewHolder>(context) {

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val item = layoutInflater.inflate(R.layout.user_item_country_code,parent,false)
        return ViewHolder(item)
    }

    /**
     * Lint's warning about building displayed text by concatenation is silenced for this method.
     */
    @SuppressLint("SetTextI18n")
    override fun bindView(holder: ViewHolder?, position: Int) {
        objectList[position]?.let { _item ->
            holder?.itemView?.run {
                findViewById<AppCompatTextView>(R.id.user_tv_country_name).text = _item.country
                // A countryCode of 44 is rendered as "+44" through toString and concatenation.
                findViewById<AppCompatTextView>(R.id.user_tv_country_code).text =  "+"+_item.countryCode.toString()
            }
        }
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
