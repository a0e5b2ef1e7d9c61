/*
 * Shows one moment in detail: the author header, an optional video, a picture grid, likes and
 * comments, plus pull-to-refresh and a comment input panel that starts hidden. onCreate reads the
 * moment id from the intent and gives it to the presenter. initView then wires the lists and
 * listeners and asks the presenter to load the moment. When the data arrives, the presenter calls
 * renderMomentDetail, which stores the moment in voMoment and fills each section in turn. The like
 * button reads that stored moment, so it expects a render to have happened first.
 */
package net.pelsator.module.moments.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.moment_activity_detail.*

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.common.util.YZUIUtils
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.lib.yzcomponet.imageselect.matisse.MatisseImageSelectorStrategy
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.ui.photo.PictureItem
import net.pelsator.module.moments.R
import net.pelsator.module.moments.adapter.MomentCommentWithAvatarAdapter
import net.pelsator.module.moments.adapter.MomentLikeAdapter
import net.pelsator.module.moments.adapter.MomentNetAdapter
import net.pelsator.module.moments.contract.IMomentContract
import net.pelsator.module.moments.model.entity.VoMoment
import net.pelsator.module.moments.model.entity.VoMomentComment
import net.pelsator.module.moments.presenter.MomentDetailPresenter

class MomentDetailActivity : BaseActivity<IMomentContract.IMomentDetailPresenter>(), IMomentContract.IMomentDetailView {

    /**
     * Holds the moment from the latest renderMomentDetail call and is null until the first load
     * arrives.
     */
    private var voMoment: VoMoment? = null


    /**
     * Each adapter is built once per activity and refilled on every render, so a reload replaces
     * its contents instead of creating a new list.
     */
    private var momentLikeAdapter = MomentLikeAdapter(context())

    private var photoAdapter = MomentNetAdapter(context())

    private var momentCommentAdapter = MomentCommentWithAvatarAdapter(context());




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installs the Matisse-based strategy on the shared YZImageSelector instance before the
        // layout is built.
        YZImageSelector.getInstance().init(MatisseImageSelectorStrategy())
        createView(R.layout.moment_activity_detail, R.string.moment_issue_status_project_info, true)
        // The activity must be started with a "KEY_MOMENT_ID" string extra. If the extras or that
        // key are missing, the two !! operators throw here.
        val momentId = intent.extras!!.getString("KEY_MOMENT_ID")
        presenter.setUpMomentId(momentId!!)
        initView()
    }

    private fun initView() {
        rv_moment_image.isFocusable = false
        rv_moment_image.layoutManager = GridLayoutManager(context(), 3)
        rv_moment_image.adapter = photoAdapter
        rv_like.isFocusable = false
        rv_like.layoutManager = GridLayoutManager(context(), 5)
        rv_like.adapter = momentLikeAdapter
        rv_moments_comment.isFocusable = false
        rv_moments_comment.layoutManager = LinearLayoutManager(context())
        rv_moments_comment.adapter = momentCommentAdapter
        // Toggles the like from the current state: if the current user is already in
        // voMoment.likes, doLike(false) is requested, otherwise doLike(true). The visibility check
        // right after it still uses the list from before the presenter responds.
        ll_moment_praise_button.setOnClickListener {
            if (checkLike(voMoment!!.likes)) {
                presenter.doLike(false)
            } else {
                presenter.doLike(true)
            }
            checkLikeVisible(voMoment!!.likes)
        }

        ll_moment_comment_button.setOnClickListener { showComment() }

        moment_v_mark.setOnClickListener {
            hideComment()
        }
        // The send button starts disabled, and the TextWatcher below enables it only once the
        // field holds non-blank text.
        comment_ll_button.isEnabled = false
        comment_ll_button.setOnClickListener {
            // Characters at or below a space, such as spaces, tabs and newlines, are trimmed from
            // both ends, so "  hi \n" is sent as "hi".
            val commentss = moment_et_comment.text.toString().trim { it <= ' ' }
            presenter.doComment(commentss)
            // The text is already captured before the field is cleared. Clearing it fires
            // afterTextChanged, which disables the button again.
            hideComment()
            moment_et_comment.setText("")
        }
        // The send button is only enabled while the comment has non-blank text
        moment_et_comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString().trim { it <= ' ' })) {
                    // The moment_tv_comment label is enabled and disabled together with the
                    // button, so the two always match.
                    moment_tv_comment.isEnabled = false
                    comment_ll_button.isEnabled = false
                } else {
                    moment_tv_comment.isEnabled = true
                    comment_ll_button.isEnabled = true
                }
            }
        })
        // Pull-to-refresh and the first load both go through getMomentById, so both end in
        // renderMomentDetail.
        moment_srl_moments.setOnRefreshListener {
            presenter.getMomentById()

        }
        presenter.getMomentById()
    }

    /**
     * Rather than patching one section, this reloads the whole moment, and every section is
     * redrawn from the fresh data.
     */
    override fun renderMomentItemData() {
        presenter.getMomentById()
    }


    /**
     * The stored moment is replaced before the sections are drawn. Later like clicks therefore
     * check against the newest likes list.
     */
    override fun renderMomentDetail(voMoment: VoMoment) {
        this.voMoment=voMoment
        showHead(voMoment)
        showVideo(voMoment)
        showPicture(voMoment)
        showLikes(voMoment)
        setComments(voMoment)
    }

    private fun setComments(voMoment: VoMoment) {
        val comments = voMoment.comments
        // A null or empty comments list hides the section and leaves the adapter empty.
        momentCommentAdapter.clearData()
        checkCommentVisible(comments)
        if (comments != null && comments.isNotEmpty()) {
            momentCommentAdapter.setObjectList(comments)
        }
    }

    private fun showLikes(voMoment: VoMoment) {
        val likes = voMoment.likes
        // The icon turns red only when the current user's id appears among the likes.
        if (checkLike(likes)) {
            iv_like.setImageResource(R.drawable.moment_fabulous_red)
        } else {
            iv_like.setImageResource(R.drawable.moment_fabulous)
        }
        checkLikeVisible(likes)
        // The likes list is passed through unchanged, even when it is null or empty.
        momentLikeAdapter.setObjectList(likes)
    }

    private fun showPicture(voMoment: VoMoment) {
        // Cleared first so that old pictures never remain after a reload. Visibility is only set
        // in the branch where pictures exist.
        photoAdapter.clearData()
        val pictureList = voMoment.pictureList
        if (pictureList != null && pictureList.isNotEmpty()) {
            checkPictureVisible(pictureList)
            photoAdapter.setObjectList(getPictures(pictureList))
        }
    }

    private fun showVideo(voMoment: VoMoment) {
        val video = voMoment.video
        if (video == null) {
            fl_moments_video.visibility = View.GONE
        } else {
            fl_moments_video.visibility = View.VISIBLE
            fl_moments_video.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (TextUtils.isEmpty(video.fileId)) {
                        return
                    }
                }
            })
            // The video time is truncated to an Int before YZTextUtils.getSeconds formats it for
            // display.
            tv_moments_video_time.text = YZTextUtils.getSeconds(video.time.toInt())
            YZImageLoader.load(video.thumbnail, iv_moments_video)
        }
    }

    private fun showHead(moment: VoMoment) {
        val avatar = moment.avatar
        if (TextUtils.isEmpty(avatar)) {
            moment_icon.setImageResource(R.drawable.ic_user_avatar)
        } else {
            YZImageLoader.load(avatar, moment_icon)
        }
        moment_username.text = moment.userName
        // When creatAt is null or empty, the date text is set to null so that an earlier moment's
        // date is not left showing.
        if (!TextUtils.isEmpty(moment.creatAt)) {
            val date = YZDateUtils.parseFromServerString(moment.creatAt!!)
            tv_moment_date.text = YZDateUtils.formatCustomTime(context(), date)
        } else {
            tv_moment_date.text = null
        }
        moment_content.text = moment.content
    }


    /**
     * Hides the input panel and its overlay together with the soft keyboard. It runs on a send and
     * on a tap on the overlay.
     */
    private fun hideComment() {
        moment_ll_comment_input.visibility = View.GONE
        moment_v_mark.visibility = View.GONE
        YZUIUtils.hideFocesViewKeyboard(this@MomentDetailActivity, moment_et_comment)
    }

    private fun showComment() {
        // The field takes focus before the keyboard is requested, so typed text goes into
        // moment_et_comment.
        moment_et_comment.requestFocus()
        YZUIUtils.showSoftKeyboard(moment_et_comment, this@MomentDetailActivity)
        moment_ll_comment_input.visibility = View.VISIBLE
        moment_v_mark.visibility = View.VISIBLE
    }

    /**
     * This helper and the two below share one rule: a null or empty list hides the section, and
     * any entry shows it.
     */
    private fun checkPictureVisible(list: List<PictureItem>?) {
        if (list == null || list.isEmpty()) {
            rv_moment_image.visibility = View.GONE
        } else {
            rv_moment_image.visibility = View.VISIBLE
        }
    }

    private fun checkCommentVisible(list: List<VoMomentComment>?) {
        if (list == null || list.isEmpty()) {
            ll_moment_comment.visibility = View.GONE
        } else {
            ll_moment_comment.visibility = View.VISIBLE
        }
    }


    private fun checkLikeVisible(list: List<VoUser>?) {
        if (list == null || list.isEmpty()) {
            ll_moment_praise.visibility = View.GONE
        } else {
            ll_moment_praise.visibility = View.VISIBLE
        }
    }

    // Whether the current user is among the users who liked the moment
    private fun checkLike(list: List<VoUser>?): Boolean {
        if (list == null || list.isEmpty()) {
            return false
        }
        // Null entries are skipped, and the first userId equal to AppBaseCache's userId returns
        // true. For example, likes [null, user "a"] with current user "a" gives true, while an
        // empty list gives false.
        for (user in list) {
            if (user == null) {
                continue
            }
            if (AppBaseCache.getInstance().userId == user.userId) {
                return true
            }
        }
        return false
    }

    /**
     * Returns null only for a null input. Paths that YZTextUtils.isNull rejects are dropped, so
     * three items with one blank path yield two strings.
     */
    private fun getPictures(pictureList: List<PictureItem>?): List<String>? {
        if (pictureList == null) {
            return null
        }
        val pictures = ArrayList<String>()
        for (pictureItem in pictureList) {
            val path = pictureItem.path
            if (!YZTextUtils.isNull(path)) {
                pictures.add(path)
            }
        }
        return pictures
    }


    /**
     * Supplies a new MomentDetailPresenter as this screen's presenter.
     */
    override fun createPresenter(): IMomentContract.IMomentDetailPresenter {
        return MomentDetailPresenter()
    }

    companion object
}
