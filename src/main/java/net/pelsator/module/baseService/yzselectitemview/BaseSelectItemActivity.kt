/*
 * A base activity for a list picker. onCreate reads single or multi mode and any earlier selection
 * from the intent, then calls subclass hooks for the title, the default item and the adapter
 * before it wires up the RecyclerView, item clicks and pull-to-refresh. Each click is routed to
 * the adapter. In single mode the activity returns at once; in multi mode rows are toggled until
 * the confirm menu is pressed. The result goes back to the caller as a KEY_SELECT_STRING extra
 * built by the adapter's getSelect.
 */
package net.pelsator.module.baseService.yzselectitemview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.base_activity_select_item.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R

/**
 * Desc  选择泛型基类
 */
abstract class BaseSelectItemActivity<A: BaseSelectItemAdapter> : BaseActivity<IBasePresenter<IBaseView>>(), IBaseView {


    var isSingle: Boolean = false
        private set // 是否是单选模式
    private var selectString: String? = null // 初始化时的选择
    var adapter: A? = null
    /**
     * checkAll only updates this item when its id is VoBaseSelectItem.ALL.
     */
    private var defaultSelect: VoBaseSelectItem? = null // 默认选择项


    companion object {
        const val KEY_SINGLE_MODE = "KEY_SINGLE_MODE" // 单选模式标识
        const val KEY_SELECT_STRING = "KEY_SELECT_STRING"  // 回填选择后得到的选择字符串
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.base_activity_select_item, 0, true)
        lightStatusBar()
        // A missing key reads as false or null, so the screen defaults to multi-select with no
        // earlier selection.
        if (intent != null) {
            isSingle = intent.extras.getBoolean(KEY_SINGLE_MODE)
            selectString = intent.extras.getString(KEY_SELECT_STRING)
        }
        // initAdapter must assign adapter before initView, which dereferences it with !!;
        // createDefaultSelect runs before both.
        addTitle()
        createDefaultSelect()
        initAdapter()
        initView()
        initNav()
    }

    protected abstract fun addTitle()

    /**
     * Called once at the end of initView and again on each pull-to-refresh.
     */
    abstract fun getData()

    protected abstract fun initAdapter()

    /**
     * 设置界面
     */
    private fun initView() {
        base_rv_select.addItemDecoration(YZRecyclerViewDivider.create())
        base_rv_select.layoutManager = LinearLayoutManager(context())
        // The mode is handed to the adapter before it is attached to the list.
        adapter!!.setSingleSelect(isSingle)
        base_rv_select.adapter = adapter
        // Clicking the ALL row flips every row through setAllSelect, which refreshes the list
        // itself, so that branch skips the trailing notifyDataSetChanged.
        adapter!!.setOnItemClickListener { item, position ->
            if (item.id == VoBaseSelectItem.ALL) {
                adapter!!.setAllSelect(!item.selected)
            } else {
                // In single mode the clicked row is marked, every other row is cleared, and the
                // result is returned immediately.
                if (isSingle) {
                    item.selected = true
                    adapter!!.onSingleSelect(position)
                    backWithData()
                } else {
                    // In multi mode the row is toggled, and the ALL default item is then
                    // re-evaluated.
                    item.selected = !item.selected
                    checkAll()
                }
                adapter!!.notifyDataSetChanged()
            }
        }
        base_sr_refresh.setOnRefreshListener { getData() }
        getData()

    }

    /**
     * 设置导航栏
     */
    private fun initNav() {
        // Only multi mode gets a confirm button, because single mode already returns on click.
        if (!isSingle) {
            addTextMenu(R.string.ui_sure, View.OnClickListener { backWithData() })
        }
    }

    /**
     * 是否全选
     */
    private fun checkAll() {
        // checkAll ends true only when every row other than ALL is selected. For example, [ALL, A
        // selected, B unselected] gives false. A list holding only ALL, or no rows, stays true.
        var checkAll = true
        for (item in adapter!!.objectList) {
            if (item.id != VoBaseSelectItem.ALL) {
                checkAll = checkAll && item.selected!!
            }
        }
        if (defaultSelect?.id == VoBaseSelectItem.ALL)
            defaultSelect!!.selected = checkAll
    }

    /**
     * 回填选中的数据

     */
    private fun backWithData() {
        // Packs the adapter's selection string into the result, marks it RESULT_OK and closes the
        // screen.
        val intent = Intent()
        intent.putExtra(KEY_SELECT_STRING, adapter!!.getSelect())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 生成默认选择项
     */
    protected abstract fun createDefaultSelect()

}
