/*
 * Shows a paged, pull-to-refresh list of moments where the user can like, comment on, reply to and
 * delete moments, and delete their own comments, with a presenter doing the data work and calling
 * back into this view. initIntent reads a location id, category and display name from the
 * arguments. onViewCreated then wires the adapter and the comment bar, passes id and category to
 * the presenter before the first load, and requests permissions. Permission answers arrive as
 * EventBus events and go to the adapter, while presenter callbacks refill, trim or reload the
 * list.
 */
package net.pelsator.module.moments.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.common.util.YZUIUtils
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.moment.SelectDeleteType
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.moments.R
import net.pelsator.module.moments.adapter.MomentsAdapter
import net.pelsator.module.moments.contract.IMomentContract.IMomentPresenter
import net.pelsator.module.moments.contract.IMomentContract.IMomentView
import net.pelsator.module.moments.model.entity.VoMoment
import net.pelsator.module.moments.presenter.MomentPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MomentFragment: BaseBarFragment<IMomentPresenter>(),IMomentView {
    companion object {
        fun enter(): MomentFragment {
            return MomentFragment()
        }
    }

    override fun createPresenter(): IMomentPresenter {
        return MomentPresenter()
    }

    /**
     * Both permission flags stay false until a matching AuthEvent arrives, so the adapter starts
     * without delete or ownership rights.
     */
    private var hasDeleteAuth = false
    private var hasOwnAuth = false
    private var momentsAdapter: MomentsAdapter? = null
    /**
     * The three values stay empty strings when there are no arguments, and a key missing from the
     * arguments also gives an empty string.
     */
    private var momentId = ""
    private var category = ""
    private var name = ""

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.moment_main_fragment)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice, which could happen when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // initView must run first: presenter callbacks and updateAuth use momentsAdapter with !!,
        // and initAuth comes last so its events find the adapter already built.
        initView()
        initData()
        initAuth()
    }

    private fun initAuth() {
        // The "moment" module key and "default" category here must match the filters in
        // onAuthEvent, or the results will be ignored.
        AuthControlCenter.requestModuleAuth("moment", "/api/v1/", "moment-service/", "default",
                AuthEnum.AUTH_OWN, AuthEnum.AUTH_DELETE)
    }


    private fun initData() {
        // The presenter gets the location id and category before getMoments so the first load is
        // already filtered.
        presenter.setMomentLocationId(momentId)
        presenter.setCategory(category)
        presenter.getMoments()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 102 with RESULT_OK reloads the list, and every result is still passed
        // on to super.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            presenter.getMoments()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun initIntent() {
        if (arguments != null){
            momentId = arguments!!.getString("KEY_ID","")
            category = arguments!!.getString("KEY_CATEGORY","")
            name = arguments!!.getString("KEY_NAME","")
        }
    }

    private fun initView() {
        momentsAdapter = MomentsAdapter(context())
        val layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.moment_rv_moments).layoutManager = layoutManager
        // The load-more footer shown here triggers getMomentsNextPage through the listener set
        // further down.
        momentsAdapter!!.setLoadMoreViewId(R.layout.ui_base_load_more)
        view!!.findViewById<RecyclerView>(R.id.moment_rv_moments).adapter = momentsAdapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.moment_srl_moments).setOnRefreshListener { presenter.getMoments() }
        momentsAdapter!!.setImageClickListener(object : MomentsAdapter.OnImageClickListener {

        })
        momentsAdapter!!.setDeleteItemListener(object : MomentsAdapter.DeleteItemListener {
            override fun deleteItem(position: Int, moments: VoMoment) {
                // Deletion runs only after the user confirms, and the position goes to the
                // presenter so renderDeleteItem can remove that same row.
                showAlert(R.string.ui_attention, R.string.common_delete_ensure, YZDialogBuilder.OnPositiveClickListener {
                    presenter.deleteMoment(moments.id!!, position)
                })
            }
        })
        momentsAdapter!!.setOnLoadMoreListener { presenter.getMomentsNextPage() }
        momentsAdapter!!.setOnCommentAndLikeClickListener(object : MomentsAdapter.OnCommentAndLikeOperationListener {
            override fun onCommentOperation(moments: VoMoment, user: VoUser?, commentId: String, isComment: Boolean) {
                presenter.setMomentsId(moments.id!!)
                // With no user, id and name become empty strings, so setResponse gets "" and the
                // bar opens as a plain comment.
                val id = if (user == null) "" else user.userId
                val name = if (user == null) "" else user.nickName
                presenter.setResponse(id!!)
                // Tapping one's own comment offers to delete it instead of replying
                if (!isComment && AppBaseCache.getInstance().userId == id) {
                    showDeleteDialog(moments, commentId)
                    return
                }
                // isComment true shows the comment label and hint, and false shows a reply label
                // with the user's name in the hint.
                showComment(name!!, isComment)
            }

            override fun onLikeClick(moments: VoMoment, isLike: Boolean) {
                presenter.setMomentsId(moments.id!!)
                presenter.doLike(isLike)
            }

            override fun onModelLocation(moments: VoMoment) {
                // Zooming happens only when the moment has at least one linked model; null or
                // empty models do nothing.
                if (moments.models != null && !moments.models!!.isEmpty()) {
                    AssociateEntityOperation.zoomAssociateEntity(VoLinkEntity.CREATOR!!.fromModels(moments.models))
                }
            }
        })
        view!!.findViewById<View>(R.id.moment_v_mark).setOnClickListener { hideComment() }
        //发送默认不可点击
        view!!.findViewById<LinearLayout>(R.id.comment_ll_button).isEnabled = false
        // The label is disabled along with its container so the two stay in step with the text
        // watcher below.
        view!!.findViewById<TextView>(R.id.moment_tv_comment).isEnabled = false

        //发送评论
        view!!.findViewById<LinearLayout>(R.id.comment_ll_button).setOnClickListener {
            val comment = view!!.findViewById<EditText>(R.id.moment_et_comment)
            // The trim drops spaces and control characters at both ends, so "  hi\n" is sent as
            // "hi".
            val data = comment.text.toString().trim { it <= ' ' }
            // doComment relies on the moment id and reply target set earlier in
            // onCommentOperation.
            presenter.doComment(data)
            hideComment()
            // Clearing the text fires afterTextChanged, which disables the send button again.
            view!!.findViewById<EditText>(R.id.moment_et_comment).setText("")
        }
        //是否可点击发送评论
        view!!.findViewById<EditText>(R.id.moment_et_comment).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val data = s.toString().trim { it <= ' ' }
                // Text made only of whitespace trims to empty, so it keeps sending disabled.
                if (TextUtils.isEmpty(data)) {
                    view!!.findViewById<TextView>(R.id.moment_tv_comment).isEnabled = false
                    view!!.findViewById<LinearLayout>(R.id.comment_ll_button).isEnabled = false
                } else {
                    view!!.findViewById<TextView>(R.id.moment_tv_comment).isEnabled = true
                    view!!.findViewById<LinearLayout>(R.id.comment_ll_button).isEnabled = true
                }
            }
        })

        // The empty-state title includes the name from the arguments when there is one and falls
        // back to a generic title otherwise.
        view!!.findViewById<YZEmptyView>(R.id.moment_ev_moments).setTitle(if (YZTextUtils.isNull(name)) getString(R.string.moment_text_empty_title) else getString(R.string.moment_format_empty_title, name))
    }

    override fun renderDeleteItem(position: Int) {
        // The position is the one passed from deleteItem through deleteMoment.
        momentsAdapter!!.removeDataPosition(position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        // Events for other modules or categories return early, so only answers to the request in
        // initAuth change the flags.
        if ("moment" != authEvent.moduleKey) {
            return
        }
        if ("default" != authEvent.category) {
            return
        }
        if (authEvent.authEnum == AuthEnum.AUTH_OWN) {
            hasOwnAuth = authEvent.value
            updateAuth()
        } else if (authEvent.authEnum == AuthEnum.AUTH_DELETE) {
            hasDeleteAuth = authEvent.value
            updateAuth()
        }
    }

    private fun updateAuth() {
        // Both flags go to the adapter on every event, even when only one of them changed.
        momentsAdapter!!.setAuth(hasDeleteAuth, hasOwnAuth)
    }


    override fun showMoments(momentsList: List<VoMoment>, isRefresh: Boolean) {
        // The empty view shows only when a refresh returns nothing; an empty next page keeps the
        // list visible and just hides the footer.
        if (isRefresh == true && momentsList.isEmpty()) {
            view!!.findViewById<YZEmptyView>(R.id.moment_ev_moments).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.moment_rv_moments).visibility = View.GONE
        } else {
            view!!.findViewById<YZEmptyView>(R.id.moment_ev_moments).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.moment_rv_moments).visibility = View.VISIBLE
        }
        if (isRefresh) {
            // A refresh clears the old rows before adding, so 10 old items plus 5 new ones give 5
            // rows, while a next page of 5 gives 15.
            momentsAdapter!!.clearData()
            momentsAdapter!!.notifyDataSetChanged()
        }
        if (!momentsList.isEmpty()) {
            // A non-empty page is appended, and an empty page hides load-more so the footer stops
            // asking for more.
            momentsAdapter!!.addData(momentsList)
        } else {
            momentsAdapter!!.hideLoadMore()
        }
    }

    override fun showLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.moment_srl_moments).isRefreshing = true
    }

    override fun hideLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.moment_srl_moments).isRefreshing = false
    }

    override fun renderMomentItemData(moment: VoMoment) {
        // The changed item is shown at once, and then the list is reloaded from the presenter.
        momentsAdapter!!.updateItem(moment)
        presenter.getMoments()
    }
    override fun renderMomentsCommentItemData() {
        // After a comment is added or removed, the whole list is reloaded rather than one item.
        presenter.getMoments()
    }

    private fun showDeleteDialog(moments: VoMoment, commentId: String) {
        val dialog = YZSelectBottomDialog(context())
        val datas = ArrayList<YZSelectItem>()
        // The dialog has one option at position 0, so any click deletes the chosen comment.
        datas.add(BaseSelectItem(resources.getString(SelectDeleteType.TYPE_DELETE.value), 0))
        dialog.addData(datas)
        dialog.setOnItemClickListener { item, position ->
            presenter.deleteMomentComment(moments, commentId)
            dialog.dismiss()
        }
        // Setting the owner activity ties the dialog to this fragment's host activity.
        dialog.ownerActivity = activity
        dialog.setBackable(true)
        dialog.show()
    }

    private fun hideComment() {
        view!!.findViewById<LinearLayout>(R.id.moment_ll_comment_input).visibility = View.GONE
        view!!.findViewById<View>(R.id.moment_v_mark).visibility = View.GONE
        // The keyboard is hidden using the comment field, after the bar and the dim view are
        // hidden.
        YZUIUtils.hideFocesViewKeyboard(activity, view!!.findViewById<EditText>(R.id.moment_et_comment))
    }

    private fun showComment(name: String, isComment: Boolean) {
        if (isComment) {
            view!!.findViewById<TextView>(R.id.moment_tv_comment).setText(R.string.moment_comment)
            view!!.findViewById<EditText>(R.id.moment_et_comment).setHint(R.string.moment_comment_hint)
        } else {
            view!!.findViewById<TextView>(R.id.moment_tv_comment).setText(R.string.base_replay)
            // The reply hint puts the replied-to user's name into the format string.
            view!!.findViewById<EditText>(R.id.moment_et_comment).setHint(String.format(getString(R.string.moment_comment_responsse_name), name))
        }
        // The field gets focus before the keyboard is requested, so typing goes into the comment
        // field.
        view!!.findViewById<EditText>(R.id.moment_et_comment).requestFocus()
        YZUIUtils.showSoftKeyboard(view!!.findViewById<EditText>(R.id.moment_et_comment), activity)
        view!!.findViewById<LinearLayout>(R.id.moment_ll_comment_input).visibility = View.VISIBLE
        // The mark view is shown with the bar, and tapping it calls hideComment.
        view!!.findViewById<View>(R.id.moment_v_mark).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // This removes the registration made in onViewCreated so the fragment gets no more
        // AuthEvents after it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
