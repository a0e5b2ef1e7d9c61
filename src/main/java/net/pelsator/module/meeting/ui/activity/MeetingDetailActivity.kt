/*
 * Shows one meeting's detail and lets the user sign, reject, open attachments or share it. The
 * meeting id and title arrive as intent extras, and every presenter call is skipped unless that id
 * passes YZTextUtils.isNull. Sign and reject first open MeetingSignActivity for a result and call
 * the presenter only once it returns RESULT_OK, while the attachment button and the share menu
 * call the presenter directly.
 */
package net.pelsator.module.meeting.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.meeting_activity_detail.*
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.share.ShareType
import net.pelsator.lib.share.ShareUtils
import net.pelsator.module.meeting.R
import net.pelsator.module.meeting.contract.IMeetingContract
import net.pelsator.module.meeting.presenter.MeetingDetailPresenter
import com.google.android.material.bottomsheet.BottomSheetDialog

class MeetingDetailActivity : BaseActivity<IMeetingContract.IMeetingDetailPresenter>(), IMeetingContract.IMeetingDetailView {

    /**
     * Null until onCreate reads the "id" extra; it stays null when the extra is absent, which
     * blocks every presenter request.
     */
    private var id: String? = null
    private var appBaseCache: AppBaseCache = AppBaseCache.getInstance()

    private fun initView() {
        meeting_tv_sign.setOnClickListener {
            setSign()
        }
        meeting_tv_attachment
                .setOnClickListener {
                    showAttch()
                }
        meeting_tv_reject
                .setOnClickListener {
                    setReject()
                }
        meeting_tv_more_func
                .setOnClickListener {
                    showMoreFunc()
                }

        initMenu()
        initData()
    }

    /**
     * 更多功能
     */
    private fun showMoreFunc() {

    }

    override fun createPresenter(): IMeetingContract.IMeetingDetailPresenter {
        return MeetingDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.meeting_activity_detail, 0, true, true)
        if (intent != null) {
            // The keys "id" and "name" must match those written by getCallingIntent.
            id = intent.getStringExtra("id")
            title = intent.getStringExtra("name")
        }
        initView()
        initData()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled sign or reject screen returns another result code, so the meeting is left
        // untouched.
        if (resultCode == Activity.RESULT_OK) {

            // Request code 101 comes from setSign and 102 from setReject; for example, confirming
            // the reject screen returns requestCode 102, which leads to setRejectMeeting(id).
            if (requestCode == 101&&!YZTextUtils.isNull(id)) {

                id?.let { presenter.setSignMeeting(it) }

            }
            if (requestCode == 102&&!YZTextUtils.isNull(id)) {

                id?.let { presenter.setRejectMeeting(it) }
            }

        }
    }

    /**
     * 拒绝
     */
    private fun setReject() {
        startActivityForResult(MeetingSignActivity.getCallingIntent(context(), resources.getString(R.string.base_reject)), 102)
    }

    /**
     * 查看附件
     */
    private fun showAttch() {
        if (!YZTextUtils.isNull(id)) {
            id?.let { presenter.getAttchs(it) }

        }
    }

    /**
     * 设置签到
     */
    private fun setSign() {
        startActivityForResult(MeetingSignActivity.getCallingIntent(context(), resources.getString(R.string.meeting_title_meeting_sign)), 101)
    }

    private fun initMenu() {
        addImageMenu(R.drawable.meeting_share, object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Each choice in the share sheet hands its index and share type to creatFileUrl,
                // which asks the presenter for a file URL for this meeting.
                ShareUtils.showShareWithDate(this@MeetingDetailActivity, 7, object : ShareUtils.ShareCallBack {
                    override fun onShare(dialog: BottomSheetDialog?, type: ShareType?, index: Int, flag: Boolean) {
                        // type is asserted non-null here, so a share callback that delivers a null
                        // type throws.
                        creatFileUrl(index, type!!)
                    }
                })
            }
        })

    }

    private fun creatFileUrl(index: Int, type: ShareType) {
        if (!YZTextUtils.isNull(id)) {
            id?.let { presenter!!.createFileUrl(it, index, type) }
        }
    }

    private fun initData() {
        if (!YZTextUtils.isNull(id)) {

            id?.let {
                presenter.getPDFViewPath(it)
            }

        }
    }

    companion object {


        /**
         * Builds the launch intent: id becomes the meeting key for all presenter calls, and title
         * becomes the screen title.
         */
        fun getCallingIntent(context: Context, id: String, title: String): Intent {
            val intent = Intent(context, MeetingDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("name", title)
            return intent
        }
    }

}
