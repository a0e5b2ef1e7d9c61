/*
 * Lists draft inspections through the shared BaseInspectFragment flow with DraftInspectsPresenter,
 * but changes how items behave. The adapter's detail callback opens CreateInspectsActivity instead
 * of the detail screen. A long press opens a bottom dialog whose single delete entry asks the
 * presenter to remove that draft. The list's search view is hidden once the view exists, although
 * moveToSearch still targets DraftInspectSearchActivity.
 */
package net.pelsator.module.inspect.ui.fragment

import android.os.Bundle
import android.view.View

import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.lib.ui.yzdialog.YZSelectDialogAdapter
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.presenter.DraftInspectsPresenter
import net.pelsator.module.inspect.ui.activity.DraftInspectSearchActivity
import net.pelsator.module.inspect.ui.activity.CreateInspectsActivity
import net.pelsator.module.inspect.ui.activity.InspectDetailActivity
import net.pelsator.module.inspect.ui.activity.base.BaseInspectFragment
import net.pelsator.module.inspect.ui.adapter.BaseInspectDraftAdapter
import net.pelsator.module.inspect.ui.adapter.InspectDraftAdapter

class DraftInspectFragment: BaseInspectFragment<DraftInspectsPresenter>() {

    override fun initAdapter() {
        inspectsAdapter = InspectDraftAdapter(context(), name)
        inspectsAdapter!!.setDraft(true)
        // A long press opens the delete dialog for that draft. The position is unused, and a null
        // inspect.id throws at the !!.
        inspectsAdapter?.setOnItemLongPressListener {
            inspect, position -> showBottom(inspect.id!!)
        }
        (inspectsAdapter as BaseInspectDraftAdapter).setOnDetailClick(object : BaseInspectDraftAdapter.MoveToDetailCallbacks{
            override fun moveToDetail(position: Int, id: String?, type: Int, name: String) {
                // Passes the callback's id, type and name, plus a true flag and this fragment's
                // category, to CreateInspectsActivity. A null id throws at the !!.
                startActivity(CreateInspectsActivity.getCallingIntent(context(), id!!, type, true, category, name))
            }
        })
    }

    override fun moveToSearch() {
        startActivity(DraftInspectSearchActivity.getCallingIntent(context(), category))
    }

    override fun moveToDetail(id: String?) {
        startActivity(InspectDetailActivity.getCallingIntent(context(), id!!, category, name))
    }

    override fun createPresenter(): DraftInspectsPresenter {
        return DraftInspectsPresenter()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup runs after super.onViewCreated, so the base fragment's setup has already run.
        // The search view is then hidden, so this list shows no search box.
        val searchView: YZSearchView = requireView().findViewById(R.id.inspect_sv_fragment_inspect)
        searchView.visibility = View.GONE
    }

    fun showBottom(inspectId: String) {
        val selectItems = ArrayList<YZSelectItem>()
        // This is the only entry, and the same string is used for both of its text arguments. It
        // is shown in the red text color.
        selectItems.add(BaseSelectItem(getString(R.string.base_delete), getString(R.string.base_delete), R.color.common_text_color_red, 18))

        // activity!! throws if the fragment is no longer attached when the long press arrives.
        val yzDialog = YZSelectBottomDialog(activity!!)
        yzDialog.addData(selectItems)
        yzDialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener{
            override fun onItemClick(item: YZSelectItem?, i: Int) {
                // The clicked item and index are ignored. With one entry, any click deletes
                // inspectId and then closes the dialog.
                presenter.deleteDraft(inspectId)
                yzDialog.dismiss()
            }
        })
        // The cancel button, back and touching outside all only dismiss the dialog, without
        // deleting anything.
        yzDialog.ownerActivity = activity
        yzDialog.setBackable(true)
        yzDialog.setCancelable(true)
        yzDialog.showCancel(object : View.OnClickListener{
            override fun onClick(v: View?) {
                yzDialog.dismiss()
            }
        })
        yzDialog.setCanceledOnTouchOutside(true)
        yzDialog.show()
    }
}
