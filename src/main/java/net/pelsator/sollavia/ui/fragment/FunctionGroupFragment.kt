/*
 * Shows one function group: a top banner picked by the shared position, a gradient-coloured title
 * in a custom asset font, a description, and a four-column grid of the group's functions. Which
 * group is shown comes only from the companion's static fields, so callers set them before the
 * fragment is created or shown again. initData reads those fields on view creation and again on
 * every unhide, empties the grid and asks the presenter for the group's functions.
 * renderFunctionList fills the grid, and opening a grid item makes the presenter save it as a
 * recent module.
 */
package net.pelsator.sollavia.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import java.io.File

import kotlinx.android.synthetic.main.main_fragment_function_group.*

import net.pelsator.sollavia.R
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.presenter.FunctionGroupPresenter
import net.pelsator.sollavia.ui.adapter.ModuleFunctionAdapter
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.util.YZStatusBarUtil
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.ui.YZLinearGradientFontSpan
import net.pelsator.lib.ui.YZRecyclerViewMarginAll

class FunctionGroupFragment : BaseBarFragment<FunctionGroupPresenter>(), IHomeContract.IFunctionGroupView {
    private lateinit var adapter: ModuleFunctionAdapter

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.main_fragment_function_group)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YZStatusBarUtil.fitTransparencyBar(activity)
        YZStatusBarUtil.fitScreenLightMode(activity, false)
        initView()
        initData()
    }

    companion object {
         /**
          * Shared by every instance rather than held per fragment. position picks the banner
          * drawable by name, so position 3 gives banner_ic_custom_3.
          */
         var position = 1
         var name: String? = ""

         var desc: String? = ""

         var groupId: String? = ""

        fun newInstance(): FunctionGroupFragment {
            return FunctionGroupFragment()
        }
    }

    private fun initView() {
        // The 1 passed to the adapter is kept as given.
        adapter = ModuleFunctionAdapter(context(), 1)
        rv_function.layoutManager = GridLayoutManager(context(), 4)
        rv_function.addItemDecoration(YZRecyclerViewMarginAll.create(10))
        rv_function.adapter = adapter
        adapter.setOnModuleFunctionOpenedListener(object : ModuleFunctionAdapter.OnModuleFunctionOpenedListener {
            override fun onFunctionOpened(moduleFunction: IModuleFunction) {
                presenter.saveRecentModule(moduleFunction)
            }
        })
    }

    fun initData() {
        // getIdentifier looks the drawable up by name at runtime and returns 0 when no drawable
        // has that name.
        val drawableName = "banner_ic_custom_$position"
        val drawable = resources.getIdentifier(drawableName, "drawable", context().packageName)
        iv_group_top_bg.setImageResource(drawable)

        // The title colour runs as a gradient from white to main_group_fragment_title.
        tv_title.text = YZLinearGradientFontSpan.getRadiusGradientSpan(name, ContextCompat.getColor(context(), R.color.common_white), ContextCompat.getColor(context(), R.color.main_group_fragment_title))
        tv_desc.text = desc
        //设置标题字体
        val typeFace = Typeface.createFromAsset(activity.assets, "fonts" + File.separator + "function_title_style.ttf")
        tv_title.typeface = typeFace
        // Old items are cleared first so the previous group's functions do not stay visible while
        // the new list loads. When groupId is null or empty, no request is made and the grid stays
        // empty.
        adapter.clearData()
        if (!TextUtils.isEmpty(groupId)) {
            presenter.getFunctionsByGroupId(groupId!!)
        }
    }

    /**
     * Runs when the host shows this fragment again after hiding it. It reapplies the status bar
     * mode and reloads, because the companion fields may now describe a different group.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            YZStatusBarUtil.fitScreenLightMode(activity, false)
            initData()
        }
    }

    override fun createPresenter(): FunctionGroupPresenter {
        return FunctionGroupPresenter()
    }

    /**
     * Replaces whatever the grid held with the given list.
     */
    override fun renderFunctionList(list: List<IModuleFunction>) {
        adapter.setObjectList(list)
    }
}
