/*
 * Shows a network settings screen with one switch that mirrors the cached Wi-Fi download hint
 * flag. initView creates the SwitchCompat in code, sets it from the cache, places it in the
 * label's right-hand slot and only then attaches its listener. Each toggle writes straight back to
 * the cache.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZLabel
import net.pelsator.module.user.R

class NetWorkSettingActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_network_setting, R.string.user_setting_network_setting, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        val instance = AppBaseCache.getInstance()
        val wifiHint = SwitchCompat(context())
        wifiHint.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The checked state is set before the listener is attached, so loading the initial value
        // does not write back to the cache.
        wifiHint.isChecked = instance.isWifiDownloadHint
        val labelWifiHint = findViewById<View>(R.id.user_label_wifi_hint) as YZLabel
        labelWifiHint.addRightContentView(wifiHint)
        wifiHint.setOnCheckedChangeListener { buttonView, isChecked -> instance.isWifiDownloadHint = isChecked }
    }

    /**
     * Returns null, so this screen runs without a presenter.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, NetWorkSettingActivity::class.java)
        }
    }
}
