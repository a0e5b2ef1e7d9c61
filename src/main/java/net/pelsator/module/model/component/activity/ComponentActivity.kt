/*
 * Shows one component's details on tabbed pages: a ViewPager filled by ComponentPagerAdapter with
 * the component and model ids from the launch intent, linked to a SlidingTabLayout. The selected
 * page index is looked up in ComponentTypeEnum.visibleFuncArray to decide which toolbar menus
 * show. Upload and associate taps are posted as EventBus events, and incoming OperateFileEvent
 * messages switch those two menus through the shared canShow flag. Activity results go to the
 * current page's fragment first, then either rebuild the pager after a template edit or reload
 * every properties page after a property edit.
 */
package net.pelsator.module.model.component.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.model_activity_componet.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.module.baseService.entity.document.AssociateFileEvent
import net.pelsator.module.baseService.entity.document.OperateFileEvent
import net.pelsator.module.baseService.entity.document.UploadFileEvent
import net.pelsator.module.model.R
import net.pelsator.module.model.component.adapter.ComponentPagerAdapter
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.fragment.ComponentPropertiesFragment
import net.pelsator.module.model.component.presenter.ComponentPresenter
import net.pelsator.module.model.component.type.ComponentTypeEnum
import net.pelsator.tab.tablayout.SlidingTabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/model/component")
class ComponentActivity : BaseActivity<IComponentContract.IComponentPresenter>(), IComponentContract.IComponentView {

    private var tabContainer: SlidingTabLayout? = null
    private var adapter: ComponentPagerAdapter? = null

    /**
     * Index of the selected page, used both into visibleFuncArray and into adapter.getItem, so the
     * pager order must match that array.
     */
    private var currentItem: Int = 0

    /**
     * 显示编辑点位图标，只在基础信息集显示
     */
    private lateinit var ivEditNav: ImageView
    private lateinit var ivPrintCode: ImageView
    private lateinit var tvUpload: TextView
    private lateinit var tvAssociate: TextView

    private var componentId: String? = ""
    private var modelId: String? = ""

    /**
     * Stays false on first creation because initView runs before initNav creates the lateinit menu
     * views, and calling setEditNavView then would fail; it is set true only after a template
     * edit, when the menus already exist.
     */
    private var isResultRefresh: Boolean = false

    /**
     * Last value received from OperateFileEvent; upload and associate show only when this is true
     * and the document page is selected.
     */
    private var canShow: Boolean = true

    override fun createPresenter(): IComponentContract.IComponentPresenter? {
        return ComponentPresenter()
    }

    override fun initIntent() {
        if (intent != null) {
            componentId = intent.getStringExtra(KEY_COMPONENT_ID)
            modelId = intent.getStringExtra(KEY_MODEL_ID)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_componet, R.string.base_entity_info, true)
        // Registered here and unregistered in onDestroy, so OperateFileEvent is received only
        // while the activity is alive.
        EventBus.getDefault().register(this)
        lightStatusBar()
        initView()
        // Must follow initView: this creates the menu views, and its final setEditNavView call
        // applies the visibility for the starting page.
        initNav()
    }

    /**
     * 设置导航栏的入口，二维码，编辑，上传附件，关联文档
     */
    private fun initNav() {
        ivPrintCode = addImageMenu(R.drawable.ic_nav_printqr, View.OnClickListener {
            if (!TextUtils.isEmpty(componentId)) {
                presenter.checkQrCode(componentId!!, modelId!!)
            }
        })
        ivEditNav = addImageMenu(R.drawable.base_nav_edit, View.OnClickListener {
            if (!TextUtils.isEmpty(componentId)) {
                // The result returns to onActivityResult with REQUEST_EDIT_PROPERTY, which reloads
                // the properties fragment.
                startActivityForResult(ComponentEditActivity.getCallingIntent(context(), componentId!!), ComponentEditActivity.REQUEST_EDIT_PROPERTY)

            }

        })
        tvUpload = addTextMenu(R.string.base_upload, View.OnClickListener {
            // The activity does no upload itself; it only posts the event, with no data, for
            // whichever subscriber listens.
            EventBus.getDefault().post(UploadFileEvent())
        })
        tvAssociate = addTextMenu(R.string.base_associate, View.OnClickListener {
            EventBus.getDefault().post(AssociateFileEvent())
        })
        setEditNavView(currentItem)

    }

    private fun initView() {
        adapter = ComponentPagerAdapter(context(), fragmentManager, componentId, modelId)
        model_component_vp_frg_container.adapter = adapter
        tabContainer = findViewById(R.id.tab_container)

        // With more than three pages the tab strip keeps 45dp free on its right; otherwise the
        // padding is reset to zero, which matters when initView reruns after a template edit and
        // the page count changes.
        if (adapter!!.count > 3) {
            tabContainer!!.setPadding(0, 0, YZMeasureUtils.dp2px(context(), 45f).toInt(), 0)
        } else {
            tabContainer!!.setPadding(0, 0, 0, 0)
        }

        model_ll_edit_tab_with_line.visibility = View.VISIBLE


        tabContainer!!.setViewPager(model_component_vp_frg_container)
        //设置指定的页面
        tabContainer!!.setCurrentTab(currentItem)
        model_component_vp_frg_container.currentItem = currentItem
        // Holding every page offscreen keeps each fragment attached instead of recreated while
        // swiping between tabs.
        model_component_vp_frg_container.offscreenPageLimit = adapter!!.count
        if (isResultRefresh) {
            setEditNavView(currentItem)
        }
        model_ll_edit_tab.setOnClickListener {
            //编辑模型信息模板
            startActivityForResult(ComponentFunctionEditActivity.getCallingIntent(context()), REQUEST_EDIT)
        }
        model_component_vp_frg_container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentItem = position
                setEditNavView(position)
            }
        })

    }


    private fun setEditNavView(position: Int) {
        // Example: if entry 0 is PROPERTY, page 0 shows the edit and QR icons and hides upload and
        // associate; a DOCUMENT page instead shows upload and associate when canShow is true.
        val voFun = ComponentTypeEnum.visibleFuncArray[position]
        if (voFun.typeEnum == ComponentTypeEnum.PROPERTY) {
            ivEditNav.visibility = View.VISIBLE
            ivPrintCode.visibility = View.VISIBLE
        } else {
            ivEditNav.visibility = View.GONE
            ivPrintCode.visibility = View.GONE
        }
        if (voFun.typeEnum == ComponentTypeEnum.DOCUMENT && canShow) {
            tvUpload.visibility = View.VISIBLE
            tvAssociate.visibility = View.VISIBLE
        } else {
            tvUpload.visibility = View.GONE
            tvAssociate.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded before the result code check, so the current fragment also sees cancelled
        // results.
        adapter?.getItem(currentItem)?.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode) {
            return
        }

        if (requestCode == REQUEST_EDIT) {
            isResultRefresh = true
            // Rebuilds the adapter and pager so changes to the edit template take effect, then
            // restores the menus for currentItem.
            initView()
        }
        if (requestCode == ComponentEditActivity.REQUEST_EDIT_PROPERTY) {
            // Scans every entry, not just the current page, so any PROPERTY page reloads even when
            // another tab is selected.
            for (i in ComponentTypeEnum.visibleFuncArray.indices) {
                if (ComponentTypeEnum.visibleFuncArray[i].typeEnum == ComponentTypeEnum.PROPERTY) {
                    val item = adapter!!.getItem(i)
                    if (item is ComponentPropertiesFragment) item.getData()
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOperateEvent(operateFileEvent: OperateFileEvent) {
        canShow = operateFileEvent.show
        // Reads the pager's own current item rather than the currentItem field, then applies the
        // same rule as setEditNavView's second half.
        if (ComponentTypeEnum.visibleFuncArray[model_component_vp_frg_container.currentItem].typeEnum == ComponentTypeEnum.DOCUMENT && canShow) {
            tvUpload.visibility = View.VISIBLE
            tvAssociate.visibility = View.VISIBLE
        } else {
            tvUpload.visibility = View.GONE
            tvAssociate.visibility = View.GONE
        }
    }

    override fun gotoPrint() {
        // Called back by the presenter through the view contract.
        startActivity(ComponentPrintQrCodeActivity.getCallingIntent(context(), componentId!!, modelId!!))
    }

    override fun onDestroy() {
        // Unregistered before super so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {

        /**
         * Shared by getCallingIntent and initIntent so the writer and reader use the same extra
         * names.
         */
        val KEY_COMPONENT_ID = "componentId"
        val KEY_MODEL_ID = "modelId"
        /**
         * Request code for the template edit screen, checked in onActivityResult to trigger the
         * pager rebuild.
         */
        val REQUEST_EDIT = 1302

        fun getCallingIntent(context: Context, uuid: String,
                             modelId: String?): Intent {
            val intent = Intent(context, ComponentActivity::class.java)
            intent.putExtra(KEY_COMPONENT_ID, uuid)
            intent.putExtra(KEY_MODEL_ID, modelId)
            return intent
        }

    }
}
