/*
 * Screen that lists selectable rows with pull-to-refresh, in single or multi mode as read from
 * intent extras. onCreate builds the layout, title and adapter, then subclasses load rows in
 * getData, which also runs on refresh, while showProgress and hideProgress drive the refresh
 * spinner. In single mode a tap selects one row and returns at once; in multi mode taps toggle
 * rows and a confirm menu item returns. The result is the adapter's JSON of selected rows under
 * KEY_SELECT_STRING with RESULT_OK.
 */
package net.pelsator.module.baseService.yzselectitemview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.android.synthetic.main.base_activity_select_item.*
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R
import net.pelsator.module.baseService.presenter.BaseSelectPresenter

abstract class BaseSelectActivity<P : BaseSelectPresenter< out IBaseView>> : BaseActivity<P>() {

	var adapter: BaseSelectAdapter? = null
		private set
	var isSingle: Boolean = false
		private set

	var selectString: String? = null
		private set


	var swipeRefreshLayout: SwipeRefreshLayout? = null
		private set

	/**
	 * initView reads isSingle to configure the adapter and initNav reads it to decide on the
	 * confirm menu, so both run after the layout exists; initView ends by calling getData.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		createView(R.layout.base_activity_select_item, 0, true)
		swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.base_sr_refresh)
		lightStatusBar()
		addTitle()
		initView()
		initNav()
	}

	override fun initIntent() {
		if (intent != null) {
			isSingle = intent.extras.getBoolean("KEY_SINGLE_MODE")
			selectString = intent.extras.getString("KEY_SELECT_STRING")
		}
	}



	private fun initView() {
		adapter = BaseSelectAdapter(context())
		adapter!!.setSingle(isSingle)
		base_rv_select.addItemDecoration(YZRecyclerViewDivider.create())
		base_rv_select.layoutManager = LinearLayoutManager(context())
		base_rv_select.adapter = adapter
		adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoBaseSelectItem> {
			override fun onItemClick(item: VoBaseSelectItem, position: Int) {
				// Marks the tapped row, clears every other row, then hands off to onSingleClick,
				// which by default finishes with the result.
				if (isSingle) {
					item.selected = true
					adapter!!.onSingleSelect(position)
					onSingleClick(item)
				} else {
					// Tapping All sets every row, All included, to the opposite of All's current
					// state; tapping another row toggles only it, and checkAll then re-derives
					// All.
					if (item.id.equals(VoBaseSelectItem.ALL)) {
						adapter!!.setAllSelect(!item.selected);
					} else {
						item.selected = !item.selected
						adapter!!.checkAll()
					}

				}

			}
		})
		base_sr_refresh.setOnRefreshListener(
				object : SwipeRefreshLayout.OnRefreshListener {
					override fun onRefresh() {
						getData()
					}
				}
		)
		getData()

	}

	open fun onSingleClick(voBaseSelectItem: VoBaseSelectItem) {
		backWithData()
	}

	private fun initNav() {

		if (!isSingle) {
			addTextMenu(R.string.ui_sure,object :View.OnClickListener{
				override fun onClick(view: View?) {
					backWithData()
				}

			}
			).setTextColor(resources.getColor(R.color.common_text_color_black_1));
		}
	}

	/**
	 * The extra holds the JSON of the selected rows, or an empty JSON list when the All row is
	 * selected.
	 */
	open fun backWithData() {
		var intent = Intent()
		intent.putExtra("KEY_SELECT_STRING", adapter!!.getMultSelected())
		setResult(Activity.RESULT_OK, intent)
		finish()
	}


	protected abstract fun addTitle();

	abstract fun getData();

	override fun showProgress() {
		base_sr_refresh.isRefreshing = true
	}

	override fun hideProgress() {
		base_sr_refresh.isRefreshing = false
	}


	companion object {

	}
}
