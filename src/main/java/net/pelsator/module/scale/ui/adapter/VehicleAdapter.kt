/*
 * Turns a list of VoVehicel records into rows in one of two layouts, chosen by mShowType: 0 gives
 * a vehicle row with plate, entry time, leave time and abnormal status, and 1 gives an exception
 * row with entry picture, time and abnormal type. getItemViewType, createView and bindView all
 * read the same field, so at any moment every row uses the same layout. Callers change the mode
 * only through setshowType. Any other value gets the vehicle layout, but bindView fills nothing
 * for it.
 */
package net.pelsator.module.scale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.scale.R
import net.pelsator.module.scale.model.entity.VoVehicel

public class VehicleAdapter(context: Context) : BaseRecyclerViewAdapter<VoVehicel, RecyclerView.ViewHolder>(context) {


    /**
     * Holds 0 for vehicle mode or 1 for exception mode. The setter is private, so outside code
     * must go through setshowType.
     */
    public var mShowType = 0
        private set

    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        // objectList comes from the base adapter, and position must be a valid index into it.
        val vehicel = objectList[position]
        if (mShowType == 0) {
            holder?.itemView?.findViewById<TextView>(R.id.scale_vehicle_tv_carnum)?.text = vehicel.car_num
            holder?.itemView?.findViewById<TextView>(R.id.scale_vehicle_tv_entertime)?.text = vehicel.entry_time
            // When YZTextUtils.isNull reports no leave time, the cell shows "--" instead of
            // staying blank. The status cell below uses the same placeholder.
            if (YZTextUtils.isNull(vehicel.leave_time)) {
                holder?.itemView?.findViewById<TextView>(R.id.scale_vehicle_tv_leavetime)?.text = "--"
            } else {
                holder?.itemView?.findViewById<TextView>(R.id.scale_vehicle_tv_leavetime)?.text = vehicel.leave_time
            }
            if (YZTextUtils.isNull(vehicel.abnormalType)) {
                holder?.itemView?.findViewById<TextView>(R.id.scale_vehicle_tv_status)?.text  = "--"
            } else {
                // Status 1 appends the "processed" label to the abnormal type
                if (vehicel.abnormalStatus == 0) {
                    // Status 0 shows the abnormal type unchanged, so a type "A" shows "A".
                    holder?.itemView?.findViewById<TextView>(R.id.scale_vehicle_tv_status)?.text  = vehicel.abnormalType
                } else if (vehicel.abnormalStatus == 1) {
                    // The label from the scale_vehicle_processed string resource is appended with
                    // no separator, so type "A" shows "A" followed directly by that label.
                    holder?.itemView?.findViewById<TextView>(R.id.scale_vehicle_tv_status)?.text  = "${vehicel.abnormalType}${context.getString(R.string.scale_vehicle_processed)}"
                }
            }

        } else if (mShowType == 1) {
            // In exception mode, empty fields are cleared, so a reused row shows no earlier
            // picture or text.
            if (!TextUtils.isEmpty(vehicel.entry_pic)) {
                val  entryPic = vehicel.entry_pic
                // YZImageLoader loads the picture. If the holder is null, it is passed a null
                // ImageView.
                YZImageLoader.load(entryPic, holder?.itemView?.findViewById<ImageView>(R.id.scale_iv_exception_pic))

            } else {
                holder?.itemView?.findViewById<ImageView>(R.id.scale_iv_exception_pic)?.setImageDrawable(null)
            }
            if (!TextUtils.isEmpty(vehicel.entry_time)) {
                holder?.itemView?.findViewById<TextView>(R.id.scale_tv_exceptiontime)?.text = vehicel.entry_time
            } else {
                holder?.itemView?.findViewById<TextView>(R.id.scale_tv_exceptiontime)?.text = ""
            }
            if (!TextUtils.isEmpty(vehicel.abnormalType)) {
                holder?.itemView?.findViewById<TextView>(R.id.scale_tv_exceptionstatus)?.text = vehicel.abnormalType
            } else {
                holder?.itemView?.findViewById<TextView>(R.id.scale_tv_exceptionstatus)?.text = ""
            }
        }

    }

    fun setshowType(mShowType: Int) {
        this.mShowType = mShowType
    }

    /**
     * The row type mirrors the mode, and any value other than 1 maps to 0. For example, mode 1
     * gives type 1 for every position.
     */
    override fun getItemViewType(position: Int): Int {
        if (mShowType == 0) {
            return 0
        } else if (mShowType == 1) {
            return 1
        } else {
            return 0
        }
    }

    /**
     * The layout is chosen from mShowType rather than the viewType argument. This agrees with
     * getItemViewType only because both read the same field.
     */
    override fun createView(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (mShowType == 0) {
            var view = layoutInflater.inflate(R.layout.scale_item_vehicle, group, false)
            return VehicleViewHolder(view)

        } else if (mShowType == 1) {
            var view = layoutInflater.inflate(R.layout.scale_item_exception, group, false)
            return ExceptionViewHolder(view)
        } else {
            var view = layoutInflater.inflate(R.layout.scale_item_vehicle, group, false)
            return VehicleViewHolder(view)
        }

    }


    /**
     * Keeps no view references, so bindView looks up each child by id on every bind.
     */
    inner class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ExceptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
