/*
 * Hosts the contact sheet detail fragment at the router path /contactsheet/detail. On creation,
 * the router copies the KEY_ID extra into contactSheetId, the layout is inflated, and the fragment
 * is built from the same extras and placed in the container. Activity results are passed on to
 * that fragment.
 */
package net.pelsator.module.contactsheet.ui.activity

import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlin.jvm.JvmField

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.ui.fragment.ContactSheetDetailFragment

/**
 * ContactSheet detail activity.
 * <p>
 * The activity hosts the ContactSheet detail fragment.
 */

@Route(path = "/contactsheet/detail")
class ContactSheetDetailActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    companion object

    @JvmField @Autowired(name = "KEY_ID")
    var contactSheetId : String? = null

    private var contactSheetDetailFragment: ContactSheetDetailFragment? = null

    /**
     * This screen has no presenter because the hosted fragment carries the screen's logic.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must follow super.onCreate so the intent extras are available when
        // contactSheetId is assigned.
        ARouter.getInstance().inject(this)
        createView(R.layout.contactsheet_activity_detail)
        // The fragment receives all the launch extras, so it sees the same KEY_ID value as this
        // activity.
        contactSheetDetailFragment = ContactSheetDetailFragment.newInstance(intent.extras)
        addFragment(R.id.fragmentContainer, contactSheetDetailFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded by hand so the fragment sees results of activities started through
        // the activity. The ?. call skips forwarding while the fragment is still null.
        contactSheetDetailFragment?.onActivityResult(requestCode,resultCode,data)
    }
}
