package net.pelsator.module.cost.base.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.ui.activity.CostScreenActivity
import net.pelsator.module.cost.base.ui.activity.CostTemplesActivity
import net.pelsator.module.cost.base.ui.adapter.CostsPageAdapter
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

open class CostListFragment : BaseBarFragment<IBasePresenter<IBaseView>>() {

    open var mFragmentAdapter: CostsPageAdapter? = null
    open var allDataFragment: AllDataFragment? = null
    open var todoDataFragment: TodoDataFragment? = null
    open var draftDataFragment: DraftDataFragment? = null
    var imageMenuAdd: ImageView? = null
        private set
    var imageMenu: ImageView? = null
    /**
     * Filter data. It is sent to the screen activity and replaced by that activity's result, and
     * getEstimateScreen hands it to other code.
     */
    open var mVoEstimateScreenData: VoEstimateScreenData? = null

    /**
     * Stays empty unless initIntent finds arguments.
     */
    open var category = ""
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? {
        return createView(inflater, container, R.layout.cost_fragment_estimatecosts_list, true)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
        // A default is made only when none is set yet, so an existing filter is kept.
        if (mVoEstimateScreenData == null) {
            mVoEstimateScreenData = VoEstimateScreenData()
        }
    }

    open fun initView() {
        initNave()
        mFragmentAdapter = CostsPageAdapter(childFragmentManager)
        allDataFragment = AllDataFragment.newInstance()
        todoDataFragment = TodoDataFragment.newInstance()
        draftDataFragment = DraftDataFragment.newInstance()
        // Add order sets the page order, which must match the tab titles from cost_list_type by
        // index.
        mFragmentAdapter!!.addFragment(allDataFragment)
        mFragmentAdapter!!.addFragment(todoDataFragment)
        mFragmentAdapter!!.addFragment(draftDataFragment)

        view!!.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).setAdapter(mFragmentAdapter)
        // With three pages and a limit of 3, no page is ever further than the limit from the
        // current one, so all three stay created.
        view!!.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list).setOffscreenPageLimit(3)
        view!!.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setViewPager(view!!.findViewById<YZNoScrollViewPager>(R.id.cost_vp_list), resources.getStringArray(R.array.cost_list_type))

        view!!.findViewById<SlidingTabLayout>(R.id.cost_tab_container).setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {

            }

        })

    }

    override fun initIntent() {
        if (arguments != null) {
            // If arguments exist but lack KEY_CATEGORY, the !! throws.
            category = arguments!!.getString("KEY_CATEGORY")!!
        }
    }

    open fun initNave() {
        imageMenuAdd = addImageMenu(net.pelsator.module.sheet.R.drawable.base_nav_add, View.OnClickListener { moveToChooseTemple() })
        imageMenu = addImageMenu(R.drawable.base_ic_nav_screen_new, View.OnClickListener { moveToScreen() })
    }

    open fun moveToChooseTemple() {
        startActivity(CostTemplesActivity.getCallingIntent(context()))
    }

    open fun moveToScreen() {
        // Request code 2 is the one onActivityResult checks for.
        startActivityForResult(CostScreenActivity.getCallingIntent(context(), mVoEstimateScreenData), 2)
    }

    fun getEstimateScreen(): VoEstimateScreenData? {
        return mVoEstimateScreenData
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or other result codes leave the filter unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (requestCode == 2 && data != null) {
            // The returned filter replaces the stored one before it is forwarded, so a later
            // moveToScreen starts from it.
            mVoEstimateScreenData = data.getSerializableExtra("key_screen_data") as VoEstimateScreenData
            val mModuleType = data.getStringExtra("key_module_type")
            // The adapter is null only if initView has not run yet.
            if (mFragmentAdapter != null) {
                mFragmentAdapter!!.onScreen(mVoEstimateScreenData!!, mModuleType)
            }
        }
    }

    companion object {
        /**
         * The category is stored under KEY_CATEGORY, which initIntent reads back.
         */
        fun newInstance(category: String): CostListFragment {
            val estimateListFragment = CostListFragment()
            val bundle = Bundle()
            bundle.putString("KEY_CATEGORY", category)
            estimateListFragment.arguments = bundle
            return estimateListFragment
        }
    }

}
