/*
 * Lists saved draft inspection sheets on the shared inspects list screen: after the base onCreate,
 * it hides the check menu and switches the adapter into draft mode. The category from the intent
 * is handed on to every editor and search screen opened from here. A swipe helper on the list
 * decides what a row tap does. Swipe-delete on a row calls the presenter to remove that draft by
 * id.
 */
package net.pelsator.module.inspect.ui.activity

import android.os.Bundle
import android.view.View

import net.pelsator.lib.ui.swipehelper.YZSwipeOpenItemTouchHelper
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.presenter.DraftInspectsPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectsActivity
import net.pelsator.module.inspect.ui.adapter.BaseInspectDraftAdapter
import net.pelsator.module.inspect.ui.adapter.InspectDraftAdapter

/**
 * 草稿表列表页
 */

class DraftInspectsActivity: BaseInspectsActivity<DraftInspectsPresenter>() {

    companion object

    private var helper: YZSwipeOpenItemTouchHelper? = null

    private var category: String = ""

    /**
     * This runs after super.onCreate so that llCheckMenu and inspectsAdapter already exist; either
     * !! throws if the base class left it null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        llCheckMenu!!.visibility = View.GONE
        inspectsAdapter!!.setDraft(true)
    }

    override fun initIntent() {
        if (intent != null)
            // This is the same extra key that InspectActivity.getCallingIntent writes; without an
            // intent, category stays the empty string.
            category = intent.getStringExtra("KEK_SHEET_CATEGORY")
    }

    override fun createPresenter(): DraftInspectsPresenter {
         return DraftInspectsPresenter()
    }

    override fun initAdapter() {
        // The adapter is replaced with the draft adapter here, and the delete and detail callbacks
        // are attached to it.
        inspectsAdapter = InspectDraftAdapter(context(), name)
        (inspectsAdapter as BaseInspectDraftAdapter).setOnDeleteCallbacks(object : BaseInspectDraftAdapter.DeleteCallbacks {
            override fun removeDraft(draftId: String?) = presenter.deleteDraft(draftId!!)
        })

        (inspectsAdapter as BaseInspectDraftAdapter).setOnDetailClick(object : BaseInspectDraftAdapter.MoveToDetailCallbacks {
            // A tap on a row that is swiped open only closes that row; the editor opens only when
            // the row is closed.
            override fun moveToDetail(position: Int, inspectId: String?, type: Int, name: String) {
                if (helper!!.isOpenedPosition(position)) {
                    helper!!.closeOpenPosition(position)
                } else
                    startActivity(CreateInspectsActivity.getCallingIntent(context(), inspectId!!,
                            type, true, category, name))
            }
        })
    }

    /**
     * moveToDetail above uses helper!!, so this must run before any row tap can arrive.
     */
    override fun setSwipeItemHelper() {
        helper = YZSwipeOpenItemTouchHelper(YZSwipeOpenItemTouchHelper.SimpleCallback(48))
        helper!!.attachToRecyclerView(rvInspects)
        helper!!.closeAllOpenPositions()
        helper!!.setCloseOnAction(true)
    }

    override fun moveToDetail(inspectId: String?) {
        startActivity(CreateInspectsActivity.getCallingIntent(context(), inspectId!!, 0, true, category, name))
    }

    override fun moveToSearch() {
        startActivity(DraftInspectSearchActivity.getCallingIntent(context(), category))
    }

    override fun getTitleId(): Int {
        return R.string.inspect_text_draft_inspect_title
    }
}
