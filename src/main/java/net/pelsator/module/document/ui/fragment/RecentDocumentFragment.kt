/*
 * Hosts a three-tab pager that holds the recent-check, upload and download document pages, with
 * the tab labels taken from a string array. initView builds the pages and attaches the pager to
 * the tab strip. Selecting another page or hiding or showing this fragment calls closeSwipe, which
 * forwards to the upload and download pages.
 */
package net.pelsator.module.document.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import kotlinx.android.synthetic.main.document_fragment_documents_recent.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.document.R
import net.pelsator.module.document.constant.DocumentConstant

class RecentDocumentFragment : BaseBarFragment<IBasePresenter<IBaseView>>() {

    private var category : String = ""
    private var uploadDocumentsFragment: UploadDocumentsFragment? = null
    private var downloadDocumentsFragment: DownloadDocumentsFragment? = null
    private var pageAdapter: CommonFragmentAdapter? = null
    private var recentCheckFragment: RecentCheckFragment? = null

    /**
     * A null presenter; this fragment only hosts other pages.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return createView(inflater, container, R.layout.document_fragment_documents_recent, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initIntent() {
        if (arguments != null) {
            category = arguments.getString("KEY_CATEGORY")
        }
    }

    /**
     * Hiding or showing this container also closes any open swipe on its pages.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        closeSwipe()
    }

    private fun initView() {
        setTitle(R.string.document_title_all)
        // From API 17 (JELLY_BEAN_MR1) the child fragment manager is used, so the pages live
        // inside this fragment; older devices use the parent's manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pageAdapter = CommonFragmentAdapter(childFragmentManager)
        } else {
            pageAdapter = CommonFragmentAdapter(fragmentManager)
        }
        recentCheckFragment = RecentCheckFragment.newInstance(category)
        // The upload page receives the whole argument bundle and the recent-check page the
        // category; the download page lists the downloads tagged for documents.
        uploadDocumentsFragment = UploadDocumentsFragment.newInstance(arguments)
        downloadDocumentsFragment = DownloadDocumentsFragment.newInstance(DocumentConstant.DOWNLOAD_TAG)

        // The add order sets the page indices 0, 1 and 2, which must line up with the labels in
        // document_recent_tab.
        pageAdapter!!.addFragment(recentCheckFragment)
        pageAdapter!!.addFragment(uploadDocumentsFragment)
        pageAdapter!!.addFragment(downloadDocumentsFragment)

        documents_vp_recent.adapter = pageAdapter
        // With three pages, a limit of 2 keeps every page alive; from page 0, pages 1 and 2 are
        // both retained.
        documents_vp_recent.offscreenPageLimit = 2

        documents_tab_container.setViewPager(documents_vp_recent, resources.getStringArray(R.array.document_recent_tab))
        // Only onPageSelected acts; the other two callbacks do nothing.
        documents_vp_recent.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                closeSwipe()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun closeSwipe() {
        // Null checks are needed because onHiddenChanged can run before initView has created the
        // pages.
        if (downloadDocumentsFragment != null) {
            downloadDocumentsFragment!!.closeSwipe()
        }
        if (uploadDocumentsFragment != null) {
            uploadDocumentsFragment!!.closeSwipe()
        }
    }

    companion object {

        fun newInstance(category: String): RecentDocumentFragment{
            val bundle = Bundle()
            // Read back by initIntent and passed on to RecentCheckFragment.
            bundle.putString("KEY_CATEGORY", category)
            val fragment = RecentDocumentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
