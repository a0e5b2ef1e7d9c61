/*
 * Lists pushpin types from five modules of authorised functions (topic, camera, monitor, form,
 * hotwork) and returns the one the user taps. The caller's current key and category travel in the
 * start intent, are read in initIntent and used in getData to pre-mark matching rows. The rows
 * come from a function provider fetched through ARouter, not from a presenter, which is why
 * createPresenter returns null. A tap flags the row, puts the adapter's selected items in the
 * result under KEY_SELECT_STRING and finishes with RESULT_OK.
 */
package net.pelsator.module.model.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.router.provider.IProjectFunctionProvider
import net.pelsator.module.baseService.presenter.BaseSelectPresenter
import net.pelsator.module.baseService.yzselectitemview.BaseSelectActivity
import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem
import net.pelsator.module.model.R

class SelectPushPinActivity : BaseSelectActivity<BaseSelectPresenter<IBaseView>>() {

    companion object{

       fun getCallingIntent(context: Context,skey:String?,scategory:String?): Intent {
           // The key goes under PUSHPINTYPEKEYP and the category under PUSHPINTYPECATEGORY; both
           // may be null.
           val intent = Intent(context,SelectPushPinActivity::class.java)
           intent.putExtra("KEY_SINGLE_MODE",true)
           intent.putExtra("PUSHPINTYPEKEYP",skey)
           intent.putExtra("PUSHPINTYPECATEGORY",scategory)
           return intent
        }
    }
    private var currentName: String? = ""
    private var currentCategory: String? = ""

    /**
     * Rows are added in a fixed order (topic, camera, monitor, form, hotwork), and that is the
     * order the adapter shows.
     */
    override fun getData() {

       val objList = ArrayList<VoBaseSelectItem>()
       val  selectTopicTypes  =  getTopicScreenData()
       val   angleTypes = getMonitorScreenData()
        val cameraTypes = getCameraScreenData() //照相机
        val formTypes =  getFormScreenData()
       val selectHotworkTypes = getHotworkScreenData()

        for(item in selectTopicTypes ){
          objList.add(item)
       }
        for(item in cameraTypes ){
            objList.add(item)
        }
       for(item in angleTypes ){
        objList.add(item)
       }
        for(item in formTypes){
            objList.add(item)
        }
        for(item in selectHotworkTypes){
            objList.add(item)
        }
        // Pull-to-refresh is turned off; the list is only rebuilt from the provider calls above.
        swipeRefreshLayout?.isEnabled=false
        for(item in objList){
           // The match is case-sensitive and needs both name and category to agree; every row that
           // matches is marked, so duplicates are all pre-selected.
           if(item.name.equals(currentName,false) && item.category.equals(currentCategory,false)){
               item.selected=true
           }
        }
        adapter!!.objectList = objList
    }

    override fun addTitle() {

       setTitle(getString(R.string.model_select_pushpin_type))
    }

    override fun initIntent() {
        super.initIntent()
        // Uses !! on extras; an intent built by getCallingIntent always carries extras, but one
        // without them throws here.
        currentName = intent.extras!!.getString("PUSHPINTYPEKEYP")
        currentCategory=intent.extras!!.getString("PUSHPINTYPECATEGORY")
    }

    override fun onSingleClick(voBaseSelectItem: VoBaseSelectItem) {
       // The tapped row is flagged before the adapter is asked for selected items; a row
       // pre-marked in getData is not cleared first.
       voBaseSelectItem.selected = true
       val intentService = Intent()
       intentService.putExtra("KEY_SELECT_STRING", adapter!!.getMultSelected())
       setResult(Activity.RESULT_OK, intentService)
       finish()
    }

    override fun createPresenter(): BaseSelectPresenter<IBaseView>? = null

    /**
     * Built during construction, before onCreate; if the route gives no provider, the non-null
     * cast throws there.
     */
    private val projectFuncRepository = (ARouter.getInstance().build("/project/module/function").navigation() as IProjectFunctionProvider)

    fun getTopicScreenData(): List<VoBaseSelectItem> {
        val topicTypeList = ArrayList<VoBaseSelectItem>()

        val list = projectFuncRepository.getModuleAuthFunctions("topic")

        if (!list.isEmpty()) {
            for (i in list.indices) {
                // getOrNull with ?.let skips null entries, so the result keeps the provider's
                // order minus any nulls; an empty list gives an empty result.
                list.getOrNull(i)?.let {VoBaseSelectItem(it.getKey(), it.getCategory(), it.getName() ,false)  }    ?.apply { topicTypeList!!.add(this) }
            }
        }

        return topicTypeList
    }
    /**
     * Same mapping as getTopicScreenData, for the camera module.
     */
    fun getCameraScreenData(): List<VoBaseSelectItem> {
        val cameraTypeList = ArrayList<VoBaseSelectItem>()

        val list = projectFuncRepository.getModuleAuthFunctions("camera")

        if (!list.isEmpty()) {
            for (i in list.indices) {
                list.getOrNull(i)?.let {VoBaseSelectItem(it.getKey(), it.getCategory(), it.getName() ,false)  }    ?.apply { cameraTypeList!!.add(this) }
            }
        }

        return cameraTypeList
    }
    /**
     * Same mapping, for the monitor module.
     */
    fun getMonitorScreenData(): List<VoBaseSelectItem> {
        val monitorTypeList = ArrayList<VoBaseSelectItem>()

        val list = projectFuncRepository.getModuleAuthFunctions("monitor")

        if (!list.isEmpty()) {
            for (i in list.indices) {
                list.getOrNull(i)?.let {VoBaseSelectItem(it.getKey(), it.getCategory(), it.getName() ,false)  }    ?.apply { monitorTypeList!!.add(this) }
            }
        }

        return monitorTypeList
    }

    /**
     * Same mapping, for the form module.
     */
    fun getFormScreenData(): List<VoBaseSelectItem> {
        val formTypeList = ArrayList<VoBaseSelectItem>()

        val list = projectFuncRepository.getModuleAuthFunctions("form")

        if (!list.isEmpty()) {
            for (i in list.indices) {
                list.getOrNull(i)?.let {VoBaseSelectItem(it.getKey(), it.getCategory(), it.getName() ,false)  }    ?.apply { formTypeList!!.add(this) }
            }
        }

        return formTypeList
    }
    /**
     * Same mapping, for the hotwork module.
     */
    fun getHotworkScreenData(): List<VoBaseSelectItem> {
        val hotworkTypeList = ArrayList<VoBaseSelectItem>()

        val list = projectFuncRepository.getModuleAuthFunctions("hotwork")

        if (!list.isEmpty()) {
            for (i in list.indices) {
                list.getOrNull(i)?.let {VoBaseSelectItem(it.getKey(), it.getCategory(), it.getName() ,false)  }    ?.apply { hotworkTypeList!!.add(this) }
            }
        }

        return hotworkTypeList
    }
}
