package net.pelsator.module.announcement.ui.fragment

import android.os.Bundle
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.model.entity.AnncesEnum
import net.pelsator.module.announcement.presenter.ReceivedAnncesPresenter
import net.pelsator.module.announcement.ui.activity.ReceivedAnncesSearchActivity
import net.pelsator.module.announcement.ui.adapter.ReceivedAnncesAdapter

/**
 * Received announcements with the screen menu always enabled. The filter starts at ALL, which
 * matches the item initScreen marks selected.
 */
class ReceivedAnncesFragment : BaseAnncesFragment<ReceivedAnncesPresenter>(), IAnncesContract.IReceivedAnncesView {

    /**
     * the type of screen
     */
    private var typeScreen: AnncesEnum = AnncesEnum.ALL

    companion object {
        fun newInstance(): ReceivedAnncesFragment {
            // No ANNCES_SENT is put, so type keeps its default.
            val args = Bundle()
            val fragment = ReceivedAnncesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setScreen(screen: AnncesEnum?) {
        // Throws on null. The menu always passes the tapped item's type.
        typeScreen = screen!!
        // Reloads the list after the filter changes.
        presenter.getAnnces()
    }

    override fun getScreen(): AnncesEnum = typeScreen

    override fun createPresenter(): ReceivedAnncesPresenter = ReceivedAnncesPresenter()

    override fun createAdapter() {
        anncesAdapter = ReceivedAnncesAdapter(context())
    }

    /**
     * move to the AnncesSearch Activity
     */
    override fun moveToSearch() {
        startActivity(ReceivedAnncesSearchActivity.getCallingIntent(context()))
    }

    override fun showScreen(): Boolean = true
}
