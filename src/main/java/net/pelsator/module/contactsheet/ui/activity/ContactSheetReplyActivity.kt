/*
 * Lets the user write a reply to a contact sheet, optionally with linked documents, and submits it
 * through the presenter. onCreate reads the sheet id from KEY_ID, adds a confirm menu item, and
 * places two fragments, one for picking documents and one for upload progress. Tapping confirm
 * checks the text, then passes the id, text and picked documents to the presenter. createSuccess
 * returns RESULT_OK to the caller and closes the screen; createFail only shows a message and keeps
 * the input.
 */
package net.pelsator.module.contactsheet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.contract.IContactSheetContract
import net.pelsator.module.contactsheet.presenter.ContactSheetReplyPresenter

class ContactSheetReplyActivity : BaseActivity<IContactSheetContract.IContactSheetReplyPresenter>(), IContactSheetContract.IContactSheetReplyView {

    companion object {

        /**
         * The intent carries the sheet id under KEY_ID, the key that onCreate reads. A caller that
         * starts it for a result receives RESULT_OK after a successful reply.
         */
        fun enter(context: Context, id: String): Intent {
            val intent = Intent(context, ContactSheetReplyActivity::class.java)
            intent.putExtra("KEY_ID", id)
            return intent
        }
    }

    private var addDocFragment: AssociateAddDocFragment? = null
    private var uploadProgressFragment: AssociateUploadProgressFragment? = null
    /**
     * Stays an empty string until onCreate reads the extra; every reply sends this value.
     */
    private var contactSheetId: String = ""

    override fun createPresenter(): IContactSheetContract.IContactSheetReplyPresenter {
        return ContactSheetReplyPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.contactsheet_activity_reply, R.string.base_replay, true)
        lightStatusBar()
        if (intent != null) {
            contactSheetId = intent.getStringExtra("KEY_ID")
        }
        // The menu is added before the fragments, but reply() depends on initAssociate having set
        // addDocFragment, so both calls must finish before the user can confirm.
        initNav()
        initView()
    }

    private fun initView() {
        initAssociate()
    }

    /**
     * The document fragment supplies the links sent with the reply. The progress fragment sits in
     * its own container.
     */
    private fun initAssociate() {
        addDocFragment = AssociateAddDocFragment()
        addFragment(R.id.contactsheet_fl_reply_doc_container, addDocFragment)

        uploadProgressFragment = AssociateUploadProgressFragment()
        addFragment(R.id.contactsheet_reply_fl_upload_file_create_container, uploadProgressFragment)
    }

    private fun initNav() {
        addTextMenu(R.string.ui_sure, View.OnClickListener { reply() }).setTextColor(resources.getColor(R.color.color_accent))
    }

    private fun reply() {
        val editText = findViewById<EditText>(R.id.contactsheet_edt_reply_content)
        // Trims every character up to and including the space character, so control characters
        // such as newlines are removed too. For example, " \n " becomes "", which the check below
        // rejects.
        val replyContent = editText.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(replyContent)) {
            showShort(R.string.contactsheet_reply_can_not_empty)
            return
        }
        // Whatever documents the fragment currently holds are sent. The !! assumes initAssociate
        // has already run.
        val voLinkDoc = addDocFragment!!.data
        presenter.reply(contactSheetId, replyContent, voLinkDoc)
    }

    override fun createSuccess() {
        showShort(R.string.base_replay_success)
        // RESULT_OK tells the screen that opened this one that a reply was added.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun createFail() {
        showShort(R.string.base_replay_fail)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
