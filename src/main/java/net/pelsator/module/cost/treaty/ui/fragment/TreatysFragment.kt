/*
 * Shows a list of contract items that the presenter loads with the current screen filter. The list
 * is fetched again on pull-to-refresh, on each TreatiesEvent, on loadData, after a delete and
 * after the filter screen returns a result. initNav creates the toolbar items once, and
 * changeEditMode switches between normal mode (back, create, screen, more) and select mode
 * (select-all, cancel, bottom operation bar). renderTreaties fills the adapter and collects each
 * item's creator as a VoUser in result, which moveToScreen serializes for the filter screen.
 */
package net.pelsator.module.cost.treaty.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.cost_activity_contract_content.*

import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.utils.DialogSelectCallBacks
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.TreatiesEvent
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.model.entity.VoTreatyitem
import net.pelsator.module.cost.base.presenter.TreatiesPrensenter
import net.pelsator.module.cost.base.ui.activity.CostTemplesActivity
import net.pelsator.module.cost.treaty.ui.activity.TreatyDetailActivity
import net.pelsator.module.cost.treaty.ui.adapter.TreatysAdapter
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.model.entity.VoStandingScreen
import net.pelsator.module.standingbook.ui.activity.StandingScreenActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc 合同列表
 */
class TreatysFragment : BaseBarFragment<TreatiesPrensenter>(), ICostContract.ITreatyslView {

    /**
     * Set by initIntent from the "KEY_CATEGORY" argument that newInstance writes; onMoveDetail
     * reads it with !!, so it must be non-null before a detail click.
     */
    var category: String? = null
        private set
    private var tvSelect: TextView? = null
    private var tvCancel: TextView? = null
    private var ivCreate: ImageView? = null
    private var ivScreen: ImageView? = null
    private var ivBack: ImageView? = null
    private var ivMore: ImageView? = null
    /**
     * Built in initView; holds the select-mode and select-all flags that changeEditMode and
     * changeSelectAll drive.
     */
    var adapter: TreatysAdapter? = null
        private set

    /**
     * Null until the filter screen returns a non-empty result; passed to every fetch and sent back
     * to the filter screen so it opens with the current choices.
     */
    private var screen: VoStandingScreen? = null
    /**
     * Creator ids from every render; nothing here clears it, so ids from earlier loads stay in it.
     */
    private val userIdSet = mutableSetOf<String>()
    /**
     * Users resolved from userIdSet, sent as a JSON list to the filter screen by moveToScreen.
     */
    private val result = mutableSetOf<VoUser>()


    companion object {
        // Stores category under the same key that initIntent reads back.
        fun newInstance(category: String): TreatysFragment {
            val args = Bundle()
            args.putString("KEY_CATEGORY", category)
            val fragment = TreatysFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): TreatiesPrensenter {
        return TreatiesPrensenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so events reach this fragment for its whole
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both inflater and container are forced non-null, so a call with a null container throws.
        return createView(inflater!!, container!!, R.layout.cost_activity_contract_content)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.cost_treaty_list_text)
        // initView runs before getData so the adapter and refresh layout exist when progress and
        // results arrive; initNav must run before any changeEditMode call.
        initView()
        initNav()
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTreatyEvent(treatyEvent: TreatiesEvent) {
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each toolbar item is added only while its field is null, so a second call adds no
     * duplicates; the visibility and layout settings below are reapplied on every call.
     */
    fun initNav() {
        if (ivCreate == null) {
            ivCreate = addImageMenu(net.pelsator.module.sheet.R.drawable.base_nav_add, {
                moveToChooseTemple()
            })
        }
        if (ivScreen == null) {
            ivScreen = addImageMenu(R.drawable.base_ic_nav_screen_new, {
                moveToScreen()
            })
        }
        if (ivMore == null) {
            ivMore = addImageMenu(R.drawable.base_ic_nav_more, {
                showMore()
            })
        }
        if (tvSelect == null) {
            tvSelect = addNavMenu(R.string.base_select_all, {
                changeSelectAll()
            })
        }
        // Select-all starts hidden and is placed at the start edge of the toolbar, vertically
        // centred; only select mode shows it.
        tvSelect!!.visibility = View.GONE
        tvSelect!!.setTextColor(resources.getColor(R.color.common_text_color_black_1))
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = 0
        params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        tvSelect?.setLayoutParams(params)

        if (tvCancel == null) {
            tvCancel = addTextMenu(R.string.ui_cancel, {
                changeEditMode(false)
            })
        }
        tvCancel!!.visibility = View.GONE
        tvCancel!!.setTextColor(resources.getColor(R.color.common_text_color_black_1))
        // Kept so that select mode can hide the navigation icon and normal mode can show it again.
        ivBack = toolBar!!.ivNav
    }

    private fun moveToChooseTemple() {
        startActivity(CostTemplesActivity.getCallingIntent(context()))
    }

    fun moveToScreen() {
        // Sends the current filter and the known creators; onActivityResult picks up the reply by
        // the same request code.
        startActivityForResult(StandingScreenActivity.getCallingIntent(context(), screen,
                JsonSerializer.getInstance().serialize(result.toList())), StandingConstant.KEY_STANDING_SCREEN_REQUEST_CODE)
    }

    private fun initView() {
        adapter = TreatysAdapter(context())
        cost_rv_content_list.setAdapter(adapter)
        cost_rv_content_list.setLayoutManager(LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false))
        adapter?.setOnClickCallbacks(object : TreatysAdapter.OnClickListener {
            override fun onMoveDetail(item: VoTreatyitem, position: Int) {
                startActivity(TreatyDetailActivity.getCallingIntent(context(), category!!, item.id, item.module))
            }

            override fun onItemClick(item: VoTreatyitem, position: Int) {
                // Taps toggle an item's selection only in select mode; outside it they do nothing
                // here.
                if (adapter!!.isSelectMode) {
                    item.isSelected = !item.isSelected
                    adapter?.notifyDataSetChanged()
                }
            }

        })
        cost_sr_content_list.setOnRefreshListener({
            getData()
        })
        // The operation bar gets a single delete button whose click is dispatched by its title
        // text.
        cost_ll_operation.addView(buildTextView(getString(net.pelsator.module.standingbook.R.string.base_delete)))
    }

    override fun showProgress() {
        cost_sr_content_list.isRefreshing = true

    }

    override fun hideProgress() {
        cost_sr_content_list.isRefreshing = false
    }

    private fun getData() {
        presenter.getTreaties(screen)
    }

    override fun initIntent() {
        if (arguments != null) {
            category = arguments?.getString("KEY_CATEGORY")
        }
    }

    /**
     * Uses !! on every toolbar field, so it requires initNav to have run.
     */
    private fun changeEditMode(isSelectMode: Boolean) {
        if (isSelectMode) {
            cost_ll_operation.visibility = View.VISIBLE
            ivBack!!.visibility = View.GONE
            tvSelect!!.visibility = View.VISIBLE
            tvCancel!!.visibility = View.VISIBLE
            ivCreate!!.visibility = View.GONE
            ivScreen!!.visibility = View.GONE
            ivMore!!.visibility = View.GONE
        } else {
            cost_ll_operation.visibility = View.GONE
            ivBack!!.visibility = View.VISIBLE
            tvSelect!!.visibility = View.GONE
            tvCancel!!.visibility = View.GONE
            ivCreate!!.visibility = View.VISIBLE
            ivScreen!!.visibility = View.VISIBLE
            ivMore!!.visibility = View.VISIBLE
        }
        adapter!!.isSelectMode = isSelectMode
        adapter?.notifyDataSetChanged()
    }

    private fun changeSelectAll() {

        // Flips the flag, then shows the label for the opposite action: after selecting all, the
        // label reads "select none". operationAll applies the new state to every item.
        adapter!!.isSeletAll = !adapter!!.isSeletAll
        if (adapter!!.isSeletAll) {
            tvSelect!!.text = getString(R.string.base_select_none)
        } else {
            tvSelect!!.text = getString(R.string.base_select_all)
        }
        adapter!!.operationAll(adapter!!.isSeletAll)
    }

    private fun showMore() {
        val dataList = ArrayList<YZSelectItem>()
        dataList.add(BaseSelectItem(resources.getString(R.string.standing_batch_edit), net.pelsator.module.sheet.R.color.color_accent))
        YZBottomDialogUtils.showDialog(activity, dataList, object : DialogSelectCallBacks {
            override fun onDialogItemSelect(selectItem: YZSelectItem, dialog: YZSelectBottomDialog) {
                dialog.dismiss()
                val name = selectItem.name
                // Dispatch compares the chosen name with resource strings, so a label must match
                // its resource text exactly to trigger anything.
                when (name) {
                    resources.getString(R.string.standing_batch_edit) -> batchEdit()
                    resources.getString(R.string.standing_field_show) -> fieldShow()
                }
            }
        })
    }

    private fun batchEdit() {
        changeEditMode(true)
    }

    private fun fieldShow() {

    }

    override fun loadData() {
        getData()
    }

    /**
     * Each button gets equal width through weight 1 with zero width, so several buttons would
     * share the bar evenly.
     */
    private fun buildTextView(title: String): TextView {
        val textView = TextView(context())
        textView.setTextColor(resources.getColor(net.pelsator.module.workflow.R.color.color_accent))
        textView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
        textView.textSize = 17f
        textView.gravity = Gravity.CENTER
        textView.text = (title)
        // The title, not the view, is passed on, because onOperationClick chooses its action by
        // text.
        textView.setOnClickListener { v -> onOperationClick(title) }
        return textView
    }

    private fun onOperationClick(txt: String?) {
        // Only the delete text leads to an action; the export and share texts return at once.
        when (txt) {
            getString(net.pelsator.module.standingbook.R.string.standing_export) ->
                return
            getString(net.pelsator.module.standingbook.R.string.base_share) ->
                return
            getString(net.pelsator.module.standingbook.R.string.base_delete) ->
                deleteStandingItems(adapter!!.getSeletIds())
        }
    }

    private fun deleteStandingItems(ids: List<String>) {
        // On confirm the selection is read again from the adapter and presenter.deleteItems is
        // called once per selected id; cancel only closes the dialog.
        val dialog = YZDialogBuilder.create(activity)
        val format = String.format(getString(net.pelsator.module.standingbook.R.string.common_delete_ensure))
        dialog.withContent(format)
                .withPositive(net.pelsator.lib.associate.R.string.ui_sure, { dialog ->
                    adapter!!.getSeletIds().forEach { id -> presenter.deleteItems(id) }
                    dialog.dismiss()
                })
                .withNegative(net.pelsator.module.standingbook.R.string.ui_cancel, { dialog -> dialog.dismiss() })
                .buildAlert()
                .show()
    }

    /**
     * The adapter gets the new list; then creators are gathered, for example createdBy values u1,
     * u2, u1 add two ids. A null createdBy throws because of the !!.
     */
    override fun renderTreaties(treaties: List<VoTreatyitem>) {
        adapter?.setObjectList(treaties)
        treaties.forEach { userIdSet.add(it.createdBy!!) }
        // The user provider is looked up by its router path on every render.
        var userProvider = (ARouter.getInstance().build("/user/provider").navigation()) as IUserProvider
        for (id in userIdSet) {
            val txtUser = userProvider.getJsonUser(id)
            // Ids whose JSON comes back empty are skipped, so result holds only users the provider
            // knows.
            if (!TextUtils.isEmpty(txtUser)) {
                val voUser = JsonSerializer.getInstance().deserialize(txtUser, VoUser::class.java)
                result.add(voUser)
            }
        }
    }

    /**
     * Shows a success toast and reloads so that deleted items leave the list.
     */
    override fun renderDeleteResult() {
        showShort(net.pelsator.module.standingbook.R.string.base_delete_success)
        getData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results or results without data leave the filter and the list unchanged.
        if (data == null || Activity.RESULT_OK != resultCode) return
        if (requestCode == StandingConstant.KEY_STANDING_SCREEN_REQUEST_CODE) {
            val txtScreen = data.getStringExtra(StandingConstant.KEY_STANDING_SCREEN)
            // An empty filter extra keeps the previous filter, but the list is still fetched
            // again.
            if (!TextUtils.isEmpty(txtScreen)) {
                screen = JsonSerializer.getInstance().deserialize(txtScreen, VoStandingScreen::class.java)
            }
            getData()
        }

    }
}
