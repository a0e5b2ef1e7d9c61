/*
 * A base screen for picking topics from a list, in single or multi mode, that returns the choice
 * to its caller. onCreate reads the mode and the initial selection from intent extras. It then
 * calls the subclass hooks addTitle, createDefaultSelect and initAdapter before wiring the
 * RecyclerView, so the hooks must set adapter and may set defaultSelect. Finally it asks the
 * presenter to load the list. In single mode a tap returns at once; in multi mode taps toggle
 * items and a confirm menu returns the result.
 */
package net.pelsator.module.topic.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.topic.VoBaseTopicSelect
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.presenter.BaseTopicSelectPresenter
import net.pelsator.module.topic.ui.adapter.BaseTopicSelectAdapter

abstract class BaseTopicSelectActivity<T : BaseTopicSelectPresenter<out ITopicContract.ITopicSelectView>, A : BaseTopicSelectAdapter>
    : BaseActivity<T>(), ITopicContract.ITopicSelectView {

    var isSingle: Boolean = false
        private set
    // 初始选择的string =》对应列表的ID
    private var selectString: String? = null

    var adapter: A? = null
    var defaultSelect: VoBaseTopicSelect? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.topic_activity_topic_select, 0, true)
        lightStatusBar()
        // 参数
        if (intent != null) {
            // A missing boolean reads as false, which means multi-select mode.
            isSingle = intent.extras!!.getBoolean("KEY_SINGLE_MODE")
            selectString = intent.extras!!.getString("KEY_SELECT_STRING")
        }
        addTitle()
        // This order matters: initView dereferences adapter with !! and reads defaultSelect, so
        // both hooks must have run first.
        createDefaultSelect()
        initAdapter()
        initView()
        initNav()
        presenter!!.getSelectList()
    }

    protected abstract fun addTitle()

    protected abstract fun createDefaultSelect()

    protected abstract fun initAdapter()

    private fun initView() {
        (findViewById(R.id.topic_rv_select) as RecyclerView).addItemDecoration(YZRecyclerViewDivider.create())
        (findViewById(R.id.topic_rv_select) as RecyclerView).layoutManager = LinearLayoutManager(context())
        adapter!!.setSingleSelect(isSingle)
        adapter!!.selectedString = selectString

        (findViewById(R.id.topic_rv_select) as RecyclerView).adapter = adapter
        if (defaultSelect != null) {
            // The default item starts selected only in single mode with no initial selection. With
            // single mode and a null selectString it is selected; in multi mode it never starts
            // selected.
            defaultSelect!!.selected = YZTextUtils.isNull(selectString) && isSingle
            adapter!!.addData(defaultSelect)
        }
        adapter!!.setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener<VoBaseTopicSelect> { item, position ->
            if (item.id.equals(VoBaseTopicSelect.ALL)) {
                // The ALL item sets every item to the opposite of its own current state.
                adapter!!.setAllSelect(!item!!.selected)
            } else {
                if (isSingle) {
                    item!!.selected = true
                    adapter!!.onSingleSelect(position)
                    // Single mode finishes on the first tap, which is why initNav adds no confirm
                    // menu for it.
                    backWithData()
                } else {
                    item!!.selected = !item.selected
                    checkAll()
                }
                adapter!!.notifyDataSetChanged()
            }
        })
    }

    private fun initNav() {
        if (!isSingle) {
            addTextMenu(R.string.ui_sure, View.OnClickListener { backWithData() })
        }
    }

    /**
     * This keeps an ALL default item in step with the others. It is selected only when every
     * non-ALL item is selected. For example, A selected and B unselected gives false, and a list
     * holding only ALL gives true.
     */
    private fun checkAll() {
        var allExceptAll = true
        for (select in adapter!!.objectList) {
            if (!select!!.id.equals(VoBaseTopicSelect.ALL)) {
                allExceptAll = allExceptAll and select.selected
            }
        }
        if (defaultSelect != null && defaultSelect!!.id.equals(VoBaseTopicSelect.ALL)) {
            defaultSelect!!.selected = allExceptAll
        }
    }

    private fun backWithData() {
        val intent = Intent()
        // The result uses the same KEY_SELECT_STRING key as the input, so a caller can pass the
        // returned string back in to restore the selection.
        intent.putExtra("KEY_SELECT_STRING", adapter!!.getSelect())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object
}
