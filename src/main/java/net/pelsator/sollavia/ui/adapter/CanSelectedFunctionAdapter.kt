/*
 * Lists IModuleFunction items and marks those that are already in a separately supplied saved
 * list. Saved items get a delete flag and a grey icon; all others get an add flag. Taps are passed
 * to an optional listener as add or remove requests. setSaved should be called before rows are
 * bound, because the saved check reads savedList at bind time.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.sollavia.R
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter

class CanSelectedFunctionAdapter(context: Context) : BaseRecyclerViewAdapter<IModuleFunction, CanSelectedFunctionAdapter.ViewHolder>(context) {
    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.main_item_can_selected_function, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val function = objectList[position]
        if (holder == null || function == null) {
            return
        }
        val imageIcon = holder.itemView!!.findViewById<ImageView>(R.id.iv_can_selected_icon)
        imageIcon.setImageResource(function.getFunctionIcon())
        //设置标题
        val tvName = holder.itemView!!.findViewById<TextView>(R.id.tv_can_selected_name)
        tvName.text = function.getName()
        //设置添加
        var saved = false
        for (f in savedList) {
            if (f.getKey() == function.getKey() && f.getAllCategory() == function.getAllCategory()) {
                saved = true
            }
        }
        // Both branches set the flag and the filter. Clearing the filter in the else branch stops
        // a recycled row from staying grey.
        if (saved) {
            holder.itemView!!.findViewById<ImageView>(R.id.iv_can_selected_flag).setImageResource(R.drawable.ic_function_del)
            val imageIn = holder.itemView!!.findViewById<ImageView>(R.id.iv_can_selected_icon)
            imageIn.colorFilter = imageGray()
        } else {
            holder.itemView!!.findViewById<ImageView>(R.id.iv_can_selected_flag).setImageResource(R.drawable.ic_function_add)
            val imageIn = holder.itemView!!.findViewById<ImageView>(R.id.iv_can_selected_icon)
            imageIn.colorFilter = null
        }

        holder.itemView!!.findViewById<ImageView>(R.id.iv_can_selected_flag).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes !saved, so tapping a saved item asks for removal (add = false) and
                // tapping any other item asks to add it. The flag icon and the whole row both send
                // this same request.
                listener?.functionChanged(function, !saved)
            }
        })
        holder.itemView!!.findViewById<LinearLayout>(R.id.ll_can_selected).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.functionChanged(function, !saved)
            }
        })
    }


    /**
     * Setting saturation to 0 turns the icon grey. A new filter is built on every bind.
     */
    private fun imageGray(): ColorMatrixColorFilter {
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        return ColorMatrixColorFilter(colorMatrix)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Replaced as a whole by setSaved. Rows that are already shown reflect the new contents only
     * when they are bound again.
     */
    private val savedList: MutableList<IModuleFunction> = mutableListOf()

    fun setSaved(data: List<IModuleFunction>) {
        savedList.clear()
        savedList.addAll(data)
    }


    private var listener: AddSelectedFunctionListener? = null

    /**
     * Being a fun interface, it can be set from a Kotlin lambda.
     */
    fun interface AddSelectedFunctionListener {
        fun functionChanged(function: IModuleFunction, add: Boolean)

    }

    /**
     * Passing null removes the listener, after which taps have no effect.
     */
    fun setAddSelectedFunctionListener(listener: AddSelectedFunctionListener?) {
        this.listener = listener
    }
}
