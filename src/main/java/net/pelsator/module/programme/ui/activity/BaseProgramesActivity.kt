/*
 * Hosts a paged set of fragments under a sliding tab bar, with a count badge on the first tab.
 * onCreate inflates the layout, then calls the subclass hook initTitle, then builds the pager.
 * initView creates and attaches fragmentAdapter before calling the subclass hook setFragment, so
 * subclasses can fill the adapter there. The tab bar is bound afterwards, taking its tab titles
 * from R.array.prog_type. Fragments report their count through setNum, which updates the badge.
 */
package net.pelsator.module.programme.ui.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.programme.R
import net.pelsator.module.programme.ui.fragment.base.BaseProgrammesFragment
import net.pelsator.tab.tablayout.SlidingTabLayout

abstract class BaseProgramesActivity : BaseActivity<IBasePresenter<IBaseView>>(), BaseProgrammesFragment.SetTodoNumListener {

    protected var fragmentAdapter: CommonFragmentAdapter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.prog_activity_programmes, "", true, true)
        lightStatusBar()
        initTitle()
        initView()
    }

    /**
     * The adapter must be attached before setFragment runs so the subclass can add pages to it.
     * The tab bar is bound last so it sees the filled pager.
     */
    private fun initView() {
        fragmentAdapter = CommonFragmentAdapter(fragmentManager)
        findViewById<ViewPager>(R.id.programme_vp).adapter = fragmentAdapter
        setFragment()
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate their fragments.
        findViewById<ViewPager>(R.id.programme_vp).offscreenPageLimit = 3
        findViewById<SlidingTabLayout>(R.id.programme_tab_container).setViewPager(findViewById<ViewPager>(R.id.programme_vp), resources.getStringArray(R.array.prog_type))
    }

    protected abstract fun initTitle()
    protected abstract fun setFragment()

    /**
     * Puts the badge on tab 0 and widens its margin by the number of digits: 7 gets 5f, 42 gets
     * 10f, and 150 gets 15f.
     */
    override fun setNum(num: Int) {
        findViewById<SlidingTabLayout>(R.id.programme_tab_container).showBraketMsg(0, num)
        if (num < 10) {
            findViewById<SlidingTabLayout>(R.id.programme_tab_container).setMsgMargin(0, 5f, 1f)
        } else if (num > 99) {
            findViewById<SlidingTabLayout>(R.id.programme_tab_container).setMsgMargin(0, 15f, 1f)
        } else {
            findViewById<SlidingTabLayout>(R.id.programme_tab_container).setMsgMargin(0, 10f, 1f)
        }
    }

    companion object
}
