/*
 * A standalone multi-select screen. A caller builds the intent with getCallingIntent, which
 * serializes the items to JSON. initIntent parses them back into selectDataList, and onCreate
 * shows the title and the list. The adapter always works on a copy, so toggling rows never touches
 * the received items, and reset hands the adapter a fresh copy. Confirm passes the adapter's
 * selected items to the callback held by MultiSelectOptions when one is set, then closes without
 * setting an activity result.
 */
package net.pelsator.module.baseService.yzselectitemview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import kotlinx.android.synthetic.main.base_activity_multi_select.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzbutton.YZButton
import net.pelsator.lib.ui.yzbutton.YZTextButton
import net.pelsator.module.baseService.R

/**
 * Desc  公用多选页面
 */

class MultiSelectActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    /**
     * The items exactly as received; only copies of them are given to the adapter.
     */
    private val selectDataList = ArrayList<VoMultiSelectItem>()
    private lateinit var multiSelectAdapter: MultiSelectAdapter
    /**
     * An empty title makes onCreate fall back to the default multi-select title string.
     */
    private var title: String=""
    /**
     * The screen has no presenter.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }



    /**
     * title must be filled in before createView in onCreate reads it.
     */
    override fun initIntent() {
        title = intent.extras.getString(MULTI_SELECT_TITLE,"")
        val multiSelectJsonStr = intent.extras.getString(MULTI_SELECT_LIST, "")
        // A missing or empty JSON string leaves the list empty, so the screen shows no rows.
        if (YZTextUtils.isNull(multiSelectJsonStr)) return
        val selectDatas = JsonSerializer.getInstance().fromJsonList(multiSelectJsonStr, VoMultiSelectItem::class.java)
        selectDataList.addAll(selectDatas)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(
                R.layout.base_activity_multi_select,
                if (YZTextUtils.isNull(title)) getString(R.string.common_multi_select_title)
                else title, true, true)
        lightStatusBar()
        // initView creates the lateinit adapter, and initData then uses it, so swapping these
        // calls would throw.
        initView()
        initData()
    }

    private fun initData() {

        multiSelectAdapter.setObjectList(copyDatas(selectDataList))
    }

    private fun initView() {
        base_rv_multi_select.layoutManager = LinearLayoutManager(context())
        base_rv_multi_select.addItemDecoration(YZRecyclerViewDivider.create(0))
        // With change animations off, a row toggled through notifyItemChanged is redrawn in place
        // without a crossfade.
        val itemAnimator = base_rv_multi_select.getItemAnimator()
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        multiSelectAdapter = MultiSelectAdapter(context())
        base_rv_multi_select.adapter = multiSelectAdapter
        // The callback receives the live item objects from the adapter, and the screen closes
        // whether or not a callback is set.
        base_bt_multi_select_ensure.setOnClickListener {
            if (MultiSelectOptions.getInstance().multiSelectCallBack != null) {
                MultiSelectOptions.getInstance().multiSelectCallBack.onResult(multiSelectAdapter.selected)
            }
            finish()
        }
        // Reset discards every toggle by loading a fresh copy of the original items.
        base_bt_multi_select_reset.setOnClickListener { multiSelectAdapter.setObjectList(copyDatas(selectDataList)) }
    }

    /**
     * Builds new items with the same name and flag, so later toggles change only the copies.
     */
    private fun copyDatas(multiSelectArrayList: List<VoMultiSelectItem>): List<VoMultiSelectItem> {
        val multiSelectItemsList = ArrayList<VoMultiSelectItem>()
        for (item in multiSelectArrayList) {
            multiSelectItemsList.add(VoMultiSelectItem(item.itemName, item.select))
        }
        return multiSelectItemsList
    }

    companion object {
        const val MULTI_SELECT_TITLE = "MULTI_SELECT_TITLE"
        const val MULTI_SELECT_LIST = "MULTI_SELECT_LIST"
        /**
         * 得到启动多选页面的Intent
         * @param context context
         * @param multiSelectItems multiSelectItems
         * @param title title
         * @return result
         */
        fun getCallingIntent(context: Context, multiSelectItems: List<VoMultiSelectItem>,title:String): Intent {
            val intent = Intent(context, MultiSelectActivity::class.java)
            intent.putExtra(MULTI_SELECT_TITLE ,title)
            intent.putExtra(MULTI_SELECT_LIST, JsonSerializer.getInstance().serialize(multiSelectItems))
            return intent
        }
    }
}
