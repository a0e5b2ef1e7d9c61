/*
 * Builds a collapsible section for one child record of a form, with a title index, a delete label
 * and a field list drawn by SheetChildCustomViewAdapter. The constructors inflate the layout and
 * create the adapter. Setters then pass the index, parent id, mode flags and field data through to
 * that adapter. Tapping the header toggles the content's visibility and isCLose, and swaps the
 * arrow icon. Header taps and delete taps are reported to a single OnSheetOperationListener.
 * Validation of required fields is delegated to the adapter through isMust.
 */
package net.pelsator.module.sheet.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.adapter.SheetChildCustomViewAdapter
import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter

/**
 * 关联表单 表view
 */
class YZSheetChildSheetView : LinearLayout {
    //折叠 内容按钮
    private var mChildContentView: LinearLayout? = null
    //表单字段list
    private var mChildList: RecyclerView? = null
    //适配器
    private var adapter: SheetChildCustomViewAdapter? = null
    //是否关闭
    var isCLose = true
    //标题
    private var mIndexView:TextView? = null
    //删除
    private var mTvDelete:TextView? = null
    //删除红线
    private var mDeleteLine:View? = null
    //回调
    private var callBackListener: OnSheetOperationListener? = null


    /**
     * OnClickExpand gets the tapped header after visibility and isCLose have already flipped.
     * OnDelete gets this whole section view rather than the delete label, so the receiver can tell
     * which child record to remove.
     */
    interface OnSheetOperationListener {
        //打开字表单
        abstract fun OnClickExpand(view: View)
        //删除表单
        abstract fun OnDelete(view: View)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, i: Int) : super(context, attrs, i) {
        initView(context)
    }

    /**
     * All three constructors share this method. The inflate call attaches to this, so the returned
     * view is this layout and every findViewById searches its children. The adapter is created
     * here and is never set back to null, so the later null checks on it always pass.
     */
    private fun initView(context: Context) {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.sheet_custom_sheet_child_view, this)
        mChildContentView = view.findViewById(R.id.ll_sheet_childsheet_conent)
        adapter = SheetChildCustomViewAdapter(context)
        mChildList = view.findViewById(R.id.sheet_rv_child_sheet_list)
        mDeleteLine = view.findViewById(R.id.sheet_v_delete_line)
        mChildList!!.layoutManager = LinearLayoutManager(context)
        mChildList!!.addItemDecoration(YZRecyclerViewDivider.create())
        // With nested scrolling off, the list does not scroll by itself inside a scrolling parent.
        // Making it not focusable keeps it from taking focus.
        mChildList!!.isNestedScrollingEnabled = false
        mChildList!!.isFocusable = false
        mChildList!!.adapter = adapter
        //折叠
        val linearLayout = view.findViewById<RelativeLayout>(R.id.sheet_rl_expand_title)
        val expandImageView = view.findViewById<ImageView>(R.id.iv_sheet_childsheet_arrow)
        expandImageView.setColorFilter(ContextCompat.getColor(context, R.color.color_accent))
        // The toggle is driven by isCLose, not by the current visibility. When closed, it shows
        // the content with the open icon in the accent tint. Otherwise it hides the content with
        // the close icon in gray.
        linearLayout.setOnClickListener { v ->
            if (!isCLose) {
                mChildContentView!!.visibility = View.GONE
                expandImageView.setImageResource(R.drawable.ic_sheet_close)
                expandImageView.setColorFilter(ContextCompat.getColor(context, R.color.common_text_color_gray_3))
                isCLose = true
            } else {
                mChildContentView!!.visibility = View.VISIBLE
                expandImageView.setImageResource(R.drawable.ic_sheet_open)
                expandImageView.setColorFilter(ContextCompat.getColor(context, R.color.color_accent))
                isCLose = false
            }
            if (callBackListener != null) {
                callBackListener!!.OnClickExpand(v)
            }
        }
        mIndexView = view.findViewById(R.id.tv_sheet_childsheet_index)
        mTvDelete = view.findViewById(R.id.tv_sheet_childsheet_delete)
        mTvDelete!!.setOnClickListener {
            if (callBackListener != null) {
                callBackListener!!.OnDelete(this)
            }
        }

    }

    /**
     * 设置索引
     *
     * @param index
     */
    var mSheetIndex = 0
    /**
     * The index fills the title and the delete label, and it is also handed to the adapter. For
     * example, index 2 gives the label base_delete + "2" + sheet_record.
     */
    fun setSheedIndex(index: Int) {
        mSheetIndex = index
        mIndexView!!.text = "" + mSheetIndex.toString()
        mTvDelete!!.text = context.getString(R.string.base_delete) + mSheetIndex + context.getString(R.string.sheet_record)
        if (adapter != null) {
            adapter!!.setChildIndex(mSheetIndex)
        }
    }

    /**
     * 设置父类自定义表单ID
     *
     * @param id
     */
    fun setParentId(id: String?) {
        // Null or empty ids are ignored, so the adapter keeps whatever parentId it had before.
        if (!TextUtils.isEmpty(id)) {
            if (adapter != null) {
                adapter!!.parentId = id!!
            }
        }
    }

    /**
     * 是否可编辑
     *
     * @param isEdit
     */
    fun setEditable(isEdit: Boolean) {
        updateEditable(isEdit)
    }

    private fun updateEditable(isEdit: Boolean) {
        if (mTvDelete == null) {
            return
        }
        // The delete label and its red line are always shown or hidden together.
        if (isEdit) {
            mTvDelete!!.visibility = View.VISIBLE
            mDeleteLine!!.visibility = View.VISIBLE
        } else {
            mTvDelete!!.visibility = View.GONE
            mDeleteLine!!.visibility = View.GONE
        }
    }

    //设置列表
    fun setDatas(
        attribute: List<SheetField>?,
        hasNode: Boolean,
        canEdit: Boolean,
        edit: Boolean?,
        hasSend: Boolean,
        isProcessed: Boolean,
        agree: Boolean,
        transfer: Boolean) {
        // A null field list leaves the adapter untouched. The parameter names do not match the
        // adapter members they feed: canEdit goes to setFirst, hasSend to processed, agree to
        // setEdit, isProcessed to isUnprocessAssign and transfer to isFinish. The edit argument
        // must be non-null, because it is forced with !!. setObjectList is called last, after
        // every flag has been set.
        if (adapter != null) {
            if (attribute != null) {
                adapter!!.hasNode = hasNode
                adapter!!.setFirst(canEdit)
                adapter!!.processed = hasSend
                adapter!!.setEdit(agree)
                adapter!!.isUnprocessAssign = isProcessed
                adapter!!.isFinish = transfer
                adapter!!.setDetailMode(edit!!)
                adapter!!.setObjectList(attribute)
            }
        }
    }

    /**
     * 打开子表
     */
    fun openChildSheet() {
        // Unlike a header tap, openChildSheet and closeChildSheet change only the visibility and
        // isCLose. The arrow icon and its tint stay as they were, and the listener is not called.
        mChildContentView!!.visibility = View.VISIBLE
        isCLose = false
    }

    /**
     * 关闭子表
     */
    fun closeChildSheet() {
        mChildContentView!!.visibility = View.GONE
        isCLose = true
    }

    /**
     * @param parentId      字段接口编号
     * @param oldIndex      原来的索引
     * @param json          json串
     * @param operationType 操作方式 获取人员/关联模型
     * @param sheetId       父类自定义表单ID
     */
    fun updateUser(
        parentId: String,
        oldIndex: Int,
        json: String,
        operationType: Int,
        sheetId: String
    ) {
        // Fixed values (-1, false, false) fill the adapter's remaining parameters.
        adapter!!.updateUser(parentId, -1, oldIndex, json, false, false, operationType, sheetId)
    }

    /**
     * 是否余项必填
     * @param isInReview 审阅状态
     * @return  是否全都填写数据项是否必填信息
     */
    fun isMust(isInReview: Boolean): Pair<Boolean, List<VoSheetCustomData>>? {
        // Returns the adapter's checkMust result, which is a flag paired with a list of
        // VoSheetCustomData.
        var set: Pair<Boolean, List<VoSheetCustomData>>? = null
        if (adapter != null) {
            set = adapter!!.checkMust(isInReview)
        }
        return set
    }

    fun setCallBackListener(callBackListener: OnSheetOperationListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        this.callBackListener = callBackListener
    }

    fun setOnSelectUserListener(onUserSelectInterface: SheetsCustomViewAdapter.OnUserSelectInterface) {
        if (adapter != null) {
            // The listener is stored in the adapter only; this view keeps no reference to it.
            adapter!!.setOnSelectUserListener(onUserSelectInterface)
        }
    }
}
