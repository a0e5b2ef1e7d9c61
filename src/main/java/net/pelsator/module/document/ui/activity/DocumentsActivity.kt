/*
 * Hosts a documents screen with three bottom-navigation tabs (recent, all files, often used), each
 * held in a fragment in one content container. A tab fragment is created lazily when its tab is
 * first selected, or found again by tag after the activity is recreated. Switching a tab hides the
 * current fragment and shows or adds the target one. The tag of the visible fragment is saved with
 * the instance state so that tab is shown again after recreation. Edit clicks in the file and
 * often tabs slide the bottom navigation out or back in.
 */
package net.pelsator.module.document.ui.activity

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RadioButton

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRadioGroup
import net.pelsator.module.document.R
import net.pelsator.module.document.ui.fragment.AllDocumentFragment
import net.pelsator.module.document.ui.fragment.BaseDocumentFragment
import net.pelsator.module.document.ui.fragment.OftenDocumentFragment
import net.pelsator.module.document.ui.fragment.RecentDocumentFragment

@Route(path = "/document/list")
class DocumentsActivity : BaseActivity<IBasePresenter<IBaseView>>() {


    /****************************************************************************
     *                              private properties                           *
     ****************************************************************************/

    private var recent: RecentDocumentFragment? = null
    private var file: AllDocumentFragment? = null
    private var often: OftenDocumentFragment? = null
    /**
     * Fragment currently shown in the content container; null until the first switchContent call.
     */
    private var current: Fragment? = null
    /**
     * Passed to each tab fragment's newInstance; it stays "default" unless the intent carries a
     * KEY_CATEGORY that YZTextUtils does not treat as null.
     */
    private var category = "default"
    private var name = ""

    /**
     * Tracks whether the navigation is considered shown, so that an edit click knows whether to
     * collapse or expand it.
     */
    private var navOpen = true


    /****************************************************************************
     *                             Overriding methods                            *
     ****************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.document_activity_documents, 0, false)
        lightStatusBar()

        // initFragment runs before initBottomNav, so checking the file button there happens while
        // no listener is attached, and switchFile is called directly instead.
        initFragment(savedInstanceState)
        initBottomNav()
    }

    override fun initIntent() {
        // Each extra replaces its default only when present, so a missing KEY_NAME leaves name as
        // "".
        intent?.let {
            val cate = intent.getStringExtra("KEY_CATEGORY")
            if (!YZTextUtils.isNull(cate))
                category = cate
            val nam = intent.getStringExtra("KEY_NAME")
            if (!YZTextUtils.isNull(nam))
                name = nam
        }
    }


    /****************************************************************************
     *                              Private methods                              *
     ****************************************************************************/

    private fun initFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // On a fresh start the file tab is the default selection.
            findViewById<RadioButton>(R.id.document_rb_nav_file).isChecked = true
            switchFile()
        } else {
            // After recreation the fragment manager has already re-attached the tab fragments
            // under their tags; caching them here makes the switch methods reuse them instead of
            // adding duplicates.
            recent = manager.findFragmentByTag("TAG_RECENT") as? RecentDocumentFragment
            file = manager.findFragmentByTag("TAG_FILE") as? AllDocumentFragment
            often = manager.findFragmentByTag("TAG_OFTEN") as? OftenDocumentFragment

            // All restored fragments are hidden first so that only the saved current tab becomes
            // visible; current is still null, so switchContent takes its first branch and just
            // shows the already-added fragment.
            val transaction = manager.beginTransaction()
            if (recent != null) transaction.hide(recent)
            if (file != null) transaction.hide(file)
            if (often != null) transaction.hide(often)
            transaction.commitAllowingStateLoss()

            val tag = savedInstanceState.getString("TAG_CURRENT")
            // The saved tag is null when nothing was shown at save time, which falls into the
            // empty else branch and leaves every tab hidden.
            when (tag) {
                "TAG_RECENT" -> switchRecent()
                "TAG_FILE" -> switchFile()
                "TAG_OFTEN" -> switchOften()
                else -> {
                }
            }
        }
    }

    private fun initBottomNav() {
        findViewById<YZRadioGroup>(R.id.document_rg_nav).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.document_rb_nav_recent -> switchRecent()
                R.id.document_rb_nav_file -> switchFile()
                R.id.document_rb_nav_often -> switchOften()
                else -> {
                }
            }
        }
    }

    private fun switchOften() {
        // Lookup order is cached field, then fragment by tag, then a new instance, so a tab never
        // gets a second fragment.
        if (often == null) {
            often = manager.findFragmentByTag("TAG_OFTEN") as? OftenDocumentFragment
            if (often == null) {
                often = OftenDocumentFragment.newInstance(category)
            }
        }
        // The listener is attached on every switch, including for restored fragments. An edit
        // click toggles the bottom navigation, hiding it while editing and bringing it back
        // afterwards.
        often!!.setEditDocumentClickListener(object : BaseDocumentFragment.OnEditDocumentClickListener {
            override fun onEditClick() {
                if (navOpen)
                    collapseNav()
                else
                    expandNav()
            }
        })
        switchContent(often!!, "TAG_OFTEN")
    }

    private fun switchFile() {
        if (file == null) {
            file = manager.findFragmentByTag("TAG_FILE") as? AllDocumentFragment
            if (file == null) {
                file = AllDocumentFragment.newInstance(category)
            }
        }
        // Same toggle as the often tab, reattached on each switch to this tab.
        file!!.setEditDocumentClickListener(object : BaseDocumentFragment.OnEditDocumentClickListener {
            override fun onEditClick() {
                if (navOpen)
                    collapseNav()
                else
                    expandNav()
            }
        })
        switchContent(file!!, "TAG_FILE")

    }

    /**
     * The recent tab gets no edit listener, so only the file and often tabs collapse or expand the
     * navigation.
     */
    private fun switchRecent() {
        if (recent == null) {
            recent = manager.findFragmentByTag("TAG_RECENT") as? RecentDocumentFragment
            if (recent == null) {
                recent = RecentDocumentFragment.newInstance(category)
            }
        }
        switchContent(recent!!, "TAG_RECENT")

    }


    /**
     * Example: with file showing, switching to an unadded often fragment hides file and adds often
     * under TAG_OFTEN in one transaction; switching back to file, already added, hides often and
     * shows file; switching to the current fragment does nothing. The tag is only used when
     * adding.
     */
    private fun switchContent(
            to: Fragment,
            tag: String
    ) {
        if (current == null) {
            // Adding and showing are separate commits so the show also applies to a restored
            // fragment that initFragment hid.
            if (!to.isAdded) manager.beginTransaction().add(R.id.document_fl_content, to, tag).commitAllowingStateLoss()
            manager.beginTransaction().show(to).commitAllowingStateLoss()
            current = to
        } else if (current !== to) {
            if (!to.isAdded)
                manager.beginTransaction().hide(current).add(R.id.document_fl_content, to, tag).commitAllowingStateLoss()
            else
                manager.beginTransaction().hide(current).show(to).commitAllowingStateLoss()
            current = to
        }
    }


    /**
     * The view is only shown and animated when it is GONE, so repeated calls do not replay the
     * animation; navOpen is set in every case.
     */
    fun expandNav() {
        if (findViewById<YZRadioGroup>(R.id.document_rg_nav) != null
                && findViewById<YZRadioGroup>(R.id.document_rg_nav)!!.visibility == View.GONE) {
            findViewById<YZRadioGroup>(R.id.document_rg_nav).visibility = View.VISIBLE
            findViewById<YZRadioGroup>(R.id.document_rg_nav).startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.slide_in_from_bottom))
        }
        navOpen = true
    }

    /**
     * Mirror of expandNav: animates only from VISIBLE and always records the navigation as closed.
     */
    fun collapseNav() {
        if (findViewById<YZRadioGroup>(R.id.document_rg_nav) != null
                && findViewById<YZRadioGroup>(R.id.document_rg_nav)!!.visibility == View.VISIBLE) {
            findViewById<YZRadioGroup>(R.id.document_rg_nav).visibility = View.GONE
            findViewById<YZRadioGroup>(R.id.document_rg_nav).startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.slide_out_to_bottom))
        }
        navOpen = false
    }


    /****************************************************************************
     *                          Lifecycle methods                                *
     ****************************************************************************/
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the tag given when the fragment was added; initFragment reads it to pick the tab
        // to show.
        outState.putString("TAG_CURRENT", current?.tag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every tab fragment created so far gets each result, visible or not; tabs never opened
        // receive nothing.
        recent?.onActivityResult(requestCode, resultCode, data)
        file?.onActivityResult(requestCode, resultCode, data)
        often?.onActivityResult(requestCode, resultCode, data)
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        // The activity works without a presenter.
        return null
    }


    /****************************************************************************
     *                                   Static                                  *
     ****************************************************************************/
    companion object {
        /**
         * Uses the same extra keys that initIntent reads.
         */
        fun getCallingIntent(context: Context, name: String, category: String): Intent {
            val intent = Intent(context, DocumentsActivity::class.java)
            intent.putExtra("KEY_NAME", name)
            intent.putExtra("KEY_CATEGORY", category)
            return intent
        }
    }
}
