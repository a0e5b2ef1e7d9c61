/*
 * Base screen for weighbridge records: two paged lists, today's data and all data, under a tab
 * bar, with a drop-down type menu opened from the title and a filter icon that opens a separate
 * filter page. The activity owns two filter objects, the type screen and the filter data. A menu
 * pick changes the type, and a filter-page result replaces the data. Each change is handed to the
 * page adapter through onScreen. Tab changes set the daily field of the type screen and decide
 * whether the filter icon is shown.
 */
package net.pelsator.module.scale.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.scale_activity_main.*
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.scale.R
import net.pelsator.module.scale.model.entity.DailyEnum
import net.pelsator.module.scale.model.entity.VoWeighBridgeScreen
import net.pelsator.module.scale.model.entity.VoWeighbridgeScreenData
import net.pelsator.module.scale.model.entity.VoWeighbridgeScreentType
import net.pelsator.module.scale.model.entity.WeighbridgeEnum
import net.pelsator.module.scale.ui.adapter.WeighBridgePageAdapter
import net.pelsator.module.scale.ui.adapter.WeighBridgeScreenAdapter
import net.pelsator.module.scale.ui.fragment.AllDataFragment
import net.pelsator.module.scale.ui.fragment.TodayDataFragment
import net.pelsator.tab.tablayout.listener.OnTabSelectListener
import org.greenrobot.eventbus.EventBus

abstract class BaseWeighbridgeActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var voWeighbridgeScreen: VoWeighBridgeScreen? = null
    private var voWeighbridgeScreenData: VoWeighbridgeScreenData? = null
    /**
     * Starts as the first enum value, the same value used for the initial title and the
     * preselected menu entry.
     */
    private var type = WeighbridgeEnum.values().toMutableList().first()
    private var imageMenu: ImageView? = null
    private var menuOpen: Boolean = false
    private var weighbridgeScreenAdapter: WeighBridgeScreenAdapter? = null
    private var todayDataFragment: TodayDataFragment? = null
    private var allDataFragment: AllDataFragment? = null
    private var fragmentAdapter: WeighBridgePageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title begins as the first type's name, so it agrees with initScreen, which marks
        // that same type as selected.
        createView(R.layout.scale_activity_main, WeighbridgeEnum.values().toMutableList().first().nameRes, true)
        lightStatusBar()
        initView()
        // These objects are created after initView, but the listeners read the fields only when
        // they fire, so they see these objects. Existing values are kept.
        if (this.voWeighbridgeScreen == null) this.voWeighbridgeScreen = VoWeighBridgeScreen()
        if (this.voWeighbridgeScreenData == null) this.voWeighbridgeScreenData = VoWeighbridgeScreenData()
        // Runs last, so the filter icon's click handler can pass the two filter objects created
        // above.
        initNav()
    }

    private fun initView() {
        setTitleRightIcon(R.drawable.ic_arrow_drop_down_black)
        setTitleClickLinstener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // menuOpen decides the direction, so each title tap toggles the drop-down.
                if (menuOpen)
                    closeMenu()
                else
                    openMenu()
            }
        })
        fragmentAdapter = WeighBridgePageAdapter(fragmentManager)
        todayDataFragment = TodayDataFragment.newInstance(getTopicCategory())
        allDataFragment = AllDataFragment.newInstance(getTopicCategory())
        fragmentAdapter!!.addFragment(todayDataFragment!!)
        fragmentAdapter!!.addFragment(allDataFragment!!)
        scale_vp.adapter = fragmentAdapter
        // Only two pages are added, so a limit of 2 keeps both fragments alive instead of
        // rebuilding them when the tab changes.
        scale_vp.offscreenPageLimit = 2
        scale_tab_container.setViewPager(scale_vp, resources.getStringArray(R.array.scale_list_weighbridge))
        scale_tab_container.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Positions follow the order the fragments were added: 0 is today's page and 1 is
                // the all-data page.
                if (position == 0) {
                    weighbridgeScreen?.daily = DailyEnum.TODAY_DATA.ordinal
                } else if (position == 1) {
                    weighbridgeScreen?.daily = DailyEnum.ALL_DATA.ordinal
                }
                // The filter icon is hidden for exception management when daily is 0, and shown in
                // every other case.
                if (weighbridgeScreen?.weighbridgeType == WeighbridgeEnum.EXCEPTION_MANAGE && weighbridgeScreen?.daily == 0) {
                    hideMenu()
                } else {
                    showMenu()
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        weighbridgeScreenAdapter = WeighBridgeScreenAdapter(context())
        weighbridgeScreenAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoWeighbridgeScreentType> {
            override fun onItemClick(vo: VoWeighbridgeScreentType?, position: Int) {
                // Throws if the item or its type is null.
                this@BaseWeighbridgeActivity.type = vo?.type!!
                weighbridgeScreenAdapter!!.select(vo)
                if (voWeighbridgeScreen != null) voWeighbridgeScreen!!.weighbridgeType = type
                setTitle(vo.type!!.nameRes)
                // Hands the updated type screen and the current filter data to the pages. The
                // non-null assertion relies on onCreate having created the screen before any click
                // can arrive.
                BaseWeighbridgeActivity@ fragmentAdapter!!.onScreen(voWeighbridgeScreen!!, voWeighbridgeScreenData)
                closeMenu()
            }
        })
        weighbridgeScreenAdapter!!.setObjectList(initScreen())
        scale_list_rv_screen_type.layoutManager = LinearLayoutManager(context())
        scale_list_rv_screen_type.adapter = weighbridgeScreenAdapter
        scale_list_v_mark.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                closeMenu()
            }
        })
    }

    /**
     * Builds one menu entry per enum value in declaration order, and marks only the first as
     * selected.
     */
    private fun initScreen():MutableList<VoWeighbridgeScreentType>{
        val list = mutableListOf<VoWeighbridgeScreentType>()
        val we = WeighbridgeEnum.values().toMutableList().first()
        WeighbridgeEnum.values().forEach {
            val typeImpl = VoWeighbridgeScreentType(it)
            typeImpl.isSelected = it == we

            list.add(typeImpl)
        }
        return list
    }

    /**
     * 打开
     */
    private fun openMenu() {

        // The guard makes repeated calls do nothing, so the open animation is not replayed.
        if (menuOpen) return

        scale_list_rv_screen_type.apply {
            visibility = View.VISIBLE
            animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_open)
        }
        // The mask is shown with the list, and a tap on it closes the menu.
        scale_list_v_mark.apply {
            visibility = View.VISIBLE
            animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_open)
        }

        menuOpen = true


    }

    /**
     * 关闭
     */
    private fun closeMenu() {


        // Does nothing if the menu is already closed, so taps on the mask and picks from the menu
        // can both call it.
        if (!menuOpen) return
        scale_list_rv_screen_type.apply {
            visibility = View.GONE
            animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_close)
        }
        scale_list_v_mark.apply {
            visibility = View.GONE
            animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_close)
        }
        menuOpen = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // Code 2 is the one initNav uses to start the filter page.
        when (requestCode) {
            // request code of the vehicle screen page
            2 -> {
                if (data != null) {
                    // Only the filter data is replaced; the type chosen from the menu stays as it
                    // was.
                    voWeighbridgeScreenData = data.getSerializableExtra("key_screen_data") as VoWeighbridgeScreenData
                    fragmentAdapter?.onScreen(voWeighbridgeScreen!!, voWeighbridgeScreenData)
                }
            }
        }
    }

    /**
     * Read-only access to the type screen, used by the tab listener above.
     */
    val weighbridgeScreen:VoWeighBridgeScreen?
    get() {
        return voWeighbridgeScreen
    }

    val weighbridgeScreendata:VoWeighbridgeScreenData?
    get() {
        return voWeighbridgeScreenData
    }

    private fun getTopicCategory():String{
        // Empty when there is no intent or no category extra; the category is given to both pages when they are
        // created.
        var category = ""
        if(intent!=null){
            category = intent.getStringExtra("KEY_SCALE_WEIGHBRIDGE_CATEGORY") ?: ""
        }
        return category
    }

    /**
     * Keeps the icon view, so hideMenu and showMenu can toggle it later.
     */
    fun initNav() {
        imageMenu =
                addImageMenu(R.drawable.ic_common_screen, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The filter page starts from the current screen and data, and its result
                        // returns through onActivityResult.
                        startActivityForResult(VehicleScreenActivity.getCallingIntent(context(), voWeighbridgeScreen, voWeighbridgeScreenData), 2)
                    }

                })
    }

    fun hideMenu() {
        imageMenu?.visibility = View.GONE

    }

    fun showMenu() {
        imageMenu?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    /**
     * No presenter is used.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object

}
