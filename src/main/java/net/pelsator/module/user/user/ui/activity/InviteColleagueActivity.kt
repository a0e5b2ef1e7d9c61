/*
 * Shows an invitation screen for colleagues. On creation it builds the layout, asks the presenter
 * for an invitation with an empty argument, and fills in the project name from the app cache. The
 * presenter answers through renderInvitation, which stores the string and draws it as a QR image.
 * Tapping the invite text opens a share sheet, and the chosen share type sends the stored code
 * along with the cached nickname and project name.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.share.ShareType
import net.pelsator.lib.share.ShareUtils
import net.pelsator.module.scan.util.QrcodeUtils
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.InvitationPresenter

class InviteColleagueActivity : BaseActivity<IUserContract.IInvitationPresenter>(), IUserContract.IInvitationView {


    /**
     * The value can only be set from inside the class, in renderInvitation. A share tapped before
     * that call uses this starting value.
     */
    var code: String? = ""
        private set

    override fun renderInvitation(qrcode: String) {
        code = qrcode;
        // Width and height are both 180dp, converted to pixels for the current screen density. The
        // image goes into user_iv_invite_qrcode, and getImageFile is also passed in.
        QrcodeUtils.createQRImage(qrcode, YZMeasureUtils.dp2px(context(), 180f).toInt(), YZMeasureUtils.dp2px(context(), 180f).toInt(), null, YZCommonConstants.getImageFile(), findViewById<View>(R.id.user_iv_invite_qrcode) as ImageView)
    }

    override fun createPresenter(): IUserContract.IInvitationPresenter? {
        return InvitationPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_invite_colleague, R.string.user_setting_invitation_colleague, true)
        lightStatusBar()
        // The invitation arrives later through renderInvitation, so code may still hold its
        // starting value when initView attaches the share listener.
        presenter.createInvitation("")
        initView()
    }

    private fun initView() {
        val tvName = findViewById<View>(R.id.user_tv_invite_project_name) as TextView
        val instance = AppBaseCache.getInstance()
        tvName.text = instance.belongtoName
        val tvInvite = findViewById<View>(R.id.user_tv_invite) as TextView
        tvInvite.setOnClickListener {
            ShareUtils.showCommonShare(this@InviteColleagueActivity, object : ShareUtils.ShareCallBack {
                override fun onShare(dialog: BottomSheetDialog?, shareType: ShareType?, position: Int, result: Boolean) {
                    // The dialog is dereferenced with !! here, so a null dialog throws before
                    // anything is shared.
                    dialog!!.dismiss()
                    // Shares whatever is in code at tap time, with the cached nickname and project
                    // name read fresh from the cache.
                    ShareUtils.shareFile(this@InviteColleagueActivity.context(), code, shareType, AppBaseCache.getInstance().nickName, R.string.base_title_share_invite, AppBaseCache.getInstance().belongtoName)
                }
            })
        }
    }

    companion object {

        /**
         * Builds an explicit intent with no extras, because the screen reads all its data from the
         * cache and the presenter.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, InviteColleagueActivity::class.java)
        }


    }

}
