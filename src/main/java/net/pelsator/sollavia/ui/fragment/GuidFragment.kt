/*
 * Runs the onboarding guide as a swipeable pager with a page indicator and two exits. The start
 * button shows only on the last page. The skip icon can be used from any page. Both exits call
 * toMain, which passes control to the hosting SplashActivity's login step. No presenter is
 * created.
 */
package net.pelsator.sollavia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import kotlinx.android.synthetic.main.main_fragment_guid.*

import net.pelsator.sollavia.R
import net.pelsator.sollavia.ui.activity.SplashActivity
import net.pelsator.sollavia.ui.adapter.GuidePagerAdapter
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseFragment

class GuidFragment : BaseFragment<IBasePresenter<IBaseView>>() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.main_fragment_guid)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val adapter = GuidePagerAdapter(context())
        main_vp_guid.adapter = adapter
        main_vp_guid.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // adapter.count - 1 is the last page index, so with four pages the button appears
                // only at position 3. It turns INVISIBLE rather than GONE, so the layout does not
                // shift.
                if (position == adapter.count - 1) {
                    main_bt_guid.visibility = View.VISIBLE
                } else {
                    main_bt_guid.visibility = View.INVISIBLE
                }
            }
        })
        main_iv_skip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                toMain()
            }
        })
        // The indicator is bound after the pager gets its adapter, so it can read the page count.
        main_ci_indicator.setViewPager(main_vp_guid)
        main_bt_guid.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                toMain()
            }
        })
    }

    private fun toMain() {
        // If the fragment is hosted by any other activity, neither button does anything.
        if (getActivity() is SplashActivity) {
            (activity as SplashActivity).toLoginActivity()
        }
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
}
