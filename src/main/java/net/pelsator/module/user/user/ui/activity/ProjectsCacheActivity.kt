/*
 * Lists cached project directories with their sizes and lets the user wipe them all. Every
 * onResume reloads the list. projectData builds it on an IO thread from the cached-project map and
 * the project provider. initData then shows either the list or user_ev_organization on the main
 * thread. initView has to run first, because it creates the adapter that initData fills.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.user_activity_projects_cache.*

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.router.provider.IProjectProvider
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.user.R
import net.pelsator.module.user.user.adapter.CacheProjectAdapter
import net.pelsator.module.user.user.model.entity.VoCacheProjcet

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class ProjectsCacheActivity : BaseActivity<IBasePresenter<IBaseView>>(){

    /**
     * Null until initView creates it; initData reaches it only through a null-safe call.
     */
    private var adapter: CacheProjectAdapter? = null

    /**
     * This screen uses no presenter.
     */
    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_projects_cache, R.string.user_local_data, true, true)
        lightStatusBar()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes entries and sizes each time the screen returns to the
        // foreground, not only after creation.
        initData()
    }

    internal fun initData() {
        // A null or empty list hides the list view and shows user_ev_organization; the adapter is
        // only handed non-empty lists.
        subscribe(projectData, Action1 { cacheProjcets ->
            if (cacheProjcets != null && !cacheProjcets.isEmpty()) {

                user_rv_clear_local.setVisibility(View.VISIBLE)
                user_ev_organization.setVisibility(View.GONE)
                adapter?.setObjectList(cacheProjcets)
            } else {
                user_rv_clear_local.setVisibility(View.GONE)
                user_ev_organization.setVisibility(View.VISIBLE)
            }

        }, Action1 { throwable -> })
    }

    fun getAdapter(): CacheProjectAdapter? {
        return adapter
    }

    private fun initView() {
        adapter = CacheProjectAdapter(context())
        user_rv_clear_local.setLayoutManager(LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false))
        user_rv_clear_local.addItemDecoration(YZRecyclerViewDivider.create(0))
        user_rv_clear_local.setAdapter(adapter)
        user_tv_clear_local.setOnClickListener {
            // The cache is cleared on the listener's thread, then initData rebuilds the list from
            // whatever remains.
            showAlert(R.string.user_delete_local_all_data, "", YZDialogBuilder.OnPositiveClickListener { dialog -> YZCommonConstants.clearAppFileCacheDir()
                initData()
            })
        }
    }


    // Cached projects whose names the project provider still knows, with their cache size and path
    val projectData: Observable<List<VoCacheProjcet>>
        get() = Observable.defer<List<VoCacheProjcet>> {
            // Map from project key to cache directory path. Because of defer, this read and the
            // size scans below run on each subscription, on the IO thread picked in subscribe.
            var cacheProjects = YZCommonConstants.getCachedProject()
            // If nothing is registered at this route, the result is null, every name lookup gives
            // null and the list comes out empty.
            var iProjectProvider = ARouter.getInstance().build("/project/provider").navigation() as IProjectProvider?
            var list = mutableListOf<VoCacheProjcet>()
            for (itemProject in cacheProjects.entries) {
                var apiProjcet = VoCacheProjcet()
                var projectNameSync = iProjectProvider?.getProjectNameSync(itemProject.key)
                // Entries whose name is null or empty are dropped, so a directory the provider
                // cannot name is not shown.
                if (!TextUtils.isEmpty(projectNameSync)) {
                    apiProjcet.projcetName = projectNameSync
                    apiProjcet.size = YZFileUtils.getShowFileDirsSize(itemProject.value)
                    apiProjcet.path = itemProject.value
                    list.add(apiProjcet)
                }
            }
            Observable.just(list)
        }

    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription {
        // Work runs on the IO scheduler and both callbacks run on the main thread, so they may
        // touch views.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)
    }


    companion object {

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ProjectsCacheActivity::class.java)
        }
    }
}
