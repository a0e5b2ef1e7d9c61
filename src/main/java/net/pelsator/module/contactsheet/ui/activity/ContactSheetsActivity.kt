/*
 * Shows the received and posted contact-sheet lists as two tabbed pages of a ViewPager, with an
 * "add" icon in the nav bar that stays hidden until a list fragment calls updateMenu(true).
 * onCreate builds the nav icon first and then the pages, and registers this activity as the menu
 * callback on both fragments. Tapping the icon opens the create screen with request code 17. When
 * that screen returns RESULT_OK, onActivityResult reloads the posted list.
 */
package net.pelsator.module.contactsheet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.ui.fragment.BaseContactSheetsFragment
import net.pelsator.module.contactsheet.ui.fragment.PostedContactSheetListFragment
import net.pelsator.module.contactsheet.ui.fragment.ReceivedContactSheetListFragment
import net.pelsator.tab.tablayout.SlidingTabLayout

@Route(path = "/contactsheet/list")
class ContactSheetsActivity : BaseActivity<IBasePresenter<IBaseView?>?>(), BaseContactSheetsFragment.UpdateMenuByAuth {

    /**
     * Either fragment may call this, and the latest call wins: true shows the icon, false sets it
     * to GONE so it takes no space.
     */
    override fun updateMenu(show: Boolean) {
        if (show) {
            ivCreateMenu.visibility = View.VISIBLE
        } else {
            ivCreateMenu.visibility = View.GONE
        }

    }

    /**
     * Assigned in initNav; calling updateMenu before onCreate has run initNav would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivCreateMenu: ImageView

    /**
     * The activity has no presenter of its own, so this returns null.
     */
    override fun createPresenter(): IBasePresenter<IBaseView?>? {
        return null
    }

    /**
     * Kept as fields so onActivityResult can reach the posted list after creation.
     */
    private var contactSheetListFragmentReceived: ReceivedContactSheetListFragment? = null
    private var contactSheetListFragmentPosted: PostedContactSheetListFragment? = null


    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ContactSheetsActivity::class.java)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.contactsheet_activity_list, 0, true)
        lightStatusBar()
        // initNav runs before the fragments get this activity as their callback, so ivCreateMenu
        // exists when updateMenu is first reached.
        initNav()
        val adapter=CommonFragmentAdapter(fragmentManager)
        contactSheetListFragmentReceived=ReceivedContactSheetListFragment.newInstance()
        contactSheetListFragmentPosted= PostedContactSheetListFragment.newInstance()
        // The order added sets the page order, received at 0 and posted at 1, and the titles in
        // contactsheet_list_title are matched to the pages by position.
        adapter.addFragment(contactSheetListFragmentReceived)
        adapter.addFragment(contactSheetListFragmentPosted)
        contactSheetListFragmentReceived!!.setUpdateMenuByAuth(this)
        contactSheetListFragmentPosted!!.setUpdateMenuByAuth(this)
        val vpCommon = findViewById<ViewPager>(R.id.contactsheet_vp)
        vpCommon.adapter = adapter
        val tabLayout = findViewById<SlidingTabLayout>(net.pelsator.module.baseService.R.id.tab_container)
        tabLayout.setViewPager(findViewById<ViewPager>(R.id.contactsheet_vp), resources.getStringArray(R.array.contactsheet_list_title))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return
        when(requestCode)
        {
            // 17 matches the request code initNav uses when it launches
            // ContactSheetCreateActivity.
            17->{
                if(contactSheetListFragmentPosted!=null)
                contactSheetListFragmentPosted!!.refreshData()

            }
        }
    }




    private fun initNav() {
        ivCreateMenu=addImageMenu(R.drawable.contactsheet_ic_nav_add, object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ContactSheetsActivity.startActivityForResult(ContactSheetCreateActivity.enter(this@ContactSheetsActivity.context()),17)
            }
        })

        // Starts hidden until a fragment reports that the icon should be shown.
        ivCreateMenu.visibility= View.GONE
    }

}
