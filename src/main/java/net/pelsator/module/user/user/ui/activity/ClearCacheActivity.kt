/*
 * Settings screen for clearing app cache that hands all size lookups and deletions to
 * ClearCachePresenter. The presenter reports back through renderCacheDirSize and
 * renderFileCacheDirSize, which write into two labels. Sizes are requested on every resume, and a
 * third button opens ProjectsCacheActivity for per-project cleanup.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.ClearCachePresenter

class ClearCacheActivity: BaseActivity<ClearCachePresenter>() ,IUserContract.IClearCacheView{


    override fun createPresenter(): ClearCachePresenter  = ClearCachePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_clear_cache,R.string.user_setting_clear_cache,true)
        lightStatusBar()
        initView()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData(){
        // The result does not come back here; the presenter answers through the two render
        // callbacks below.
        presenter.getCacheSize()
    }

    private fun initView(){
        // Confirmation dialog first; only the positive button asks the presenter to clear the
        // cache folder.
        findViewById<TextView>(R.id.user_tv_cache_clear).setOnClickListener{showAlert(R.string.user_cache_clear_title,"",YZDialogBuilder.OnPositiveClickListener{ presenter.clearCacheDir()})}
        findViewById<TextView>(R.id.user_tv_loacal_data_manage).setOnClickListener{startActivity(ProjectsCacheActivity.getCallingIntent(context()))}
        // The one-tap clear empties both the cache folder and the file cache folder, in that
        // order, behind a single confirmation.
        findViewById<TextView>(R.id.user_tv_once_clear).setOnClickListener{showAlert(R.string.user_clear_all_data,"",YZDialogBuilder.OnPositiveClickListener{presenter.clearCacheDir();presenter.clearFileCacheDir()})}
    }

    override fun renderFileCacheDirSize(fileCacheSize: String) {
        findViewById<TextView>(R.id.user_tv_local_text).text = fileCacheSize
    }

    override fun renderCacheDirSize(cacheSize: String) {
        findViewById<TextView>(R.id.user_tv_cache_text).text = cacheSize
    }

    companion object {
        fun getCallingIntent(context: Context) = Intent(context,ClearCacheActivity::class.java)
    }
}
