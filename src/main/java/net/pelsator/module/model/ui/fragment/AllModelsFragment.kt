/*
 * Shows the available models grouped by type and lets the user work with them: pick a type from a
 * drop-down menu under the title, open or delete single models, or enter a select mode to
 * download, open or merge several. Loading starts with getData, which asks the presenter for the
 * models; the presenter answers through renderModels, which fills tagTypeAdapter with the types
 * and modelTagsAdapter with the current type's models. Clicks on a type, the nav bar or the bottom
 * edit bar then change the menuOpen, selectMode and selectedId state and call back into the
 * presenter. The fragment registers on EventBus in onViewCreated and unregisters in onDestroyView,
 * and in between it receives the answer to its edit-permission request as an AuthEvent.
 */
package net.pelsator.module.model.ui.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZAdjustRecyclerView
import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenItemTouchHelper
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzdialog.YZAlertDialog
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.ui.CommonTreeAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoModelType
import net.pelsator.module.model.presenter.AllModelsPresenter
import net.pelsator.module.model.ui.activity.ModelSearchActivity
import net.pelsator.module.model.ui.activity.ModelsActivity
import net.pelsator.module.model.ui.adapter.ModelTagTypeAdapter
import net.pelsator.module.model.ui.adapter.ModelTreeAdapter
import net.pelsator.module.model.widget.ModelRecyclerViewDivider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class AllModelsFragment : BaseModelsFragment<AllModelsPresenter>(), IModelContract.IAllModelsView {


    /**
     * Id of the type the user last picked in the menu. It stays null until the first pick, and
     * renderModels uses it to mark that type as selected again after a reload.
     */
    private var selectedId: String? = null
    /**
     * Assigned by bindSwipeHelper at the end of onViewCreated. The item-click callback
     * dereferences it, so it must be set before any row can be tapped.
     */
    var helper: YZSwipeOpenItemTouchHelper? = null
        private set

    /**
     * 是否展开了下拉屏菜单
     */
    private var menuOpen: Boolean = false;

    /**
     * While false, tapping the title does not open or close the type menu.
     */
    private var enableScreen: Boolean = true

    /**
     * Decides what the edit icon does when tapped: it opens select mode when this is false and
     * closes it when this is true.
     */
    private var selectMode: Boolean = false

    /**
     * The edit icon and the text-style "cancel" item are created once in showEditMenu, and only
     * one of them is visible at a time.
     */
    var navIvEdit: ImageView? = null
        private set
    var navTvEdit: TextView? = null
        private set
    /**
     * Both are taken from the toolbar in initNav. In select mode tvNavLeft replaces ivNavLeft and
     * acts as a select-all toggle.
     */
    var ivNavLeft: ImageView? = null
        private set

    var tvNavLeft: TextView? = null
        private set


    /**
     * Holds the models of the current type, with selection, swipe and delete support.
     */
    var modelTagsAdapter: ModelTreeAdapter? = null
        private set
    /**
     * Holds the types shown in the drop-down menu and tracks which one is picked.
     */
    internal var tagTypeAdapter: ModelTagTypeAdapter? = null
        private set


    /**
     * Built on first use in showAddNameDialog and reused afterwards.
     */
    var renameDialog: YZAlertDialog? = null
        private set

    /**
     * The list is reloaded whether the delete succeeded or failed, so the screen matches the
     * server either way.
     */
    override fun renderDeleteModelResult(result: ResultEnum) {
        if (result == ResultEnum.SUCCESS) {
            showShort(R.string.base_delete_success)
        } else {
            showShort(R.string.base_delete_fail)
        }
        getData()
    }

    /**
     * Only a successful merge asks the host activity to reload its group data. Both outcomes leave
     * select mode.
     */
    override fun renderModelSetResult(result: ResultEnum) {
        if (result == ResultEnum.SUCCESS) {
            showShort(R.string.model_group_merge_hint_success)
            refreshGroupData()
        } else {
            showShort(R.string.model_group_merge_hint_faild)
        }
        closeSelect()
    }

    private fun refreshGroupData() {
        if (activity != null && activity is ModelsActivity) {
            (activity as ModelsActivity).loadGroupData()
        }
    }

    /**
     * Inflates the fragment's layout. The container must be non-null here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return createView(inflater, container!!, R.layout.model_fragment_all, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle()
        initNav()

        // Registration comes before initEditAuth, so an AuthEvent posted in answer to that request
        // finds this subscriber.
        EventBus.getDefault().register(this);
        initEditAuth()

        // The search field does not take focus here; tapping it opens the separate search screen
        // instead.
        view.findViewById<YZSearchView>(R.id.model_sv_model_list).setEditTextFoucs(false);
        view.findViewById<YZSearchView>(R.id.model_sv_model_list).setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(ModelSearchActivity.getCallingIntent(context()))
            }
        })

        modelTagsAdapter = ModelTreeAdapter(context())
        tagTypeAdapter = ModelTagTypeAdapter(context())
        // Picking a type marks it in the menu, remembers its id for later reloads, replaces the
        // model list with that type's tags (tags must be non-null), updates the title and the
        // empty view, and closes the menu.
        tagTypeAdapter!!.onItemClickListener = object : BaseRecyclerViewAdapter.OnItemClickListener<VoModelType> {
            override fun onItemClick(data: VoModelType, position: Int) {
                tagTypeAdapter!!.select(data)
                selectedId = data.id
                modelTagsAdapter!!.setDatas(data.tags!!.toList())
                changeScreenTitle(position)
                updateView()
                closeMenu()
            }
        }
        modelTagsAdapter!!.setSelectChangedListener(object : CommonTreeAdapter.SelectChangedListener {
            override fun onSelectChanged() {
                onSelectChange()
            }

        })
        // A tap on a row that is swiped open only closes it. Otherwise a non-null model is opened
        // on its own.
        modelTagsAdapter!!.setOnCallbacks(object : ModelTreeAdapter.Callbacks {
            override fun onItemtClick(data: VoModel?, position: Int) {
                if (helper!!.isOpenedPosition(position)) {
                    helper!!.closeOpenPosition(position)
                } else if (data != null) {
                    presenter.openModels(listOf(data))
                }
            }

            // Deleting asks for confirmation first. The presenter reports back through
            // renderDeleteModelResult, which reloads the list.
            override fun removeModel(data: String?) {
                showAlert(R.string.ui_attention, R.string.model_delete_hint, object : YZDialogBuilder.OnPositiveClickListener {
                    override fun onClick(dialog: AppCompatDialog) {
                        presenter.deleteModel(data!!)
                    }

                })
            }

        })


        // Tapping the dimmed mask behind the menu closes the menu.
        view.findViewById<View>(R.id.model_v_mark).setOnClickListener {
            closeMenu()
        }

        view.findViewById<SwipeRefreshLayout>(R.id.model_sw_all_models).setOnRefreshListener({
            getData()
        })
        view.findViewById<RecyclerView>(R.id.model_rv_all_models).layoutManager = LinearLayoutManager(context())
        view.findViewById<RecyclerView>(R.id.model_rv_all_models).adapter = modelTagsAdapter
        view.findViewById<RecyclerView>(R.id.model_rv_all_models).addItemDecoration(ModelRecyclerViewDivider.create())
        view.findViewById<YZAdjustRecyclerView>(R.id.model_rv_model_tag_type).layoutManager = LinearLayoutManager(context())
        view.findViewById<YZAdjustRecyclerView>(R.id.model_rv_model_tag_type).addItemDecoration(YZRecyclerViewDivider.create(0))
        view.findViewById<YZAdjustRecyclerView>(R.id.model_rv_model_tag_type).adapter = tagTypeAdapter

        // The first load happens only after both adapters are attached to their lists.
        getData()

        // Merging first asks for a name. Download and open act on whatever the adapter currently
        // has selected.
        view.findViewById<AppCompatTextView>(R.id.model_tv_model_merge).setOnClickListener {
            showAddNameDialog()
        }

        view.findViewById<AppCompatTextView>(R.id.model_tv_model_download).setOnClickListener {
            val selected = modelTagsAdapter!!.selected
            presenter.downloadModels(selected)
        }
        view.findViewById<AppCompatButton>(R.id.model_btn_model_open).setOnClickListener {
            val selected = modelTagsAdapter!!.selected
            presenter.openModels(selected)
        }
        // Called last because it looks up the list through requireView.
        bindSwipeHelper();
    }

    private fun bindSwipeHelper() {
        // Attaches swipe-to-open handling to the model list.
        helper = YZSwipeOpenItemTouchHelper(YZSwipeOpenItemTouchHelper.SimpleCallback(48))
        helper!!.attachToRecyclerView(requireView().findViewById(R.id.model_rv_all_models))
        helper!!.setCloseOnAction(true)
    }


    private fun getData() {
        presenter.getModels()
    }

    /**
     * Lets the user name a new model set. The confirm button is enabled only while the field has
     * text. On confirm, the presenter checks the name against existing sets and replies through
     * renderCheckModelSetResult.
     */
    @SuppressLint("InflateParams")
    private fun showAddNameDialog() {
        val view = LayoutInflater.from(context()).inflate(R.layout.base_item_edit_name, null)
        val etAddNameView = view.findViewById<YZEditTextLayout>(R.id.base_edt_name)
        etAddNameView.setEdtHint(R.string.model_group_merge_hint)
        // Keeps the confirm button's enabled state and colour in step with the text: accent colour
        // when non-empty, grey when empty.
        etAddNameView.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length != 0) {
                    renameDialog!!.setPositiveEnable(true)
                    renameDialog!!.setPositiveTextColor(ContextCompat.getColor(context(), R.color.color_accent))
                } else {
                    renameDialog!!.setPositiveEnable(false)
                    renameDialog!!.setPositiveTextColor(ContextCompat.getColor(context(), R.color.common_text_color_gray_4))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // The dialog is built only once. Its confirm button starts disabled because the field
        // starts empty.
        if (renameDialog == null) {
            renameDialog = YZDialogBuilder.create(context())
                    .withTitle(R.string.model_group)
                    .withView(view).withPositive(net.pelsator.lib.base.R.string.ui_sure, object : YZDialogBuilder.OnPositiveClickListener {
                override fun onClick(dialog: AppCompatDialog) {
                    // An empty name is ignored and the dialog stays open.
                    if (!TextUtils.isEmpty(etAddNameView.text.toString())) {

                        presenter.checkModelSetSameName(etAddNameView.text.toString(),
                                VoModel.getIds(modelTagsAdapter!!.selected))
                        renameDialog!!.dismiss()
                        etAddNameView.setText("")
                    }
                }
            }).withNegative(net.pelsator.lib.base.R.string.ui_cancel, object : YZDialogBuilder.OnNegativeClickListener {
                override fun onClick(dialog: AppCompatDialog) {
                    renameDialog!!.dismiss()
                    etAddNameView.setText("")
                }
            }).buildAlert()
            renameDialog!!.setPositiveEnable(false)
            renameDialog!!.setPositiveTextColor(ContextCompat.getColor(context(), R.color.common_text_color_gray_4))
        }
        // Clearing the field on any dismiss means the next showing starts empty.
        renameDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                etAddNameView.setText("")
            }

        })
        renameDialog!!.show()
    }

    /**
     * Sets the drop-down arrow and the edit menu. Tapping the title toggles the type menu only
     * while enableScreen is true.
     */
    open fun initTitle() {
        setTitleRightIcon(R.drawable.ic_arrow_drop_down_black)
        showEditMenu()

        setTitleClickLinstener(View.OnClickListener {
            if (enableScreen) {
                if (isMenuOpen()) {
                    closeMenu()
                } else {
                    openMenu()
                }
            }
        })
    }

    /**
     * The select-all text starts hidden and is shown only by openSelect.
     */
    private fun initNav() {
        ivNavLeft = toolBar.ivNav
        tvNavLeft = toolBar.tvNav
        tvNavLeft!!.setText(R.string.base_select_all)
        tvNavLeft!!.visibility = View.GONE
        tvNavLeft!!.setTextColor(ContextCompat.getColor(context(), R.color.common_text_color_black_3))
        tvNavLeft!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                select()
            }

        })
    }

    /**
     * Needs the fragment to be attached to an activity.
     */
    override fun createPresenter(): AllModelsPresenter {
        return AllModelsPresenter(activity!!)
    }

    override fun showProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.model_sw_all_models).isRefreshing = true
    }

    override fun hideProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.model_sw_all_models).isRefreshing = false
    }

    /**
     * An empty result only clears the model list and returns, leaving the types, title and empty
     * view as they were. Otherwise, for example with types A(id1) and B(id2) and selectedId id2, B
     * is marked selected and A unmarked. If selectedId is empty, the flags are left as received.
     * The title is set from index 0 first and then again through enableScreen once the adapter has
     * types.
     */
    override fun renderModels(models: List<VoModelType>) {
        if (models.isEmpty()) {
            modelTagsAdapter!!.clearData()
            return
        }
        changeScreenTitle(0)
        if (!TextUtils.isEmpty(selectedId)) {
            for (item in models) {
                item.isSelected = (selectedId == item.id)
            }
        }
        tagTypeAdapter!!.setObjectList(models)

        if (tagTypeAdapter!!.itemCount > 0) {
            enableScreen()
        }
        modelTagsAdapter!!.setDatas(tagTypeAdapter!!.getCurrentTags())
        updateView()
    }

    private fun updateView() {
        // Switches between the empty view and the list based on the model adapter's item count.
        if (modelTagsAdapter!!.itemCount == 0) {
            showEmpty()
        } else {
            showData()
        }
    }

    /**
     * Redraws the model rows without replacing their data.
     */
    override fun notifyModels() {
        modelTagsAdapter!!.notifyDataSetChanged()
    }

    /**
     * Pull-to-refresh is disabled while the menu is shown, so a swipe on the menu does not reload
     * the list behind it.
     */
    private fun openMenu() {
        if (menuOpen) {
            return
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.model_sw_all_models).isEnabled = false
        requireView().findViewById<YZAdjustRecyclerView>(R.id.model_rv_model_tag_type).visibility = View.VISIBLE
        requireView().findViewById<YZAdjustRecyclerView>(R.id.model_rv_model_tag_type).animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_open)

        requireView().findViewById<View>(R.id.model_v_mark).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.model_v_mark).animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_open)
        menuOpen = true
    }

    /**
     * Public so other callers can close the menu. onHiddenChanged and openSelect use it here.
     */
    fun closeMenu() {
        if (!menuOpen) {
            return
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.model_sw_all_models).isEnabled = true
        requireView().findViewById<YZAdjustRecyclerView>(R.id.model_rv_model_tag_type).visibility = View.GONE
        requireView().findViewById<YZAdjustRecyclerView>(R.id.model_rv_model_tag_type).animation = AnimationUtils.loadAnimation(context(), R.anim.list_menu_close)

        requireView().findViewById<View>(R.id.model_v_mark).visibility = View.GONE
        requireView().findViewById<View>(R.id.model_v_mark).animation = AnimationUtils.loadAnimation(context(), R.anim.list_mask_close)

        menuOpen = false
    }

    /**
     * Each item is created only on the first call. The method then always resets to the default
     * state: edit icon shown, cancel hidden.
     */
    private fun showEditMenu() {
        if (navIvEdit == null) {
            navIvEdit = addImageMenu(R.drawable.base_ic_nav_choice, View.OnClickListener {
                if (selectMode) {
                    closeSelect()
                } else {
                    openSelect()
                }
            })
        }
        if (navTvEdit == null) {
            navTvEdit = addTextMenu(R.string.ui_cancel, View.OnClickListener { closeSelect() })
            navTvEdit!!.setTextColor(ContextCompat.getColor(context(), R.color.common_text_color_black_3))
        }
        navIvEdit!!.visibility = View.VISIBLE
        navTvEdit!!.visibility = View.GONE
    }

    /**
     * Titles the screen with the type at the index that default() returns.
     */
    private fun enableScreen() {
        changeScreenTitle(tagTypeAdapter!!.default())
    }

    /**
     * An index past the end of the list, or a null entry, leaves the title unchanged. With three
     * types, index 3 returns at once. A type with a blank name shows the generic "all" title.
     */
    open fun changeScreenTitle(type: Int) {
        if (type > tagTypeAdapter!!.objectList.size - 1) {
            return
        }
        val voModelType = tagTypeAdapter!!.objectList[type] ?: return
        val title = voModelType.name
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.base_all)
        } else {
            setTitle(title)
        }
    }

    /**
     * Sums the sizes of the selected models (each modelSize must be non-null). For example, models
     * of 1024 and 2048 bytes give a count of 2 and 3072 bytes, formatted by byteToString.
     * Download, merge and open are enabled only when at least one model is selected.
     */
    private fun onSelectChange() {
        val models = modelTagsAdapter!!.selected
        var size = 0L;
        for (models1 in models) {
            size += models1.modelSize!!
        }
        val countText = resources.getString(R.string.model_text_message_model_select_count, models.size,
                YZTextUtils.byteToString(size.toLong()))
        requireView().findViewById<AppCompatTextView>(R.id.model_tv_model_select_count)!!.text = countText
        if (models.size > 0) {
            requireView().findViewById<AppCompatTextView>(R.id.model_tv_model_download)!!.isEnabled = true;
            requireView().findViewById<AppCompatTextView>(R.id.model_tv_model_merge)!!.isEnabled = true;
            requireView().findViewById<AppCompatButton>(R.id.model_btn_model_open)!!.isEnabled = true;
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.model_tv_model_download)!!.isEnabled = false;
            requireView().findViewById<AppCompatButton>(R.id.model_btn_model_open)!!.isEnabled = false;
            requireView().findViewById<AppCompatTextView>(R.id.model_tv_model_merge)!!.isEnabled = false;
        }
        updateNav(modelTagsAdapter!!.isSelectAll)
    }

    /**
     * The nav text offers "deselect all" when everything is selected and "select all" otherwise.
     */
    private fun updateNav(isSelectAll: Boolean) {
        if (isSelectAll) {
            tvNavLeft!!.setText(R.string.model_allnochoise)
        } else {
            tvNavLeft!!.setText(R.string.base_select_all)
        }
    }

    /**
     * Swaps the nav icon for the select-all text, with zero margins and aligned start and centre.
     * It shows the cancel item, titles the screen "select", clears the right icon with 0, and
     * closes the menu. It also disables refresh, puts the adapter into select mode, shows the
     * bottom edit bar, and tells a ModelsActivity host to hide its bottom bar.
     */
    fun openSelect() {
        ivNavLeft!!.visibility = View.GONE
        tvNavLeft!!.visibility = View.VISIBLE
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, 0)
        params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        tvNavLeft?.layoutParams = params

        navIvEdit!!.visibility = View.GONE
        navTvEdit!!.visibility = View.VISIBLE
        setTitle(R.string.base_select)
        setTitleRightIcon(0)
        closeMenu()
        requireView().findViewById<SwipeRefreshLayout>(R.id.model_sw_all_models).isEnabled = false
        modelTagsAdapter!!.setSelectMode(true)
        requireView().findViewById<LinearLayout>(R.id.model_ll_model_edit_menu).visibility = View.VISIBLE
        selectMode = true
        if (activity != null && activity is ModelsActivity) {
            (activity as ModelsActivity).updateBottom(false)
        }

    }

    /**
     * Undoes openSelect and also clears every selection. The host's bottom bar comes back through
     * ModelsActivity.updateBottom.
     */
    private fun closeSelect() {
        navTvEdit!!.visibility = View.GONE
        navIvEdit!!.visibility = View.VISIBLE
        requireView().findViewById<SwipeRefreshLayout>(R.id.model_sw_all_models).isEnabled = true
        ivNavLeft!!.visibility = View.VISIBLE
        tvNavLeft!!.visibility = View.GONE

        // Leaving select mode sets the title from the picked type, or the type at index 0.
        changeScreenTitle(tagTypeAdapter!!.default())
        setTitleRightIcon(R.drawable.ic_arrow_drop_down_black)
        modelTagsAdapter!!.setSelectMode(false)
        modelTagsAdapter!!.selectAll(false)
        requireView().findViewById<LinearLayout>(R.id.model_ll_model_edit_menu).visibility = View.GONE
        selectMode = false
        if (activity != null) {
            (activity as ModelsActivity).updateBottom(true)
        }
    }

    /**
     * Shows the empty view in place of the model list.
     */
    protected fun showEmpty() {
        requireView().findViewById<YZEmptyView>(R.id.model_ev_all_models)!!.visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.model_rv_all_models).visibility = View.GONE
    }

    /**
     * Shows the model list in place of the empty view.
     */
    protected fun showData() {
        requireView().findViewById<YZEmptyView>(R.id.model_ev_all_models)!!.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.model_rv_all_models).visibility = View.VISIBLE
    }

    /**
     * Toggles between selecting all models and selecting none, based on the adapter's current
     * state.
     */
    fun select() {
        modelTagsAdapter!!.selectAll(!modelTagsAdapter!!.isSelectAll)
    }

    /**
     * A hidden fragment closes its menu, so the menu is not still open when the fragment is shown
     * again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            closeMenu()
        }
    }

    private fun isMenuOpen(): Boolean {
        return menuOpen;
    }

    /**
     * Unregisters before the view is torn down, matching the registration in onViewCreated.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * A duplicate name shows a message and leaves select mode without creating a set. Otherwise
     * the set is created, and the outcome arrives in renderModelSetResult.
     */
    override fun renderCheckModelSetResult(hasSameSet: Boolean, name: String, ids: List<String>) {
        if (hasSameSet) {
            showShort(getString(R.string.base_same_name))
            closeSelect()
        } else {
            presenter.createModelSet(name, ids)
        }
    }


    /**
     * Asks for edit permission for the "model" module in the "default" category. The answer
     * arrives asynchronously as an AuthEvent.
     */
    private fun initEditAuth() {
        AuthControlCenter.requestModuleAuth("model",
                "/api/v1/", "model-service/", "default", AuthEnum.AUTH_EDIT)
    }

    /**
     * Runs on the main thread. It ignores events for any other module key, category or permission
     * type. A matching event sets whether rows offer delete, and does nothing if the adapter does
     * not exist yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        if ("model" != authEvent.moduleKey) {
            return;
        }
        if ("default" != authEvent.category) {
            return;
        }
        if (authEvent.authEnum != AuthEnum.AUTH_EDIT) {
            return;
        }

        modelTagsAdapter?.let {
            it.setHasDeleteAuth(authEvent.value);
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): AllModelsFragment {

            val args = Bundle()

            val fragment = AllModelsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
