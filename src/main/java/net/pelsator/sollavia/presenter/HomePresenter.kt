package net.pelsator.sollavia.presenter

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter

import java.util.concurrent.TimeUnit

import net.pelsator.sollavia.R
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.model.manager.HomeManager
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.announcement.model.manager.AnncesManager
import net.pelsator.module.baseService.utils.BackGroundUtils
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.presenter.ModelListPresenter
import net.pelsator.module.moments.model.manager.MomentManager
import net.pelsator.module.todo.model.manager.TodoManager
import net.pelsator.module.user.project.model.manager.ProjectManager
import net.pelsator.module.user.user.model.manager.UserManager

import net.pelsator.sollavia.ui.activity.AllModuleFunctionActivity
import net.pelsator.module.baseService.entity.function.VoModuleFunction

import rx.Observable

/**
 * Passes ModelConstant.MODEL_CURRENT_DONWLOAD to the base presenter; the modelManager used in
 * getLastModel is inherited from there, not declared here.
 */
class HomePresenter(context: Context) : ModelListPresenter<IHomeContract.IHomeView>(context, ModelConstant.MODEL_CURRENT_DONWLOAD), IHomeContract.IHomePresenter {

    private val homeManager = HomeManager()
    private val projectManager = ProjectManager()
    private val manager = TodoManager()
    private val momentManager = MomentManager()
    private val anncesManager = AnncesManager()
    private val userManager = UserManager()
    override fun getCardGroup() {
        // Progress is hidden in both the success and the error branch, so the indicator never
        // stays up after this request ends.
        view.showProgress()
        subscribe(homeManager.getCardGroup(),{
            view.hideProgress()
            view.renderCardGroup(it.getAddedCards())
        },{
            it.printStackTrace()
            view.hideProgress()
        })
    }

    /**
     * Each section has its own subscription and error handler, so one failing request leaves the
     * other sections to render.
     */
    override fun getCardData() {
       sync()
       getProjectInformationData()
       getAgencyData()
       getDynamicData()
       getNoticeData()
       getLastModel()
    }

    private fun sync(){
        // The route is resolved through ARouter; the as? cast gives null when the path does not
        // resolve to an ISyncProvider, and then only progress is hidden.
        val sync = ARouter.getInstance().build("/project/sync").navigation() as? ISyncProvider
        if (sync != null) {
            subscribe(sync.sync(),{
                view.hideProgress()
            },{
                it.printStackTrace()
                view.hideProgress()
            })
        } else {
            view.hideProgress()
        }
    }

    override fun startChange() {
        // The first tick comes after 3 seconds, then one every 3 seconds, each asking the view to
        // show the next notice.
        subscribe(Observable.interval(3,3,TimeUnit.SECONDS),{
            view.changeNotice()
        },{
            it.printStackTrace()
        })
    }

    // Every five minutes, tells the server the user is still logged in while the app is in the foreground
    override fun startHeartbeat(context: Context) {
        // Both delays are 300 seconds, so no heartbeat is sent when this is called; the first goes
        // out after five minutes.
        subscribe(Observable.interval(5*60,5*60,TimeUnit.SECONDS),{
            // The check runs on every tick with the context given at start, so a tick while in the
            // background is skipped and the next chance comes one interval later.
            if (!BackGroundUtils.isBackground(context))
                // Each heartbeat is its own subscription, and its result is ignored.
                subscribe(userManager.logged(),{},{it.printStackTrace()})
        },{it.printStackTrace()})
    }

    private fun getNoticeData() {
        subscribe(anncesManager.anncesAllReceived, {
            // Caps the list at five: 8 received renders the first 5, and 3 renders all 3.
            if (it.size > 5) view.renderNoticeData(it.take(5))
            else view.renderNoticeData(it)
        },{
            it.printStackTrace()
        })
    }

    private fun getDynamicData() {
        // Asks for up to 20 moments but renders at most two; for example, 7 returned shows the
        // first 2.
        subscribe(momentManager.getMoments(0,20,"","default"),{
            if (it.size>2) view.renderDynamicData(it.take(2))
            else view.renderDynamicData(it)
        },{it.printStackTrace()})
    }

    private fun getAgencyData() {
        subscribe(manager.getAllTodos(),{
            if (it.size>2) view.renderAgencyData(it.take(2))
            else view.renderAgencyData(it)
        },{
            it.printStackTrace()
        })
    }

    override fun getCommonlyUsedData() {
        subscribe(homeManager.getRecentOrCommonlyModuleFunctions("COMMONLY_MODULE_FUNCTION"), {
            // The copy lets the extra entry be appended without changing the list the manager
            // emitted.
            val list = it.toMutableList()
            // Trailing "all" entry that opens the full function list
            list.add(object : VoModuleFunction("KEY_ALL_KEY","all","KEY_ALL_NAME",R.string.base_all,"KEY_ALL_ORDER",99,
                    "KEY_ALL_VISIBLE",true,"KEY_ALL_CATEGORY","all","all","default","全部"){
                // Tapping this entry opens AllModuleFunctionActivity instead of a module route.
                override fun navigation(context: Context) {
                    context.startActivity(AllModuleFunctionActivity.getCallingIntent(context))
                }
                override fun getFunctionIcon() = R.drawable.ic_function_all
            })
            view.renderCommonlyUsedData(list)
        },{
            it.printStackTrace()
        })
    }

    private fun getProjectInformationData() {
        // belongtoId is read from the shared cache at call time, so the id current when
        // getCardData runs is the one used.
        subscribe(projectManager.getNetProject(AppBaseCache.getInstance().belongtoId),{
            view.renderProjectData(it)
            // Weather is requested only when both the address and the area are non-null; otherwise
            // the weather section is not rendered.
            val area = it.address?.area
            area?.let {
                getWeatherData(area)
            }
        },{
            it.printStackTrace()
        })
    }

    private fun getWeatherData(area: String) {
        subscribe(homeManager.getWeatherNow(area),{
            view.renderWeatherData(it)
        },{
            it.printStackTrace()
        })
    }

    override fun getLastModel() {
        // The last models render as returned, with no cap like the other sections have.
        subscribe(modelManager.getLastModels(),{
            view.renderLastModel(it)
        },{it.printStackTrace()})
    }
}
