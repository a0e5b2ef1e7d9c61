/*
 * Base screen for picking components from a list, in single-select or multi-select mode, and
 * returning the choice as a string result. onCreate reads the mode and any preselected string from
 * the intent extras. It then calls the subclass hooks addTitle, createDefaultSelect and
 * initAdapter, wires up the list and the confirm menu, and finally asks the presenter to load. In
 * single mode a tap selects the item and returns at once; in multi mode it toggles the item and
 * recomputes the ALL entry.
 */
package net.pelsator.module.model.component.activity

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
import net.pelsator.module.baseService.entity.model.BaseComponentSelect
import net.pelsator.module.model.R
import net.pelsator.module.model.component.adapter.BaseComponentSelectAdapter
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.presenter.BaseComponentSelectPresenter

/**
 * @desc 构件勾选页面基类
 */
abstract class BaseComponentSelectActivity<T : BaseComponentSelectPresenter<out IComponentContract.IComponentSelectView>,
        A : BaseComponentSelectAdapter> : BaseActivity<T>(), IComponentContract.IComponentSelectView {

    var adapter: A? = null
    private var defaultSelect: BaseComponentSelect? = null
    private var selectString: String? = null
    var isSingle = true
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_component_select, 0, true)
        lightStatusBar()
        if (intent != null) {
            // Bundle.getBoolean yields false for a missing key, so a caller that omits
            // KEY_SINGLE_MODE gets multi-select even though isSingle starts as true.
            isSingle = intent!!.extras.getBoolean(KEY_SINGLE_MODE)
            selectString = intent!!.extras.getString(KEY_SELECT_STRING)
        }
        addTitle()
        createDefaultSelect()
        // initAdapter must assign adapter here, because initView dereferences it with !! and
        // throws otherwise.
        initAdapter()
        initView()
        initNav()
        presenter.getSelectList(this)

    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.model_rv_select).addItemDecoration(YZRecyclerViewDivider.create())
        val recyclerView = findViewById<RecyclerView>(R.id.model_rv_select)
        recyclerView!!.layoutManager = LinearLayoutManager(context())
        adapter!!.setSingleSelect(isSingle)
        adapter!!.selectedString = selectString
        recyclerView!!.adapter = adapter
        if (defaultSelect != null) {
            // The default entry starts selected only in single mode with no preselection; for
            // example, a null selectString in multi mode leaves it unselected.
            defaultSelect!!.selected = YZTextUtils.isNull(selectString) && isSingle
            adapter!!.addData(defaultSelect)
        }
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<BaseComponentSelect> {
            override fun onItemClick(item: BaseComponentSelect, position: Int) {
                // The ALL entry passes the inverse of its own state to setAllSelect, and this
                // branch skips the notifyDataSetChanged call below.
                if (item._id.equals(BaseComponentSelect.ALL)) {
                    adapter!!.setAllSelect(!item.selected)
                } else {
                    if (isSingle) {
                        item.selected = true
                        adapter!!.onSingleSelect(position)
                        // Single mode returns the result right after marking the tapped position.
                        backWithData()
                    } else {
                        item.selected = !item.selected
                        checkAll()
                    }
                    adapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    private fun initNav() {
        if (!isSingle) {
            addTextMenu(R.string.ui_sure, object : View.OnClickListener {
                override fun onClick(view: View) {
                    backWithData()
                }
            })
        }
    }

    private fun checkAll() {
        var select = true
        for (o in adapter!!.objectList) {
            if (!o._id.equals(BaseComponentSelect.ALL)) {
                // ANDs the selection of every non-ALL item. With three items of which two are
                // selected, select ends false; with no items it stays true.
                select = o.selected and select
            }
        }
        // Only an ALL default entry, when one is present, is updated.
        if (defaultSelect != null && defaultSelect!!._id.equals(BaseComponentSelect.ALL)) {
            defaultSelect!!.selected = select
        }
    }

    private fun backWithData() {
        val intent = Intent()
        // The result goes back under KEY_SELECT_STRING, the same key the caller uses to pass in
        // the preselection.
        intent.putExtra(KEY_SELECT_STRING, adapter!!.select)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    protected abstract fun addTitle()

    protected abstract fun createDefaultSelect()

    protected abstract fun initAdapter()

    companion object {

        val KEY_SINGLE_MODE = "KEY_SINGLE_MODE"
        val KEY_SELECT_STRING = "KEY_SELECT_STRING"
    }
}
