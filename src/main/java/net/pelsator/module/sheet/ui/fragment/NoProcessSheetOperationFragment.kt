/*
 * Shows a row of tappable labels for a sheet's unfinished items, collaboratively handled, and
 * turns a tap into a create, complete or update request on the presenter. The labels come from
 * create or update mode plus the role flags read from the fragment arguments. A tap first asks the
 * host's OnOperationClickCallBack for an Observable; every label except the draft one then opens a
 * bottom dialog. In that dialog, row 1 calls the presenter at once, and row 2 opens a user picker
 * whose result is handled in onActivityResult. The dialog listener stores clickItem, isTurning and
 * assinesss before the picker opens, and onActivityResult reads them back, so they must stay set
 * until the picker returns.
 */
package net.pelsator.module.sheet.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.lib.ui.yzdialog.YZSelectDialogAdapter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.SheetNoProcessOperationEnum
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.UnprocessPresenter

import rx.Observable

/**
 * 未完成事项协同处理
 */
class NoProcessSheetOperationFragment : BaseFragment<UnprocessPresenter>(), ISheetContract.IUnprocessSheetView {
    /**
     * Every successful operation shows "<operation>成功" and closes the host activity, so the screen
     * never stays open after a presenter call succeeds.
     */
    override fun renderResult(result: ResultEnum, operationName: String) {
        showShort(String.format("%s成功", operationName))
        activity.finish()
    }

    companion object {

        /**
         * The key strings must match the ones read in initIntent, which supplies its own defaults
         * for any key that is missing.
         */
        fun newInstance(isCreate: Boolean, isCreateBy: Boolean, isUnProcessAssignee: Boolean, isFinish: Boolean, sheetId: String): NoProcessSheetOperationFragment {
            val fragment = NoProcessSheetOperationFragment()
            val bundle = Bundle()
            bundle.putBoolean("KEK_SHEET_OPERATION_TYPE", isCreate)
            bundle.putBoolean("KEK_SHEET_USER_CREATED_BY", isCreateBy)
            bundle.putBoolean("KEK_SHEET_USER_UNPROCESS_ASSIGNEE", isUnProcessAssignee)
            bundle.putBoolean("KEK_SHEET_USER_UNPROCESS_FINISH", isFinish)
            bundle.putString("KEK_SHEET_ID", sheetId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Fills in creator and assignee as true, not finished and an empty sheet id.
         */
        fun newInstance(isCreate: Boolean): NoProcessSheetOperationFragment {
            return newInstance(isCreate, true, true, false, "")
        }

        /**
         * Lives in the companion, so one value is shared by all instances; it is overwritten on
         * each click whose callback returns a non-null Observable.
         */
        var operationObservable: Observable<String>? = null
    }

    /**
     * Stays null until setOnOperationClickCallBack runs; until then, tapping a label does nothing.
     */
    var onClickCallBack: OnOperationClickCallBack? = null
        private set
    var isCreate: Boolean = true
        private set
    private var isFinish: Boolean = false
    private var isCreateBy: Boolean = true
    private var isUnProcessAssignee: Boolean = true
    /**
     * Holds the id of the chosen dialog row, which is the operation's display name, so
     * onActivityResult can tell which presenter call to make.
     */
    var clickItem: String? = ""
    /**
     * Set to the negation of the first value from onOperationCheckAssigness, then passed to
     * completeUnprocess and updateUnprocess.
     */
    var isTurning: Boolean = false
    var sheetId: String? = ""
        private set
    /**
     * Assignee list from the callback; it stays empty until a dialog row other than 0 is chosen.
     */
    var assinesss: List<String> = emptyList()

    override fun createPresenter(): UnprocessPresenter {
        return UnprocessPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.sheet_fragment_no_process_operation)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        var operationList: List<SheetNoProcessOperationEnum> = mutableListOf()
        if (isCreate) {
            operationList = SheetNoProcessOperationEnum.getCreateValues()
        } else {
            operationList = SheetNoProcessOperationEnum.getUpdateValues(isCreateBy, isUnProcessAssignee)
        }
        // The row is hidden when the user is neither creator nor assignee, or when the item is
        // finished; the labels below are still built inside the hidden row.
        if ((!isCreateBy && !isUnProcessAssignee) || isFinish) {
            view.findViewById<LinearLayout>(R.id.sheet_ll_no_process_operation).visibility = View.GONE
        }
        view.findViewById<LinearLayout>(R.id.sheet_ll_no_process_operation).removeAllViews()
        for (snpoe in operationList) {
            view.findViewById<LinearLayout>(R.id.sheet_ll_no_process_operation).addView(buildTextView(snpoe))
            // Adds a divider after every label except the last, so three operations give label,
            // divider, label, divider, label; indexOf returns the first match, so this relies on
            // the entries being distinct.
            if (operationList.indexOf(snpoe) != operationList.size - 1) {
                view.findViewById<LinearLayout>(R.id.sheet_ll_no_process_operation).addView(buildView())
            }
        }
    }

    override fun initIntent() {
        if (arguments != null) {
            // The defaults (true, true, true, false) match the short newInstance form.
            isCreate = arguments.getBoolean("KEK_SHEET_OPERATION_TYPE", true)
            isCreateBy = arguments.getBoolean("KEK_SHEET_USER_CREATED_BY", true)
            isUnProcessAssignee = arguments.getBoolean("KEK_SHEET_USER_UNPROCESS_ASSIGNEE", true)
            isFinish = arguments.getBoolean("KEK_SHEET_USER_UNPROCESS_FINISH", false)
            sheetId = arguments.getString("KEK_SHEET_ID")
            // A missing id becomes "", so the later sheetId!! calls cannot throw.
            if (sheetId == null) {
                sheetId = ""
            }
        }
    }

    private fun buildTextView(snpoe: SheetNoProcessOperationEnum): TextView {
        val view = TextView(context())
        val name = resources.getString(snpoe.value)
        view.setTextColor(resources.getColor(R.color.color_accent))
        // Zero width with weight 1 gives every label an equal share of the row.
        view.layoutParams = LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 1f)
        view.textSize = 17f
        view.gravity = Gravity.CENTER
        view.text = name
        view.setOnClickListener {
            onClickCallBack?.let {
                // Operations are identified by their displayed string: isSaveDraft is true only
                // for the draft label, and isNotFinish is false only for the finish label.
                val observable = it.onOperationClickCallBack(name == getString(SheetNoProcessOperationEnum.DRAFT.value), name != getString(SheetNoProcessOperationEnum.FINISH.value))
                // The draft label opens no dialog, and the callback alone handles it; for other
                // labels the dialog opens first and is dismissed again if the callback returned
                // null.
                if (name != getString(SheetNoProcessOperationEnum.DRAFT.value)) {
                    val config = showBottom(name)
                    if (observable == null) {
                        config.dismiss()
                        return@let
                    }
                    operationObservable = observable
                }

            }
        }
        return view
    }

    private fun buildView(): View {
        val view = View(context())
        // Builds a divider 1 px wide and 12 dp tall between labels.
        view.layoutParams = LinearLayout.LayoutParams(1, YZMeasureUtils.dp2px(context(), 12f).toInt())
        view.setBackgroundColor(resources.getColor(R.color.common_line_5))
        return view
    }

    private fun selectUser() {
        // Opens a multi-select user picker with nothing preselected; request code 25 must match
        // the branch in onActivityResult.
        ARouter.getInstance().build("/user/select")
                .withInt("user_select_type", 1)
                .withBoolean("user_select_single", false)
                .withString("user_select_list", "")
                .navigation(activity, 25)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a missing intent leaves every state field unchanged and makes no
        // call.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                25 -> {
                    val result = data.getStringExtra("result")
                    if (!TextUtils.isEmpty(result)) {
                        // The picker returns a JSON list of VoSelectNode, which is parsed and
                        // reduced to node ids; nodeIds!! asserts the result is not null.
                        var nodeIds = VoSelectNode.getNodeIds(JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java))
                        // There is no draft branch here, because the draft row returns before
                        // selectUser can run.
                        when (clickItem) {
                            // These calls pass true, where the direct row-1 calls in showBottom
                            // pass false with an empty node list.
                            getString(SheetNoProcessOperationEnum.CREATE.value) -> presenter.createUnProcess(assinesss, nodeIds!!, true, clickItem!!)
                            getString(SheetNoProcessOperationEnum.FINISH.value) -> presenter.completeUnprocess(sheetId!!, assinesss, nodeIds!!, true, clickItem!!, isTurning, isCreate)
                            getString(SheetNoProcessOperationEnum.UPDATE.value) -> presenter.updateUnprocess(assinesss, nodeIds!!, true, clickItem!!,isTurning)
                        }
                    }
                }
            }
        }
    }

    /**
     * Row 0 is a smaller caption that the listener ignores, row 1 proceeds at once and row 2
     * proceeds through the user picker; all three rows use operationName as their id.
     */
    fun showBottom(operationName: String): YZSelectBottomDialog {
        var dialogList: MutableList<YZSelectItem> = mutableListOf()
        dialogList.add(BaseSelectItem(operationName, String.format(getString(R.string.sheet_attention_no_process_operation), operationName), R.color.common_text_color_black_2, 13))
        dialogList.add(BaseSelectItem(operationName, String.format(getString(R.string.sheet_no_process_operation), operationName), net.pelsator.lib.associate.R.color.color_accent, 18))
        dialogList.add(BaseSelectItem(operationName, String.format(getString(R.string.sheet_no_process_operation_with_cc), operationName), net.pelsator.lib.associate.R.color.color_accent, 18))
        val dialog = YZSelectBottomDialog(activity!!)
        dialog.addData(dialogList)
        dialog.setOnItemClickListener(YZSelectDialogAdapter.OnItemClickListener { item, position ->
            if (position != 0) {
                clickItem = item?.id
                onClickCallBack?.let {
                    // The callback is asked again, this time with the chosen row's id, and a null
                    // result closes the dialog without any request.
                    val observable = it.onOperationClickCallBack(clickItem!! == getString(SheetNoProcessOperationEnum.DRAFT.value), clickItem != getString(SheetNoProcessOperationEnum.FINISH.value))
                    if (observable == null) {
                        dialog.dismiss()
                        return@OnItemClickListener
                    } else {
                        operationObservable = observable
                        val pair = it.onOperationCheckAssigness()
                        isTurning = !pair.first
                        assinesss = pair.second
                    }
                }
                // 创建协同待办选人
                if (clickItem == getString(SheetNoProcessOperationEnum.CREATE.value)) {
                    // Row 1 sends the request now with no selected users; row 2 defers it until
                    // onActivityResult receives the picker's answer.
                    if (position == 1) {
                        presenter.createUnProcess(assinesss, mutableListOf(), false, operationName)
                    } else {
                        selectUser()
                    }
                }
                // 完成待办选人
                else if (clickItem == getString(SheetNoProcessOperationEnum.FINISH.value)) {
                    if (position == 1) {
                        presenter.completeUnprocess(sheetId!!, assinesss, mutableListOf(), false, operationName,isTurning,isCreate)
                    } else {
                        selectUser()
                    }
                }
                // 更新协同待办
                else if (clickItem == getString(SheetNoProcessOperationEnum.UPDATE.value)) {
                    if (position == 1) {
                        presenter.updateUnprocess(assinesss, mutableListOf(), false, operationName,isTurning)
                    } else {
                        selectUser()
                    }
                }
                // 保存到草稿箱
                else if (clickItem == getString(SheetNoProcessOperationEnum.DRAFT.value)) {
                    // Saving to drafts makes no presenter call here.
                    dialog.dismiss()
                    return@OnItemClickListener
                }
                // The dialog closes even when the picker has just been opened, so the picker path
                // relies only on the fields stored above.
                dialog.dismiss()
            }
        })
        dialog.setOwnerActivity(activity)
        dialog.setBackable(true)
        dialog.setCancelable(true)
        // The cancel button, the back key and a touch outside all just dismiss the dialog without
        // calling the presenter.
        dialog.showCancel(View.OnClickListener { dialog.dismiss() })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        return dialog
    }

    /**
     * Implemented by the host: the first method decides whether an operation may proceed, by
     * returning null or an Observable, and the second supplies the pair stored into isTurning and
     * assinesss.
     */
    interface OnOperationClickCallBack {
        /**
         *  工作流点击Item Callback
         */
        fun onOperationClickCallBack(isSaveDraft: Boolean, isNotFinish: Boolean): Observable<String>?

        /**
         * 检查处理人的回调
         */
        fun onOperationCheckAssigness(): Pair<Boolean, List<String>>
    }

    /**
     * This is the only way to set onClickCallBack from outside, since the property's setter is
     * private.
     */
    fun setOnOperationClickCallBack(callBack: OnOperationClickCallBack) {
        this.onClickCallBack = callBack
    }
}
