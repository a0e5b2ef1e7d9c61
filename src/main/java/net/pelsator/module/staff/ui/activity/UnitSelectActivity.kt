/*
 * Lets the user browse a unit tree level by level and pick units, then returns the picks as JSON.
 * UnitsAdapter shows the current level and holds the selection, while UnitNameAdapter shows the
 * path of opened units as a horizontal list; their click listeners keep the two in step. Data
 * arrives from UnitPresenter through renderUnits, starting with the level requested with an empty
 * parent id. initView must run before initData because the adapters are lateinit and initData uses
 * unitsAdapter.
 */
package net.pelsator.module.staff.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.staff_activity_unit.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.module.staff.R
import net.pelsator.module.staff.adapter.UnitNameAdapter
import net.pelsator.module.staff.adapter.UnitsAdapter
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoUnitName
import net.pelsator.module.staff.presenter.UnitPresenter

class UnitSelectActivity : BaseActivity<UnitPresenter>(), StaffContract.IUnitView {

  companion object {
    var KEY_SELECT_ID = "SELECT_ID"
      private set

    /**
     * Passes the preselected ids as a String array, which initData reads back with
     * getStringArrayExtra under the same key.
     */
    fun getCallintIntent(context: Context, selectIds: List<String>): Intent {
      val intent = Intent(context, UnitSelectActivity::class.java)
      intent.putExtra(KEY_SELECT_ID, selectIds.toTypedArray())
      return intent
    }
  }

  private lateinit var unitsAdapter: UnitsAdapter
  private lateinit var unitNameAdapter: UnitNameAdapter

  override fun createPresenter(): UnitPresenter {
    return UnitPresenter()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    createView(R.layout.staff_activity_unit, R.string.staff_unit_select_title, true)
    lightStatusBar()
    initSelectBack()
    initView()
    initData()
  }

  /**
   * 初始化数据
   */
  private fun initData() {
    getUnits("")
    // A missing extra yields an empty mutable list, so nothing starts selected.
    val selectIds : MutableList<String> =   if (intent.getStringArrayExtra(KEY_SELECT_ID) == null) mutableListOf() else intent.getStringArrayExtra(KEY_SELECT_ID).toMutableList()
    unitsAdapter.setSelectUnitIds(selectIds)
  }

  /**
   * 初始化视图
   */
  private fun initView() {
    unitsAdapter = UnitsAdapter(context())
    unitNameAdapter = UnitNameAdapter(context())
    staff_rv_unit_name.adapter = unitNameAdapter
    staff_rv_unit_units.adapter = unitsAdapter
    staff_rv_unit_name.layoutManager = LinearLayoutManager(context(), RecyclerView.HORIZONTAL, false)
    staff_rv_unit_units.layoutManager = LinearLayoutManager(context())
    staff_rv_unit_units.addItemDecoration(YZRecyclerViewDivider.create(0))
    unitsAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Node> {
      override fun onItemClick(node: Node, position: Int) {
        unitNameAdapter.setUnit(node)
      }
    })
    unitNameAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoUnitName> {
      override fun onItemClick(voUnitName: VoUnitName, position: Int) {
        // Going back to a path entry drops the entries after it, then the unit list is set to that
        // unit's id.
        unitNameAdapter.removeAfterPosition(position)
        unitsAdapter.setSelectUnitId(voUnitName.id)
      }

    })
    staff_bt_unit_ensure.setOnClickListener { obtainSelect() }
  }


  private fun obtainSelect() {
    // The adapter's current selection is serialized to JSON under the "result" key and returned
    // with RESULT_OK; the activity closes right after.
    val unitSelect = unitsAdapter.select
    val intent = Intent()
    intent.putExtra("result", JsonSerializer.getInstance().serialize(unitSelect))
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  private fun getUnits(parentId: String) {
    presenter.getUnits(parentId)
  }

  override fun renderUnits(units: List<Node>) {
    // The list is copied into a mutable list before it is handed to the adapter.
    unitsAdapter.setUnits(units.toMutableList())
  }
}
