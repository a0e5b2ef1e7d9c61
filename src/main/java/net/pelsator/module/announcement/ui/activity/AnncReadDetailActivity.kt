package net.pelsator.module.announcement.ui.activity

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.announcement.R
import net.pelsator.module.announcement.ui.fragment.AnncReadUserFragment
import net.pelsator.module.baseService.ui.CommonFragmentAdapter

class AnncReadDetailActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var pageAdapter: CommonFragmentAdapter? = null

    private var anncId: String = ""
    private var readNum: Int = 0
    private var unreadNum: Int = 0
    override fun initIntent() {
        if (getIntent() != null && intent.extras != null) {
            anncId = getIntent().extras.getString("anncId")!!
            readNum = getIntent().extras.getInt(KEY_READ_NUMBER)
            unreadNum = getIntent().extras.getInt(KEY_UNREAD_NUMBER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.annc_activity_annc_read, R.string.annc_text_annc_read_detail, true)
        lightStatusBar()
        initPages()
    }

    private fun initPages() {
        pageAdapter = object : CommonFragmentAdapter(getFragmentManager()) {
            override fun getPageTitle(position: Int): CharSequence? {
                if (position == 0) {
                    return resources.getStringArray(R.array.annc_text_read_titles)[position] + "(" + unreadNum + ")"
                }
                return resources.getStringArray(R.array.annc_text_read_titles)[position] + "(" + readNum + ")"
            }
        }
        pageAdapter!!.addFragment(AnncReadUserFragment.newInstance(anncId, false) as Fragment)
        pageAdapter!!.addFragment(AnncReadUserFragment.newInstance(anncId, true) as Fragment)
        val pager: ViewPager = findViewById(R.id.annc_vp_read)
        pager.adapter = pageAdapter
        findViewById<TabLayout>(R.id.annc_tab_read).setupWithViewPager(findViewById<ViewPager>(R.id.annc_vp_read))
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {

        private const val KEY_READ_NUMBER = "KEY_READ_NUMBER"
        private const val KEY_UNREAD_NUMBER = "KEY_UNREAD_NUMBER"

        fun getCallingIntent(context: Context, id: String, readNum: Int, unreadNum: Int): Intent {
            val intent = Intent(context, AnncReadDetailActivity::class.java)
            intent.putExtra("anncId", id)
            intent.putExtra(KEY_READ_NUMBER, readNum)
            intent.putExtra(KEY_UNREAD_NUMBER, unreadNum)
            return intent
        }
    }
}
