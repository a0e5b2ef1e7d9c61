/*
 * Shows one vehicle exception record and lets a user with edit permission submit a corrected car
 * number for it. The record arrives as a parcelable extra read in initIntent. initview fills in
 * the photo, entry time and exception type, and wires the commit button to the presenter. Edit
 * permission is requested when the screen is created and comes back as an EventBus AuthEvent,
 * which sets the flag the commit button checks and hides the input views when that flag is false.
 */
package net.pelsator.module.scale.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import java.net.URLEncoder
import java.util.ArrayList
import java.util.regex.Pattern

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZToastManager
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.scale.R
import net.pelsator.module.scale.contract.IWeighbridgeContract
import net.pelsator.module.scale.model.entity.VoVehicel
import net.pelsator.module.scale.presenter.ExceptionPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExceptionDetailActivity : BaseActivity<ExceptionPresenter<IWeighbridgeContract.IExceptionView>>(), IWeighbridgeContract.IExceptionView {
    /**
     * Called with the outcome of the submission; any result other than SUCCESS shows the failure
     * message.
     */
    override fun renderResult(resultEnum: ResultEnum) {
        if (resultEnum == ResultEnum.SUCCESS)
            YZToastManager.getInstance().showShort(getString(R.string.scale_commit_success))
        else YZToastManager.getInstance().showShort(getString(R.string.scale_commit_faild))

    }

    override fun createPresenter(): ExceptionPresenter<IWeighbridgeContract.IExceptionView> {
        return ExceptionPresenter()
    }


    companion object {
        fun getCallingIntent(context: Context, voVehicel: VoVehicel): Intent {
            val intent = Intent(context, ExceptionDetailActivity::class.java)
            // The record is stored under the key topicId, which initIntent reads back.
            intent.putExtra("topicId", voVehicel)
            return intent
        }
    }

    var voVehicel: VoVehicel? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.scale_activity_exception_detail, getString(R.string.scale_exception_detail), true)
        // Registering before initAuth lets the AuthEvent reply be received; onDestroy unregisters
        // to end delivery to this instance.
        EventBus.getDefault().register(this)
        lightStatusBar()
        initAuth()
        initview()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initview() {
        // Without a record nothing is filled in and the commit button gets no listener.
        if (voVehicel == null) return

        if (!voVehicel!!.entry_pic.isNullOrEmpty()) {
            // Only the image address is encoded; a record with no entry_pic leaves the image view
            // and its preview click untouched.
            val encode = encode(voVehicel!!.entry_pic!!, "UTF-8")
            YZImageLoader.load(encode, findViewById<View>(R.id.scale_iv_exception_pic) as ImageView)
            val paths = ArrayList<String>()
            paths.add(encode)
            findViewById<View>(R.id.scale_iv_exception_pic).setOnClickListener { MediaNavigationUtils.moveToImagePreview(paths, 0) }
        }
        findViewById<TextView>(R.id.scale_tv_exception_entertime).text = voVehicel?.entry_time
        findViewById<TextView>(R.id.scale_tv_exception_type).text = voVehicel?.abnormalType
        findViewById<AppCompatButton>(R.id.scale_button_commit).setOnClickListener { _ ->
            if (!hasEditAuth) {
                YZToastManager.getInstance().showShort(getString(R.string.scale_has_noedit_permession))
                return@setOnClickListener
            }
            // The empty check runs on the raw text, so input made only of spaces passes and is
            // sent as an empty string after trim.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.scale_et_carnum).text)) return@setOnClickListener
            val carnum = findViewById<EditText>(R.id.scale_et_carnum).text.toString().trim()
            presenter.putVehicleException(voVehicel?.record_id.toString(), carnum)
            // The screen closes right after the request is handed to the presenter, without
            // waiting for renderResult.
            finish()
        }

    }

    override fun initIntent() {
        super.initIntent()
        val bundle = intent.extras
        // Throws if the intent has no extras; a missing topicId entry leaves voVehicel null, which
        // initview then skips.
        voVehicel = bundle!!.getParcelable("topicId")
    }

    /**
     * Percent-encodes each run of characters in the range U+4E00 to U+9FA5 with the given charset
     * and copies everything else unchanged, so slashes and colons in a URL survive; with UTF-8,
     * foo/中文.jpg becomes foo/%E4%B8%AD%E6%96%87.jpg.
     */
    fun encode(str: String, charset: String): String {
        val pattern = Pattern.compile("[\u4e00-\u9fa5]+")
        val matcher = pattern.matcher(str)
        val buffer = StringBuffer()
        while (matcher.find()) {
            matcher.appendReplacement(buffer, URLEncoder.encode(matcher.group(0), charset))
        }
        matcher.appendTail(buffer)
        return buffer.toString()
    }

    private var hasEditAuth: Boolean = false


    private fun initAuth() {
        AuthControlCenter.requestModuleAuth("scale", "/api/v1/", "scale-service/", "default",
                AuthEnum.AUTH_EDIT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        // Events for other modules are ignored; an event for another auth kind leaves the flag as
        // it is but still hides the views if the flag is false.
        if ("scale" != authEvent.moduleKey) return

        if (authEvent.authEnum === AuthEnum.AUTH_EDIT) hasEditAuth = authEvent.value
        if (!hasEditAuth) {
            // Views hidden here are never shown again by this class, even if a later event sets
            // the flag to true.
            findViewById<AppCompatButton>(R.id.scale_button_commit).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.scale_rl_carnum).visibility = View.GONE
        }
    }
}
