/*
 * Shows the announcements the user has sent, as a concrete BaseAnncesFragment that supplies its
 * own SentAnncesPresenter and AnncesAdapter. Tapping an item opens AnncDetailActivity for a
 * result, and when that screen finishes with RESULT_OK the list is reloaded through the presenter.
 * The search action opens SentAnncesSearchActivity instead.
 */
package net.pelsator.module.announcement.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.model.entity.AnncesEnum
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.presenter.SentAnncesPresenter
import net.pelsator.module.announcement.ui.activity.AnncDetailActivity
import net.pelsator.module.announcement.ui.activity.SentAnncesSearchActivity
import net.pelsator.module.announcement.ui.adapter.AnncesAdapter

class SentAnncesFragment : BaseAnncesFragment<SentAnncesPresenter>(), IAnncesContract.ISentAnncesView {

    override fun setScreen(anncesEnum: AnncesEnum?) {
        TODO("not implemented")
    }

    override fun moveToDetail(voAnnces: VoAnnces) {
        // Started for a result so that onActivityResult can tell when the detail screen asks for a
        // reload.
        startActivityForResult(AnncDetailActivity.getCallingIntent(context(), voAnnces.id), REQUEST_DETAIL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed result never triggers a reload.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Only REQUEST_DETAIL reloads; any other request code is ignored.
        when (requestCode) {
            REQUEST_DETAIL -> {
                refreshData()
            }
        }
    }

    companion object {
        private var REQUEST_DETAIL = 0x111

        fun newInstance(typy: String): SentAnncesFragment {
            val bundle = Bundle()
            val fragment = SentAnncesFragment()
            // Fragment arguments are kept by Android when the fragment is recreated, so the typy
            // value survives recreation.
            bundle.putString("ANNCES_SENT", typy)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun refreshData() {
        presenter.getAnnces()
    }

    override fun createPresenter(): SentAnncesPresenter {
        return SentAnncesPresenter()
    }

    override fun createAdapter() {
        anncesAdapter = AnncesAdapter(context())
        // The new adapter is given the fragment's inherited type value.
        anncesAdapter!!.setType(type)
    }

    override fun moveToSearch() {
        startActivity(SentAnncesSearchActivity.getCallingIntent(context()))
    }

    override fun showScreen(): Boolean {
        return false
    }
}
