/*
 * Displays one vehicle record that arrives as a Parcelable in the launching Intent.
 * getCallingIntent stores the VoVehicel under the extra key "topicId", and initIntent reads it
 * back into voVehicel. onCreate inflates the titled layout and then calls initview, which fills
 * the text fields, derives a net weight, and loads the entry and leave pictures through encode.
 * initview fills nothing unless initIntent has already stored the record.
 */
package net.pelsator.module.scale.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import java.net.URLEncoder
import java.util.regex.Pattern

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.scale.R
import net.pelsator.module.scale.model.entity.VoVehicel

class VehicleDetailActivity : BaseActivity<IBasePresenter<IBaseView>?>() {
    /**
     * Set only by initIntent; stays null if the extra held no VoVehicel.
     */
    private var voVehicel: VoVehicel? = null

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createView(R.layout.scale_activity_vehicle_detail, getString(R.string.scale_vehicel_detail), true)
        lightStatusBar()
        initview()

    }

    private fun initview() {

        if (voVehicel == null) return

        findViewById<TextView>(R.id.scale_tv_detail_carnum).text = voVehicel?.car_num
        findViewById<TextView>(R.id.scale_tv_vechicle_entertime).text = voVehicel?.entry_time
        findViewById<TextView>(R.id.scale_tv_vechicle_leavetime).text = voVehicel?.leave_time
        findViewById<TextView>(R.id.scale_tv_vechicle_enter_weight).text = voVehicel?.entry_weight
        findViewById<TextView>(R.id.scale_tv_vechicle_leave_weight).text = voVehicel?.leave_weight

        if (YZTextUtils.isNull(voVehicel?.abnormalType)) {
            findViewById<TextView>(R.id.scale_tv_detail_status).text = "--"

        } else {
            // Only statuses 0 and 1 are handled; any other value leaves the status view at its
            // layout default.
            when {
                voVehicel?.abnormalStatus == 0 -> findViewById<TextView>(R.id.scale_tv_detail_status).text = voVehicel?.abnormalType
                voVehicel?.abnormalStatus == 1 -> findViewById<TextView>(R.id.scale_tv_detail_status).text = voVehicel?.abnormalType + context().getString(R.string.scale_vehicle_processed)
            }
        }

        if (!TextUtils.isEmpty(voVehicel?.entry_weight) && !TextUtils.isEmpty(voVehicel?.leave_weight)) {
            try {
                // Entry weight minus leave weight, e.g. "1500" and "500" give 1000.0. A
                // non-numeric string throws NumberFormatException, which is swallowed, so the
                // net-weight view keeps its layout text.
                val cleanWeight = voVehicel?.entry_weight!!.toFloat() - voVehicel?.leave_weight!!.toFloat()

                findViewById<TextView>(R.id.scale_tv_vechicle_clean_weight).text = cleanWeight.toString()
            } catch (e: Exception) {
            }
        }
        if (!TextUtils.isEmpty(voVehicel!!.entry_pic)) {
            val path = encode(voVehicel!!.entry_pic!!, "UTF-8")
            YZImageLoader.load(path, findViewById(R.id.scale_iv_enter_pic))

            // A one-element list, so preview index 0 opens exactly this picture.
            val imagePath = ArrayList<String>()
            imagePath.add(path)

            findViewById<ImageView>(R.id.scale_iv_enter_pic).setOnClickListener { MediaNavigationUtils.moveToImagePreview(imagePath, 0) }
        }

        if (!TextUtils.isEmpty(voVehicel!!.leave_pic)) {
            val path = encode(voVehicel!!.leave_pic!!, "UTF-8")

            YZImageLoader.load(path, findViewById(R.id.scale_iv_leave_pic))

            val imagePath = ArrayList<String>()
            imagePath.add(path)

            findViewById<ImageView>(R.id.scale_iv_leave_pic).setOnClickListener { MediaNavigationUtils.moveToImagePreview(imagePath, 0) }

        }

    }

    // URL-encodes only the runs of Chinese characters in the given path
    fun encode(str: String, charset: String): String {
        val pattern = "[\u4e00-\u9fa5]+"
        val p = Pattern.compile(pattern)

        val m = p.matcher(str)
        val b = StringBuffer()
        // Each matched run is replaced by its URL-encoded form, and appendReplacement also copies
        // the unmatched text before the run.
        while (m.find()) {
            m.appendReplacement(b, URLEncoder.encode(m.group(0), charset))
        }

        // Copies the text after the last run; without it, that trailing part of the path would be
        // dropped.
        m.appendTail(b)
        return b.toString()
    }

    override fun initIntent() {
        super.initIntent()
        // Throws if the Intent has no extras at all. The key must match the one used in
        // getCallingIntent.
        voVehicel = intent.extras!!.getParcelable("topicId")
    }


    companion object {


        fun getCallingIntent(context: Context, voVehicel: VoVehicel): Intent {
            val callingIntent = Intent(context, VehicleDetailActivity::class.java)
            callingIntent.putExtra("topicId", voVehicel)
            return callingIntent
        }
    }
}
