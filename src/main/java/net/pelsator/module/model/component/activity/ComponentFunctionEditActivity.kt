/*
 * Lets the user choose which component function tabs are shown and in what order. Shown tabs sit
 * in a draggable four-column grid backed by optionAdapter, and hidden tabs sit in
 * model_tvg_add_tab. Tapping a hidden tab moves it into the grid, and removing a tab from the grid
 * puts it back among the hidden ones. None of this is saved until the confirm menu runs ensure,
 * which writes each tab's visibility and order into ComponentTypeEnum and then closes the screen
 * with RESULT_OK. No presenter is used.
 */
package net.pelsator.module.model.component.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.model_activity_func_edit.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.multipletextview.YZMultipleTextViewGroup
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.module.model.R
import net.pelsator.module.model.component.adapter.ComponentOptionAdapter
import net.pelsator.module.model.component.model.entity.VoComponentFunction
import net.pelsator.module.model.component.type.ComponentTypeEnum

class ComponentFunctionEditActivity : BaseActivity<IBasePresenter<*>>() {
    /**
     * Declared nullable, but it is assigned in initView, and initNav dereferences it with !!, so
     * onCreate must call initView first.
     */
    private var optionAdapter: ComponentOptionAdapter? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.model_activity_func_edit, R.string.model_component_tab_edit, true, true)
        lightStatusBar()
        initView()
        initNav()

    }

    private fun initNav() {
        addTextMenu(R.string.ui_sure, View.OnClickListener {
            // ensure runs before setResult, so the caller sees ComponentTypeEnum already updated
            // when it receives RESULT_OK.
            ensure()
            setResult(RESULT_OK)
            finish()
        })
        setTextMenuColor(resources.getColor(R.color.common_text_color_black_1))

        // When a tab is removed from the grid, it goes through changeData with isAdd false and
        // ends up back in the hidden group.
        optionAdapter!!.setOnSelectOptionRemoveListener(object : ComponentOptionAdapter.OnSelectOptionRemove {
            override fun onOptionRemove(selectItem: BaseSelectItem) {
                changeData(false, selectItem)
            }
        })
    }

    /**
     * Every item in the grid is marked visible and every item in the hidden group is marked
     * invisible; in both cases the item's own order value is copied as it stands.
     */
    private fun ensure() {
        //添加、移除的view分组
        for (`object` in optionAdapter!!.objectList) {
            val function = `object` as VoComponentFunction
            function.visible = true
            ComponentTypeEnum.setVisible(function.id, function.visible)
            ComponentTypeEnum.setOrder(function.id, function.order)
        }
        val addTabs = model_tvg_add_tab.datas
        for (`object` in addTabs) {
            val function = `object` as VoComponentFunction
            function.visible = false
            ComponentTypeEnum.setVisible(function.id, function.visible)
            ComponentTypeEnum.setOrder(function.id, function.order)
        }
    }

    private fun initView() {
        initOptionView()
        model_tvg_add_tab.setOnTvItemClick(object : YZMultipleTextViewGroup.OnMultipleTVItemClickListener {
            override fun onItemClick(item: BaseSelectItem?) {
                changeData(true, item)
            }

            override fun onMultipleTVItemClick(view: View?, position: Int) {}
        })

        getVisibleData()
        getInVisibleData()

    }

    private fun initOptionView() {
        optionAdapter = ComponentOptionAdapter(context())
        model_rcv_default_tab.layoutManager = GridLayoutManager(context(), 4)
        model_rcv_default_tab.adapter = optionAdapter

        val callback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Drag is allowed in all four directions because the items sit in a grid; the
                // swipe flags are 0, so onSwiped is never needed.
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                if (optionAdapter != null) {
                    // The adapter reorders its list using the two adapter positions; returning
                    // true lets ItemTouchHelper keep moving the dragged view.
                    optionAdapter!!.onMove(viewHolder.adapterPosition, target.adapterPosition)
                }
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {

            }

            // A long press starts the drag, so no separate drag handle is needed.
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }
        }
        //为RecyclerView绑定拖动事件
        ItemTouchHelper(callback).attachToRecyclerView(model_rcv_default_tab)
    }

    private fun changeData(isAdd: Boolean, data: BaseSelectItem?) {
        // A null item from the click listener is dropped silently.
        if (data == null) {
            return
        }
        if (isAdd) {
            addData(data)
        } else {
            deleteData(data)
        }
    }

    private fun deleteData(data: BaseSelectItem) {
        val addDatas = model_tvg_add_tab.datas
        //排序优先
        optionAdapter!!.removeDataSort(data)
        //插入原位
        addDatas.add(Math.min(data.order, addDatas.size), data)
        //刷新数据
        notifyAddDatachange(addDatas)
    }

    private fun addData(data: BaseSelectItem) {
        val addDatas = model_tvg_add_tab.datas
        //插入默认选择
        optionAdapter!!.addDataSort(data)
        //刷新增加数据
        addDatas.remove(data)
        //刷新原view
        notifyAddDatachange(addDatas)
    }

    private fun notifyDefaultDatachange(data: List<BaseSelectItem>) {
        if (optionAdapter != null) {
            optionAdapter!!.objectList = data
        }
    }

    private fun notifyAddDatachange(addDatas: List<BaseSelectItem>?) {
        model_tvg_add_tab.setTextViews(addDatas)
    }

    //移除的view
    private fun getInVisibleData() {
        // The hidden group starts from ComponentTypeEnum.inVisibleFuncArray, and the grid starts
        // from visibleFuncArray, as loaded by getVisibleData.
        notifyAddDatachange(ComponentTypeEnum.inVisibleFuncArray.toList())
    }

    //默认显示的view
    private fun getVisibleData() {
        val baseSelectItems = ComponentTypeEnum.visibleFuncArray.toList()
        notifyDefaultDatachange(baseSelectItems)
    }

    override fun createPresenter(): IBasePresenter<*>? {
        // Returns null because this screen makes no presenter calls; all changes go straight to
        // ComponentTypeEnum.
        return null
    }

    companion object {

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ComponentFunctionEditActivity::class.java)
        }
    }
}
