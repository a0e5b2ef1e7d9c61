/*
 * Shows model version records in swipeable rows. createView nests the version item layout inside a
 * swipe container, and the holder tells the swipe helper that the content view is the part that
 * slides and that the delete button's width is the hidden end area. bindView fills each row's text
 * fields and sends both delete taps and row taps to the single Callbacks instance given through
 * setOnCallbacks. Until that instance is set, taps on a row do nothing.
 */
package net.pelsator.module.model.ui.adapter.version

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.swipehelper.YZSwipeItemView
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenViewHolder
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R

class ModelVersionsAdapter(context: Context) : BaseRecyclerViewAdapter<VoModel, ModelVersionsAdapter.ModelVersionsViewHolder>(context) {

    /**
     * The one listener for both delete taps and row taps; while it is null, both click handlers
     * return without acting.
     */
    private var deleteCallbacks: Callbacks? = null

    interface Callbacks {
        /**
         * Called only when the row's modelHistoryId is non-empty, so implementations always
         * receive a non-blank id.
         */
        fun removeModelVersion(modelHistoryId: String)

        /**
         * The position passed is the one captured when the row was last bound.
         */
        fun onItemtClick(model: VoModel, position: Int)
    }


    /**
     * The row is built from two inflations: the outer swipe layout, then the version item layout
     * added as the swipe view's content. Every id the holder and bindView look up must exist in
     * one of these two layouts.
     */
    override fun createView(parent: ViewGroup, i: Int): ModelVersionsViewHolder {
        val view = layoutInflater.inflate(R.layout.ui_item_swipe, parent, false)
        val swipeItemView = view.findViewById<YZSwipeItemView>(R.id.ui_swipe_item_view)
        swipeItemView.addContentView(layoutInflater.inflate(R.layout.model_item_model_versions, swipeItemView, false))
        return ModelVersionsViewHolder(view)
    }

    /**
     * Acts as its own swipe descriptor: the swipe helper reads the sliding view and hidden sizes
     * from it and gets the holder back through getViewHolder.
     */
    class ModelVersionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), YZSwipeOpenViewHolder {

        private var yzSwipeItemView: YZSwipeItemView? = null
        /**
         * Both views are looked up once in init. getSwipeView casts itemContentView, and
         * getEndHiddenViewSize and bindView use !! on these views, so they throw if the layout
         * lacks either id.
         */
        val itemContentView: LinearLayout?
        val itemDeleteBt: TextView?

        init {
            yzSwipeItemView = itemView.findViewById<YZSwipeItemView>(R.id.ui_swipe_item_view)
            itemContentView = itemView.findViewById<LinearLayout>(R.id.swip_item_content_view_ll)
            itemDeleteBt = itemView.findViewById<TextView>(R.id.swipe_item_delete_tv)
        }

        override fun getSwipeView(): View {
            return itemContentView as View
        }

        override fun getStartHiddenViewSize(): Float {
            // Zero means no hidden area is revealed from the start side.
            return 0F
        }

        override fun notifyStartOpen() {

        }

        override fun getViewHolder(): RecyclerView.ViewHolder {
            return this
        }

        // The delete button is the hidden view revealed at the end of the swipe
        override fun getEndHiddenViewSize(): Float {
            // measuredWidth stays 0 until the button has been measured, so the swipe distance is
            // zero before the first layout pass.
            return itemDeleteBt!!.measuredWidth.toFloat()
        }

        override fun notifyEndOpen() {

        }
    }

    /**
     * Rows whose object is null are left with whatever a recycled view last showed.
     */
    override fun bindView(holder: ModelVersionsViewHolder, position: Int) {
        val voModel: VoModel? = getObject(position)
        if (voModel == null) {
            return
        }
        var description: String? = voModel.remark
        // With a null or empty remark, the description view is set to GONE so it takes no space.
        // Its text is still assigned on the next line.
        if (!TextUtils.isEmpty(description)) {
            holder.itemView.findViewById<TextView>(R.id.model_tv_model_verison_description).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.model_tv_model_verison_description).visibility = View.GONE
        }
        holder.itemView.findViewById<TextView>(R.id.model_tv_model_verison_description).text = description

        holder.itemView.findViewById<TextView>(R.id.model_tv_version).text = "V." + voModel.version
        // updatedAt and modelSize must be non-null, or the !! throws while the row is being bound.
        holder.itemView.findViewById<TextView>(R.id.model_tv_version_date).text = YZDateUtils.formatGMTWithMinute(voModel.updatedAt!!)
        holder.itemView.findViewById<TextView>(R.id.model_tv_version_creator).text = voModel.updatedByName
        holder.itemView.findViewById<TextView>(R.id.model_tv_version_size).text = YZTextUtils.byteToString(voModel.modelSize!!.toInt())

        // Listeners are reassigned on every bind, so a recycled view's handlers capture this row's
        // voModel and not the previous one's.
        holder.itemDeleteBt!!.setOnClickListener(View.OnClickListener {
            if (deleteCallbacks != null && !TextUtils.isEmpty(voModel.modelHistoryId)) {
                deleteCallbacks!!.removeModelVersion(voModel.modelHistoryId!!)
            }
        })

        holder.itemContentView!!.setOnClickListener(View.OnClickListener {
            if (deleteCallbacks != null) {
                deleteCallbacks!!.onItemtClick(voModel, position)
            }
        })

    }


    /**
     * Replaces any earlier listener; only one Callbacks instance is held at a time.
     */
    public fun setOnCallbacks(callbacks: Callbacks) {
        this.deleteCallbacks = callbacks
    }


}
