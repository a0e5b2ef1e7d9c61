/*
 * Shows model sets as swipeable rows in a list, each row built from a swipe container that holds a
 * hidden delete button and the model set content layout. createView builds that structure once per
 * holder. bindView fills it from a VoModelSet and wires three taps: the count area opens
 * ModelSetChildsActivity, while the delete button and the content area go to the registered
 * Callbacks. ModelSetViewHolder tells the swipe helper to slide the content view and reveal the
 * delete button's width on the end side. Until setOnCallbacks is called, delete and row taps do
 * nothing.
 */
package net.pelsator.module.model.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.swipehelper.YZSwipeItemView
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenViewHolder
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.model.R
import net.pelsator.module.model.ui.activity.ModelSetChildsActivity

open class ModelSetsAdapter(context: Context) : BaseRecyclerViewAdapter<VoModelSet, ModelSetsAdapter.ModelSetViewHolder>(context) {

    /**
     * Set only through setOnCallbacks, and read with safe calls, so a null value silently drops
     * delete and row taps.
     */
    var callbacks: Callbacks? = null
        private set

    override fun createView(parent: ViewGroup, viewType: Int): ModelSetViewHolder {
        val view = layoutInflater.inflate(R.layout.ui_item_swipe, parent, false)

        val swipeItemView = view.findViewById<YZSwipeItemView>(R.id.ui_swipe_item_view)
        swipeItemView.setDeleteButtonBackgroudColor(this.context.resources.getColor(R.color.common_text_color_gray_3))
        swipeItemView.setDeleteButtonText(context.getString(R.string.model_group_cancel_set))
        // Inflated against swipeItemView so it gets matching layout params but is not attached
        // here; addContentView attaches it on the next line.
        val contentView = layoutInflater.inflate(R.layout.model_item_model_list, swipeItemView, false)
        swipeItemView.addContentView(contentView)
        return ModelSetViewHolder(view)
    }

    override fun bindView(holder: ModelSetViewHolder, position: Int) {
        // When getObject yields null the row is left untouched, keeping whatever a recycled holder
        // showed before.
        val vo = getObject(position) ?: return
        // Both branches set visibility because holders are reused, so a hidden icon must be
        // restored for downloaded sets and vice versa.
        if (vo.isModelSetDownloaded()) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_state).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.model_iv_model_state).visibility = View.GONE
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_set_name).text = vo.name
        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_model_set_count).visibility = View.VISIBLE
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_user_name).text = vo.createdByName
        // createdAt, modelSize, models and id must be non-null for every bound set, or the !!
        // operators throw during binding.
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_set_date).text = YZDateUtils.formatGMTWithMinute(vo.createdAt!!)
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_size).text = YZTextUtils.byteToString(vo.modelSize!!)
        // For example, a set with 3 models shows "3".
        holder.itemView.findViewById<TextView>(R.id.model_tv_model_set_count).text = vo.models!!.size.toString() + ""
        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_model_set_count).setOnClickListener {
            // Passes the tapped set to the child screen's intent.
            context.startActivity(ModelSetChildsActivity.getCallingIntent(context, vo))
        }


        // Listeners are replaced on each bind, so a reused holder always reports the set it
        // currently shows.
        holder.itemDeleteBt!!.setOnClickListener {
            callbacks?.removeModelSet(vo.id!!)
        }

        //点击事件
        holder.itemContentView!!.setOnClickListener {
            // position is captured at bind time and is not refreshed if items move without a
            // rebind.
            callbacks?.onItemtClick(vo, position)
        }

    }


    fun setOnCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    interface Callbacks {
        fun onItemtClick(vo: VoModelSet, position: Int)
        fun removeModelSet(setID: String)
    }


    class ModelSetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), YZSwipeOpenViewHolder {
        private var yzSwipeItemView: YZSwipeItemView? = null
        var itemContentView: LinearLayout? = null
            private set
        var itemDeleteBt: TextView? = null
            private set

        init {
            yzSwipeItemView = itemView.findViewById(R.id.ui_swipe_item_view)
            itemContentView = itemView.findViewById(R.id.swip_item_content_view_ll)
            itemDeleteBt = itemView.findViewById(R.id.swipe_item_delete_tv)
        }

        /**
         * The content layout is the part that slides; the cast throws if the layout lacks that
         * view.
         */
        override fun getSwipeView(): View = itemContentView as View

        override fun notifyStartOpen() {}

        override fun notifyEndOpen() {}

        override fun getViewHolder(): RecyclerView.ViewHolder = this

        /**
         * Zero start size means only the end side can be swiped open.
         */
        override fun getStartHiddenViewSize(): Float {
            return 0f
        }

        override fun getEndHiddenViewSize(): Float {
            // Reads the measured width, which is 0 until the delete button has been laid out.
            return itemDeleteBt!!.measuredWidth.toFloat()
        }
    }
}
