/*
 * Shows a web page in a WebView whose address comes from a remote map setting. onCreate sets up
 * the WebView and then starts the request. The request runs on the io scheduler and its result
 * arrives on the main thread, where the WebView loads WEB_BOARD_OVERALL. The progress shown before
 * the request is hidden when a page finishes loading or when the request fails. Back presses step
 * through the WebView history before the activity closes.
 */
package net.pelsator.module.panoramic.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import kotlinx.android.synthetic.main.map_panoramicmap_activity_layout.*
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.panoramic.R
import net.pelsator.module.panoramic.model.entity.NetMapSetting
import net.pelsator.module.scale.model.scale.remote.MapRemoteDataSource
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class PanoramicMapActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    private var mapSettingSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.map_panoramicmap_activity_layout, context().getString(R.string.map_panoramic_map_name), true, true)
        lightStatusBar()
        // initView must run before initData so the onPageFinished hook is in place before any URL
        // loads; otherwise the progress would never be hidden on success.
        initView()
        initData()
    }

    private fun initData() {
        showProgress()
        mapSettingSubscription = subscribe(MapRemoteDataSource().getMapSetting(),
                Action1<NetMapSetting?> {
                    // Progress stays visible here and is hidden only by onPageFinished.
                    map_webView.loadUrl(it?.WEB_BOARD_OVERALL)
                },
                Action1<Throwable> {
                    hideProgress()
                    Toast.makeText(context(), getString(R.string.map_empty_map), Toast.LENGTH_LONG).show()
                }
        )
    }

    private fun initView() {
        map_webView.settings.javaScriptEnabled = true
        map_webView.settings.domStorageEnabled = true
        map_webView.webChromeClient = WebChromeClient()
        val webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgress()
            }
        }
        map_webView.webViewClient = webViewClient
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onBackPressed() {
        if (map_webView.canGoBack()) {
            map_webView.goBack()
        } else {
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        // Unsubscribing before the WebView is destroyed stops a late result from calling loadUrl
        // on a destroyed view.
        mapSettingSubscription?.unsubscribe()
        super.onDestroy()
        map_webView.destroy()
    }

    /**
     * subscribeOn moves the network work off the main thread, and observeOn brings both callbacks
     * back to it so they can touch views.
     */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
    }

    companion object {

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, PanoramicMapActivity::class.java)
        }
    }
}
