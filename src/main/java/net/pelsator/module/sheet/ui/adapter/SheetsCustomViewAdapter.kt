/*
 * Renders a configurable form in a RecyclerView, one row per SheetField, and reads the entered
 * values back for submission. getItemViewType turns a field's type string into an enum ordinal,
 * and createView picks the matching holder class and layout. Each build method acts only when the
 * holder is its own class: with isRender true it fills the row from the field, and with false it
 * reads the row's widgets into a VoSheetCustomData. bindView records every field with its holder
 * in map, and checkMust walks that map to collect and validate the values. User and organization
 * picks leave through OnUserSelectInterface and return through updateUser, which stores them per
 * field id or hands them to a child sheet view or nested adapter. The mode flags must be set
 * before rows bind, because bindView and the build methods read them on every bind.
 */
package net.pelsator.module.sheet.ui.adapter

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.internal.LinkedTreeMap

import java.util.Date
import java.util.Random

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateShowDocFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum
import net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum.*
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoPutSheet
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetAdrressData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetSignData
import net.pelsator.module.baseService.media.MediaCallback
import net.pelsator.module.baseService.paint.YZSheetTitleView
import net.pelsator.module.baseService.paint.YZSignInputView
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.activity.CustomSheetCreateActivity
import net.pelsator.module.sheet.ui.view.YZSheetAddressInputView
import net.pelsator.module.sheet.ui.view.YZSheetChildSheetView
import net.pelsator.module.sheet.ui.view.YZSheetMultiPickInputView
import net.pelsator.module.sheet.ui.view.YZSheetPictureInputView
import net.pelsator.module.sheet.ui.view.YZSheetSealInputView
import net.pelsator.module.sheet.ui.view.YZSheetSinglePickInputView
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.sheet.ui.view.YZSheetTimePickInputView
import net.pelsator.module.sheet.ui.view.YZSheetUserPickInputView

import org.json.JSONArray

/**
 * Adapter over a list of SheetField rows, open so that subclasses can override the user-selection
 * hooks, initTitle and checkMust.
 */
open class SheetsCustomViewAdapter(mContext: Context) : BaseRecyclerViewAdapter<SheetField,
        RecyclerView
        .ViewHolder>(mContext) {
    // Binds one row: it may overwrite sheetField.isEditable from the mode flags, lays out the
    // shared description, title and edit-icon parts, then fills the row through the type-specific
    // builders in render mode.
    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        // A null holder or a null field at this position ends the bind with nothing changed.
        val sheetField = getObject(position)
        if (holder == null || sheetField == null)
            return
        Log.e("typeName", "${sheetField.title}")

        // Editability is overwritten only in these cases. With processed true and hasNode false it
        // becomes !isDetail, so detail view is read-only and create view is editable. With
        // processed false and isDetail true it is false when isFinish is set, otherwise it takes
        // isUnprocessAssign. With processed false and isDetail false, or with hasNode true, the
        // field's own value stays.
        if (processed) {
            if (!hasNode)
                sheetField.isEditable = !isDetail
        } else {
            if (isDetail) {
                if (isFinish) {
                    sheetField.isEditable = false
                } else {
                    sheetField.isEditable = isUnprocessAssign
                }
            }
        }

        // These run before the builders because the builders read isEditable, and the title and
        // edit icon are drawn from that same value.
        buildDesContent(sheetField, holder)
        initTitle(holder, sheetField)
        initEdit(holder, sheetField)
        // Each field is recorded with the holder it was last bound to, and a holder bound to
        // another field no longer stands for the old one. checkMust reads values only from holders
        // in this map, so a field whose row is not bound is left out of the submitted data.
        map.entries.removeAll { it.value === holder && it.key !== sheetField }
        map.put(sheetField, holder)
        // All builders are called in turn, but each returns at once unless the holder is its own
        // class, so only one of them changes the row. Label and divider take no isRender flag
        // because they are never collected.
        buildLabelViewHolder(holder, sheetField)
        buildSingleTextViewHolder(holder, sheetField, true)
        buildMultiViewHolder(holder, sheetField, true)
        buildTimePickerViewHolder(holder, sheetField, true)
        buildRadioBoxViewHolder(holder, sheetField, true)
        buildCheckBoxViewHolder(holder, sheetField, true)
        buildNumViewHolder(holder, sheetField, true)
        buildImageViewHolder(holder, sheetField, true)
        buildSignViewHolder(holder, sheetField, true)
        buildAddressViewHolder(holder, sheetField, true)
        // The adapter position is captured in the pick callbacks, so that updateUser can later
        // notify this exact row.
        buildSelectUserViewHolder(holder, sheetField, true, position)
        buildSelectOrganizeViewHolder(holder, sheetField, true, position)
        // checkEmpty has no effect while rendering; it matters only when checkMust collects.
        buildChildSheetViewHolder(holder, sheetField, true, false)
        buildDividerViewHolder(holder, sheetField)
        buildAttachmentViewHolder(holder, sheetField, true)
        buildSealViewHolder(holder, sheetField, true)
        buildLayoutTableViewHolder(holder, sheetField, true, false, position)
    }

    // Field-to-holder registry that checkMust iterates. Insertion order decides the order of the
    // collected values, and a field re-bound to a new holder keeps its first position.
    val map: LinkedHashMap<SheetField, RecyclerView.ViewHolder> //需要上传的map
    // Maps a child-sheet field id to that field's child views, keyed from 1 in layout order;
    // updateUser uses it to reach a given child.
    private var childMap: LinkedTreeMap<String, LinkedTreeMap<Int, YZSheetChildSheetView>> //需要上传的子表单集合
    // Maps a layout-table field id to the nested adapter created on its latest render, which the
    // collect step and updateUser both look up.
    private var layoutTableMap: LinkedTreeMap<String, SheetLayoutTableCustomViewAdapter> //嵌入式列表
    // When true, builders load the field's default values rather than saved ones, and signature,
    // seal and address rows skip their saved value.
    internal var isFirst: Boolean = false//是否是第一次使用
    var hasNode: Boolean = false//是否有节点控件，如果有节点控件，设置控件的可编辑时，需要从节点中判断
    var isDetail: Boolean = false//是否是单据详情
    var isUnprocessAssign: Boolean = false//是否是待处理中，有单据指派的情况
    // Defaults to true, so bindView takes the processed branch unless the caller clears this
    // before binding.
    var processed: Boolean = true//是否是已处理
    var isFinish: Boolean = false//是否是已处理的已完成
    // Read when rendering child-sheet and attachment rows to decide whether saved data is loaded,
    // and copied into every child sheet view and nested adapter.
    private var isEdit: Boolean = false//是否是单据编辑
    // Field id to the selected user nodes. putUserInfo keeps and refills the same list object, so
    // a list taken from here sees later changes.
    private var voUserNodeMap: HashMap<String, MutableList<VoSelectNode>>? = null//选择人员的集合
    private var voOrganizeNodeMap: HashMap<String, MutableList<VoSelectNode>>? = null//选择组织架构的集合

    // Attachment panes keyed by field id. Collection in plain detail mode reads the show map and
    // every other case reads the add map; the show map's values are typed as the add fragment.
    private val mAssociateAddDocFragmentMap: MutableMap<String, AssociateAddDocFragment> = mutableMapOf()
    private val mAssociateShowDocFragmentMap: MutableMap<String, AssociateAddDocFragment> = mutableMapOf()
    // Set on nested instances. They are passed through selectUser so the host can route the pick
    // back, and they also make checkMust collect non-editable fields.
    var isChild: Boolean = false//标志嵌套子表单的子控件
    var isLayoutTable: Boolean = false//标志嵌套列表布局的子控件
    // Passed on to each child sheet view and nested adapter when it is created, so it must be set
    // before those rows render to reach them.
    var onUserSelectInterface: OnUserSelectInterface? = null
        private set

    fun setFirst(isFirst: Boolean) {
        this.isFirst = isFirst
    }

    fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    fun setDetailMode(isDetail: Boolean) {
        this.isDetail = isDetail
    }

    // Callback the host receives when a user or organization pick is requested. type is 1 for
    // users and 2 for organizations, and this adapter's own selectUser sends an empty parentId and
    // childIndex -1.
    interface OnUserSelectInterface {
        fun selectUser(parentId: String, childIndex: Int, type: Int, json: String, isUserOnlyRadio: Boolean, isChild: Boolean, isLayoutTable: Boolean, position: Int, sheetId: String)
    }

    fun setOnSelectUserListener(onUserSelectInterface: OnUserSelectInterface) {
        this.onUserSelectInterface = onUserSelectInterface
    }

    // voUserNodeMap and voOrganizeNodeMap are nullable but are created here, so the safe calls on
    // them act from the start.
    init {
        this.map = linkedMapOf()
        this.childMap = LinkedTreeMap()
        this.layoutTableMap = LinkedTreeMap()
        this.voUserNodeMap = linkedMapOf()
        this.voOrganizeNodeMap = linkedMapOf()
        isChild = false
        isLayoutTable = false
    }

    // An empty or null type gives view type 0; otherwise the enum ordinal of
    // SheetsCustomEnum.typeOf for that string, which createView then compares with each constant's
    // ordinal.
    override fun getItemViewType(position: Int): Int {
        val sheetField = getObject(position)
        Log.e("type", "${sheetField.type}")
        return if (TextUtils.isEmpty(sheetField.type)) 0 else SheetsCustomEnum.typeOf(sheetField.type!!).ordinal
    }

    // Maps a view-type ordinal to its holder class and layout, falling back to a label holder for
    // any ordinal not listed.
    override fun createView(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = when {
            viewType == LABEL.ordinal -> LabelViewHolder(layoutInflater.inflate(R.layout.sheet_item_descrption_label, parent, false))
            viewType == TEXT.ordinal -> SingleTextViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_single_text, parent, false))
            viewType == TEXT_AREA.ordinal -> MultiTextViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_multi_text, parent, false))
            viewType == DATE_PICK.ordinal -> TimePickViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_time_pick, parent, false))
            viewType == RADIO_BOX.ordinal -> RadioBoxViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_radio_box, parent, false))
            viewType == CHECK_BOX.ordinal -> CheckBoxViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_check_box, parent, false))
            viewType == NUMBER.ordinal -> NumberTextViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_number_text, parent, false))
            viewType == IMAGE.ordinal -> ImageViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_image, parent, false))
            viewType == SIGNATURE.ordinal -> SignViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_sign_pick, parent, false))
            viewType == ADDRESS.ordinal -> AddressViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_addrress, parent, false))
            viewType == USER_CHECK_BOX.ordinal -> SelectUserViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_select_user, parent, false))
            viewType == STRUCTURE_CHECK_BOX.ordinal -> SelectOrganizationViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_select_organization, parent, false))
            viewType == LINE.ordinal -> DividerViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_divider, parent, false))
            viewType == CHILD.ordinal -> ChildViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_child, parent, false))
            viewType == ATTACHMENT.ordinal -> AttachmentViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_attachment, parent, false))
            viewType == SEAL.ordinal -> SealViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_seal_pick, parent, false))
            viewType == LAYOUT_TABLE.ordinal -> LayoutTableViewHolder(layoutInflater.inflate(R.layout.sheet_item_custom_layout_table, parent, false))
            else -> LabelViewHolder(layoutInflater.inflate(R.layout.sheet_item_descrption_label, parent, false)) //label类型
        }
        //非label类型添加描述布局
        if (viewType != LABEL.ordinal)
            (viewHolder.itemView as ViewGroup).addView(layoutInflater.inflate(R.layout.sheet_item_descrption, parent, false))

        return viewHolder
    }

    // Shows the description text in place of a title and returns the holder, a value bindView does
    // not use. isVisible must be non-null, and the block shows only when the field is visible and
    // has a description.
    private fun buildLabelViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField): LabelViewHolder? {
        return if (holder is LabelViewHolder) {
            val isVisible = sheetField.isVisible
            val haveDescrption = !TextUtils.isEmpty(sheetField.description)
            holder.itemView.findViewById<TextView>(R.id.sheet_tv_description_label).text = sheetField.description ?: ""
            checkViewVisible(isVisible!! && haveDescrption, holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_descrption_label))
            holder
        } else
            null
    }

    //根据可见性显示或隐藏控件
    private fun checkViewVisible(isVisible: Boolean?, vararg views: View) {
        if (views.isNotEmpty() && isVisible != null) {
            for (view in views) {
                if (isVisible)
                    view.visibility = View.VISIBLE
                else
                    view.visibility = View.GONE
            }
        }
    }

    // Each holder class carries no fields; it only marks the row kind for the is-checks, and the
    // builders look up child views by id on every call.
    class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Collect mode builds the value from the text in the view, not from the field, and needs _id,
    // isMust, isVisible and isEditable to be non-null. Render mode always returns null.
    private fun buildSingleTextViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is SingleTextViewHolder) {
            val value = sheetField.stringValue
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                val isEmpty = TextUtils.isEmpty(holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_single_text).getContent())
                voSheetCustomData.isEmpty = isEmpty
                voSheetCustomData.value = holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_single_text).getContent()
                return voSheetCustomData
            } else {
                // Only a positive maxLength applies a limit; 0 or a negative value sets none.
                if (sheetField.maxLength > 0)
                    holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_single_text).setInputNumLimit(sheetField.maxLength, false)

                // Visibility applies to the whole row here, not only to the input view.
                checkViewVisible(sheetField.isVisible, holder.itemView)
                // A read-only field in detail mode calls multiInput; editable fields, and every
                // field outside detail mode, call singleInput.
                if (isDetail) {
                    if (!sheetField.isEditable!!) {
                        holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_single_text).multiInput()
                    } else {
                        holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_single_text).singleInput()
                    }
                } else {
                    holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_single_text).singleInput()
                }

                holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_single_text).setInputHint(sheetField.placeHolder)
                holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_single_text).setInputEditable(sheetField.isEditable!!)
                // With isFirst set, a non-null default is shown through toString; otherwise the
                // saved stringValue is shown only when non-empty, and an empty value leaves the
                // view's current text as it is.
                if (isFirst) {
                    if (null != sheetField.defaultValue)
                        holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_single_text).setContent(sheetField.defaultValue!!.toString())
                } else {
                    if (!TextUtils.isEmpty(value))
                        holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_single_text).setContent(value)
                }
            }
        }
        return null
    }

    class SingleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Same collect and render pattern as the single-line builder, on the multi-line view.
    private fun buildMultiViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is MultiTextViewHolder) {
            val value = sheetField.stringValue
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                val isEmpty = TextUtils.isEmpty(holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_multi_text).getContent())
                voSheetCustomData.isEmpty = isEmpty
                voSheetCustomData.value = holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_multi_text).getContent()
                return voSheetCustomData
            } else {
                // Unlike the single-line row, this tests for -1, so a maxLength of 0 is passed on:
                // setInputNumLimit(0, true).
                if (sheetField.maxLength != -1)
                    holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_multi_text).setInputNumLimit(sheetField.maxLength, true)

                // Visibility is applied to the input view only, so the rest of the row stays on
                // screen.
                checkViewVisible(sheetField.isVisible, holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_multi_text))
                holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_multi_text).multiInput()
                // The content is first set from getStringDefaultValue and may then be replaced
                // below. With isFirst false and an empty saved value, that default text stays.
                holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_multi_text).setContent(sheetField.getStringDefaultValue())
                holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_multi_text).setInputHint(sheetField.placeHolder)
                holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_multi_text).setInputEditable(sheetField.isEditable!!)

                if (isFirst) {
                    if (null != sheetField.defaultValue)
                        holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_multi_text).setContent("${sheetField.defaultValue}")
                } else {
                    if (!TextUtils.isEmpty(value))
                        holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_multi_text).setContent(value)
                }
            }
        }
        return null
    }

    class MultiTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Collect mode parses the displayed text with one of four parsers, chosen by whether the view
    // shows letters and whether it shows a day, then reformats the date with formatToGMT.
    private fun buildTimePickerViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is TimePickViewHolder) {
            val value = sheetField.stringValue
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                val date: Date?
                val content = holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).getContent()
                //判断是否输入时间中文展示
                date = if (holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).isContainLetter()) {
                    if (holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).withDay())
                        YZDateUtils.parseGMTWithDayZH(content)
                    else
                        YZDateUtils.parseGMTWithMinuteZH(content)
                } else {
                    if (holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).withDay())
                        YZDateUtils.parseGMTWithDay(content)
                    else
                        YZDateUtils.parseGMTWithMinute(content)
                }
                // Text that the chosen parser cannot read, or empty text, gives a null value,
                // while isEmpty is judged from the raw text alone.
                val result = if (date == null) null else YZDateUtils.formatToGMT(date)
                val isEmpty = TextUtils.isEmpty(content)
                voSheetCustomData.isEmpty = isEmpty
                voSheetCustomData.value = result
                return voSheetCustomData
            } else {
                // A null or empty placeholder becomes an empty hint.
                var s = ""
                if (TextUtils.isEmpty(sheetField.placeHolder)) {
                    s = ""
                } else {
                    s = sheetField.placeHolder!!
                }
                checkViewVisible(sheetField.isVisible, holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick))//可见性
                // The format is applied before the content block below, which asks the view
                // withDay and isContainLetter to pick a formatter. second becomes the boolean
                // format array and first the display format.
                if (sheetField.timearrays != null) {
                    holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).setTimeFormat(sheetField.timearrays!!.second.toBooleanArray())//时间控件显示时间格式
                    holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).setTimeShowFormat(sheetField.timearrays!!.first)
                }

                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).setInputEditable(sheetField.isEditable!!)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).setViewEnable(sheetField.isEditable!!)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).setInputHint(s)

                // Render mode is the reverse of collect: the saved GMT string goes through one of
                // four formatters, and a null result from the minute formatters becomes an empty
                // string.
                if (!TextUtils.isEmpty(value)) {
                    var date = ""
                    //判断是年月日还是年月日时分显示
                    date = if (holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).withDay()) {
                        //判断是否是中文显示
                        if (holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).isContainLetter())
                            YZDateUtils.formatGMTWithDayZH(value)
                        else
                            YZDateUtils.formatGMTWithDay(value)
                    } else {
                        if (holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).isContainLetter())
                            YZDateUtils.formatGMTWithMinuteZH(value!!) ?: ""
                        else
                            YZDateUtils.formatGMTWithMinute(value!!) ?: ""
                    }
                    holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.sheet_time_pick).setContent(date)
                }

            }
        }
        return null
    }

    class TimePickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Collect mode maps the displayed option text back to its key through getPickDataKey, so the
    // option list must match what setPickDatas received.
    private fun buildRadioBoxViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is RadioBoxViewHolder) {
            val value = sheetField.stringValue
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                val isEmpty = TextUtils.isEmpty(holder.itemView.findViewById<YZSheetSinglePickInputView>(R.id.sheet_single_pick).getContent())
                voSheetCustomData.isEmpty = isEmpty
                voSheetCustomData.value = sheetField.getPickDataKey(holder.itemView.findViewById<YZSheetSinglePickInputView>(R.id.sheet_single_pick).getContent())
                return voSheetCustomData
            } else {//可见性
                checkViewVisible(sheetField.isVisible, holder.itemView.findViewById<YZSheetSinglePickInputView>(R.id.sheet_single_pick))
                holder.itemView.findViewById<YZSheetSinglePickInputView>(R.id.sheet_single_pick).setInputEditable(sheetField.isEditable!!)
                holder.itemView.findViewById<YZSheetSinglePickInputView>(R.id.sheet_single_pick).setViewEnable(sheetField.isEditable!!)
                // The options are set before the content, so the content can name one of them.
                holder.itemView.findViewById<YZSheetSinglePickInputView>(R.id.sheet_single_pick).setPickDatas(sheetField.getPickDatas())
                // With isFirst set the default string is written even when empty; otherwise the
                // saved value is written only when non-empty.
                if (isFirst) {
                    holder.itemView.findViewById<YZSheetSinglePickInputView>(R.id.sheet_single_pick).setContent(sheetField.getStringDefaultValue())
                } else {
                    if (!TextUtils.isEmpty(value)) {
                        holder.itemView.findViewById<YZSheetSinglePickInputView>(R.id.sheet_single_pick).setContent(value)
                    }
                }
                return null
            }
        }
        return null
    }

    class RadioBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // The list value is cast unchecked to a string list. Collect mode turns the selected names
    // into keys through getPickDatasKey, and isEmpty is true when nothing is selected.
    private fun buildCheckBoxViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is CheckBoxViewHolder) {
            val value: MutableList<String>? = sheetField.listStringValue as MutableList<String>?
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                val isEmpty = (holder.itemView.findViewById<YZSheetMultiPickInputView>(R.id.sheet_multi_pick).getSelectNames().isEmpty())
                voSheetCustomData.isEmpty = isEmpty
                voSheetCustomData.value = sheetField.getPickDatasKey(holder.itemView.findViewById<YZSheetMultiPickInputView>(R.id.sheet_multi_pick).getSelectNames())
                return voSheetCustomData
            } else {
                holder.itemView.findViewById<YZSheetMultiPickInputView>(R.id.sheet_multi_pick).setPickDatas(sheetField.getPickDatas())
                holder.itemView.findViewById<YZSheetMultiPickInputView>(R.id.sheet_multi_pick).setInputEditable(sheetField.isEditable!!)
                holder.itemView.findViewById<YZSheetMultiPickInputView>(R.id.sheet_multi_pick).setViewEnable(sheetField.isEditable!!)

                // Defaults or saved values are applied before the displayed text is read back
                // below, so the row shows the names of whatever ended up selected.
                if (isFirst) {
                    holder.itemView.findViewById<YZSheetMultiPickInputView>(R.id.sheet_multi_pick).setDefaultPickDatas(sheetField.getListDefaultValue())
                } else {
                    if (value != null && !value.isEmpty())
                        holder.itemView.findViewById<YZSheetMultiPickInputView>(R.id.sheet_multi_pick).setDefaultPickDatas(value)
                }
                val name = holder.itemView.findViewById<YZSheetMultiPickInputView>(R.id.sheet_multi_pick).getSelectName()
                holder.itemView.findViewById<YZSheetMultiPickInputView>(R.id.sheet_multi_pick).setContent(name)
            }
        }
        return null
    }

    class CheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Collect mode parses the text with Double.valueOf: empty text gives null, "12.5" gives 12.5,
    // and text that is not a number makes valueOf throw NumberFormatException.
    private fun buildNumViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is NumberTextViewHolder) {
            var value = sheetField.stringValue
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                val isEmpty = (TextUtils.isEmpty(holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_number_text).getContent()))
                voSheetCustomData.isEmpty = isEmpty
                value = holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_number_text).getContent()

                val doubleValue = if (TextUtils.isEmpty(value)) null else java.lang.Double.valueOf(value)
                voSheetCustomData.value = doubleValue
                return voSheetCustomData
            } else {
                var defaultValue = sheetField.defaultNum

                // Only the upper bound of range is used, and the lower bound passed to numInput is
                // always 0. A range of (1.0, 50.0) gives numInput(limitFloat, 0, 50.0); no range
                // gives Double.MAX_VALUE. limitFloat must be non-null.
                val max: Double
                if (sheetField.range == null) {
                    max = Double.MAX_VALUE
                } else {
                    max = sheetField.range!!.second
                }

                holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_number_text).numInput(sheetField.limitFloat!!, 0, max)
                holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_number_text).setInputEditable(sheetField.isEditable!!)
                holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_number_text).setInputHint(sheetField.placeHolder)
                checkViewVisible(sheetField.isVisible, holder.itemView)
                // With isFirst set, defaultNum is shown; otherwise any non-null saved value is
                // shown, an empty string included.
                if (isFirst) {
                    holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_number_text).setContent(defaultValue)
                } else {
                    if (value != null) {
                        holder.itemView.findViewById<YZSheetTextInputView>(R.id.sheet_number_text).setContent(value)
                    }
                }
                return null
            }
        }
        return null
    }

    class NumberTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // The list value is cast unchecked, and visibility is applied in both modes. Collect mode
    // flags the result as an image value and takes the media list from the view.
    private fun buildImageViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is ImageViewHolder) {
            val value: MutableList<String>? = sheetField.listStringValue as MutableList<String>?
            checkViewVisible(sheetField.isVisible, holder.itemView.findViewById<YZSheetPictureInputView>(R.id.sheet_image_select))
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                //传递的是图片值
                voSheetCustomData.isImage = true
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                val isEmpty = (holder.itemView.findViewById<YZSheetPictureInputView>(R.id.sheet_image_select).getImageMedias().isEmpty())
                voSheetCustomData.isEmpty = isEmpty
                voSheetCustomData.value = holder.itemView.findViewById<YZSheetPictureInputView>(R.id.sheet_image_select).getImageMedias()
                return voSheetCustomData
            } else {
                //是否显示title
                if (!TextUtils.isEmpty(sheetField.title))
                    holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_title_view_image).visibility = View.VISIBLE
                else
                    holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_title_view_image).visibility = View.GONE
                var maxLength: Int = sheetField.maxImg
                // Read before any saved images are set, so it holds what the reused view already
                // had; it is used for the counter only when the field has no saved images, and it
                // must then be non-null.
                val images = holder.itemView.findViewById<YZSheetPictureInputView>(R.id.sheet_image_select).getImages()
                //传递图片数量
                holder.itemView.findViewById<YZSheetPictureInputView>(R.id.sheet_image_select).setResultCallBack(object : MediaCallback {
                    override fun onResult(paths: List<String>) {
                        holder.itemView.findViewById<TextView>(R.id.sheet_tv_image_num).text = "${paths.size}/$maxLength"
                    }
                })
                //设置限制图片数量
                holder.itemView.findViewById<YZSheetPictureInputView>(R.id.sheet_image_select).setLimitImage(maxLength)
                holder.itemView.findViewById<YZSheetPictureInputView>(R.id.sheet_image_select).setEditable(sheetField.isEditable!!)
                if (null != value) {
                    holder.itemView.findViewById<YZSheetPictureInputView>(R.id.sheet_image_select).setImages(value)
                    holder.itemView.findViewById<TextView>(R.id.sheet_tv_image_num).text = "${value!!.size}/$maxLength"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.sheet_tv_image_num).text = "${images!!.size}/$maxLength"
                }
            }
        }
        return null
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Collect mode turns the signature string from the view into a map with VoSheetSignData.toMap;
    // an empty string marks the value empty.
    private fun buildSignViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is SignViewHolder) {
            val value = sheetField.signValue
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                val s = holder.itemView.findViewById<YZSignInputView>(R.id.sheet_sign).getSignPicture()

                val isEmpty = TextUtils.isEmpty(s)
                voSheetCustomData.isEmpty = isEmpty
                voSheetCustomData.value = VoSheetSignData.toMap(s)
                return voSheetCustomData
            } else {
                checkViewVisible(sheetField.isVisible, holder.itemView.findViewById<YZSignInputView>(R.id.sheet_sign))
                holder.itemView.findViewById<YZSignInputView>(R.id.sheet_sign).setSignEditable(sheetField.isEditable!!)
                // With isFirst set the saved signature is skipped, so a new sheet starts blank.
                if (!isFirst) {
                    if (value != null)
                        holder.itemView.findViewById<YZSignInputView>(R.id.sheet_sign).setSignPicture(value.signature)
                }
            }
        }
        return null
    }

    class SignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Collect mode sends a map with a single fileId entry taken from the seal view, or an empty
    // map when no seal is chosen.
    private fun buildSealViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is SealViewHolder) {
            val value = sheetField.stringValue
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                val s = holder.itemView.findViewById<YZSheetSealInputView>(R.id.sheet_seal).getSealPicture()

                val isEmpty = TextUtils.isEmpty(s)
                voSheetCustomData.isEmpty = isEmpty
                val map = hashMapOf<String, String>()
                if (!TextUtils.isEmpty(s))
                    map.put("fileId", s)

                voSheetCustomData.value = map
                return voSheetCustomData
            } else {
                checkViewVisible(sheetField.isVisible, holder.itemView.findViewById<YZSheetSealInputView>(R.id.sheet_seal))
                holder.itemView.findViewById<YZSheetSealInputView>(R.id.sheet_seal).setSealEditable(sheetField.isEditable!!)
                //设置带入选择的印章
                holder.itemView.findViewById<YZSheetSealInputView>(R.id.sheet_seal).setDefaultSeals(sheetField.sealDefaultList)
                if (!isFirst) {
                    if (value != null)
                        holder.itemView.findViewById<YZSheetSealInputView>(R.id.sheet_seal).setSealPicture(value)
                }
            }
        }
        return null
    }

    class SealViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Collect mode takes both the empty flag and the value from the address view, so a render must
    // first have stored the data in the view.
    private fun buildAddressViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is AddressViewHolder) {
            val value: VoSheetAdrressData? = sheetField.adrressData
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                voSheetCustomData.isEmpty = (holder.itemView.findViewById<YZSheetAddressInputView>(R.id.sheet_addrress_pick).isDataEmty)
                voSheetCustomData.value = holder.itemView.findViewById<YZSheetAddressInputView>(R.id.sheet_addrress_pick).getAdrressData()
                return voSheetCustomData
            } else {
                //显示详细地址信息
                holder.itemView.findViewById<YZSheetAddressInputView>(R.id.sheet_addrress_pick).showExpand(sheetField.isShowAddressDetail!!)
                //设置是否可能编辑
                holder.itemView.findViewById<YZSheetAddressInputView>(R.id.sheet_addrress_pick).setInputEditable(sheetField.isEditable!!)
                holder.itemView.findViewById<YZSheetAddressInputView>(R.id.sheet_addrress_pick).setViewEnable(sheetField.isEditable!!)
                checkViewVisible(sheetField.isVisible, holder.itemView.findViewById<YZSheetAddressInputView>(R.id.sheet_addrress_pick))
                // Only a saved value with a non-empty province is restored. Province, city and
                // area are joined with dashes, so values A, B and C show as A-B-C, and the detail
                // goes to the expanded input.
                if (!isFirst) {
                    if (value != null && !TextUtils.isEmpty(value.province)) {
                        val address = StringBuilder()
                        address.append(value.province)
                        address.append("-")
                        address.append(value.city)
                        address.append("-")
                        address.append(value.area)
                        holder.itemView.findViewById<YZSheetAddressInputView>(R.id.sheet_addrress_pick).setContent(address.toString())
                        holder.itemView.findViewById<YZSheetAddressInputView>(R.id.sheet_addrress_pick).setExpandInputContent(value.detail)
                        //保存地址数据
                        holder.itemView.findViewById<YZSheetAddressInputView>(R.id.sheet_addrress_pick).setAdrressData(value.province, value.city, value.area, value.detail)
                    }
                }
            }
        }
        return null
    }

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // The selection comes from voUserNodeMap by field id, never from the view. Collect mode sends
    // it through toUserMaps and marks it empty when the list has no entries.
    private fun buildSelectUserViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean, position: Int): VoSheetCustomData? {
        if (holder is SelectUserViewHolder) {
            val value: MutableList<VoSelectNode>? = sheetField.userValue as MutableList<VoSelectNode>? //手机端传递的值，存储用户（昵称加名字）
            //已选择的人员
            var list = getUserInfo(sheetField._id!!)

            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                voSheetCustomData.isEmpty = (null == list || list.isEmpty())
                voSheetCustomData.value = toUserMaps(list)
                return voSheetCustomData
            } else {
                checkViewVisible(sheetField.isVisible, holder.itemView.findViewById<YZSheetUserPickInputView>(R.id.sheet_select_user))
                //选择人员从外部传入
                holder.itemView.findViewById<YZSheetUserPickInputView>(R.id.sheet_select_user).setViewEnable(sheetField.isEditable!!)
                holder.itemView.findViewById<YZSheetUserPickInputView>(R.id.sheet_select_user).setUserCallBacks(object : YZSheetUserPickInputView.UserCallBack {
                    override fun selectUser() {
                        val js = JsonSerializer.getInstance().serialize(getUserInfo(sheetField._id!!))
                        this@SheetsCustomViewAdapter.selectUser(sheetField, js, 1, position)
                    }

                    // Clears the stored list in place. When no list was stored for the field,
                    // getUserInfo returns a fresh one and the clear changes nothing.
                    override fun onUserDelete() {
                        val l = getUserInfo(sheetField._id!!)
                        l?.clear()
                    }
                })

                // Defaults or saved values are loaded only while nothing is stored for the field.
                // Once updateUser has stored a pick, rebinding shows that pick and never reloads
                // the defaults.
                if (null == list || list.isEmpty()) {
                    if (isFirst) {
                        list = sheetField.defaultUsers
                        list?.let {
                            putUserInfo(sheetField._id!!, it)
                        }
                    } else {
                        if (value != null && value.isNotEmpty()) {
                            list = value.toMutableList()
                            putUserInfo(sheetField._id!!, value)
                        }
                    }
                }


                //显示当前已选用户
                if (null != list)
                    holder.itemView.findViewById<YZSheetUserPickInputView>(R.id.sheet_select_user).setContent(VoSelectNode.getNodeListUserName(list))
            }
        }
        return null
    }

    // Hands a pick request to the listener with an empty parent id and child index -1, and does
    // nothing when no listener is set. isUserOnlyRadio and _id must be non-null.
    open fun selectUser(sheetField: SheetField, json: String, type: Int, position: Int) {
        if (onUserSelectInterface != null)
            onUserSelectInterface!!.selectUser("", -1, type, json, sheetField.isUserOnlyRadio!!, isChild, isLayoutTable, position, sheetField._id!!)
    }

    // Creates the list on first use, then replaces its contents, so the list object stored under a
    // key stays the same for the adapter's lifetime.
    open fun putUserInfo(key: String, voUserNodes: List<VoSelectNode>) {
        var userNodes = voUserNodeMap?.get(key)
        if (null == userNodes) {
            userNodes = mutableListOf()
            voUserNodeMap?.put(key, userNodes!!)
        }
        userNodes.clear()
        userNodes.addAll(voUserNodes)
    }

    // An unknown key returns a new empty list that is not stored, so changes to it are lost; the
    // result is never null.
    open fun getUserInfo(key: String): MutableList<VoSelectNode>? {
        var userNodes = voUserNodeMap?.get(key)
        if (null == userNodes) {
            userNodes = mutableListOf()
        }
        return userNodes!!
    }

    // Same storage rule as putUserInfo, for organization nodes.
    open fun putOrganizationInfo(key: String, voOrganizationNodes: List<VoSelectNode>) {
        var organizationNodes = voOrganizeNodeMap?.get(key)
        if (null == organizationNodes) {
            organizationNodes = mutableListOf()
            voOrganizeNodeMap?.put(key, organizationNodes!!)
        }
        organizationNodes.clear()
        organizationNodes.addAll(voOrganizationNodes)
    }

    // Same lookup rule as getUserInfo: an unknown key returns a new unstored empty list.
    open fun getOrganizationInfo(key: String): MutableList<VoSelectNode>? {
        var organizationNodes = voOrganizeNodeMap?.get(key)
        if (null == organizationNodes) {
            organizationNodes = mutableListOf()
        }
        return organizationNodes!!
    }

    class SelectUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Works like the user row with its own map: the pick is sent with type 2, the placeholder
    // becomes the hint, and defaults come from defaultUsers.
    private fun buildSelectOrganizeViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean, position: Int): VoSheetCustomData? {
        if (holder is SelectOrganizationViewHolder) {
            val value: MutableList<VoSelectNode>? = sheetField.userValue as MutableList<VoSelectNode>?
            //已选择的组织架构
            var list = getOrganizationInfo(sheetField._id!!)

            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                voSheetCustomData.isEmpty = (null == list || list.isEmpty())
                voSheetCustomData.value = toUserMaps(list)
                return voSheetCustomData
            } else {
                val hint = sheetField.placeHolder

                holder.itemView.findViewById<YZSheetUserPickInputView>(R.id.sheet_select_organization).setViewEnable(sheetField.isEditable!!)
                holder.itemView.findViewById<YZSheetUserPickInputView>(R.id.sheet_select_organization).setInputHint(hint)
                holder.itemView.findViewById<YZSheetUserPickInputView>(R.id.sheet_select_organization).setUserCallBacks(object : YZSheetUserPickInputView.UserCallBack {
                    override fun selectUser() {
                        val js = JsonSerializer.getInstance().serialize(getOrganizationInfo(sheetField._id!!))
                        this@SheetsCustomViewAdapter.selectUser(sheetField, js, 2, position)
                    }

                    override fun onUserDelete() {
                        val l = getOrganizationInfo(sheetField._id!!)
                        l?.clear()
                    }
                })
                checkViewVisible(sheetField.isVisible, holder.itemView.findViewById<YZSheetUserPickInputView>(R.id.sheet_select_organization))
                if (null == list || list.isEmpty()) {
                    if (isFirst) {
                        list = sheetField.defaultUsers
                        list?.let {
                            putOrganizationInfo(sheetField._id!!, it)
                        }
                    } else {
                        if (value != null && value.isNotEmpty()) {
                            list = value.toMutableList()
                            putOrganizationInfo(sheetField._id!!, value)
                        }
                    }
                }

                if (null != list)
                    holder.itemView.findViewById<YZSheetUserPickInputView>(R.id.sheet_select_organization).setContent(VoSelectNode.getNodeListUserName(list))
            }
        }
        return null
    }

    class SelectOrganizationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Chooses the line drawable from the field's defaultValue string; null or any unlisted value
    // falls back to the first style. The method always returns null.
    private fun buildDividerViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField): VoSheetCustomData? {
        return if (holder is DividerViewHolder) {
            val line: Int
            line = when (sheetField.defaultValue) {
                "default_1" -> R.drawable.sheet_custom_sheet_line1
                "default_2" -> R.drawable.sheet_custom_sheet_line2
                "default_3" -> R.drawable.sheet_custom_sheet_line3
                "default_4" -> R.drawable.sheet_custom_sheet_line4
                else -> R.drawable.sheet_custom_sheet_line1
            }

            holder.itemView.findViewById<View>(R.id.sheet_v_deivder).setBackgroundResource(line)
            null
        } else
            null
    }

    class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Handles an embedded child sheet whose repeated rows are YZSheetChildSheetView instances
    // inside one LinearLayout. Render mode wires the add and collapse controls and may rebuild the
    // rows from saved data; collect mode gathers every row's values.
    private fun buildChildSheetViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean, checkEmpty: Boolean): VoSheetCustomData? {
        if (holder is ChildViewHolder) {
            val sheet = sheetField.sheet
            val sheetFields = sheet?.dataField

            val childRootId = sheetField._id
            val childRootIsEdit = sheetField.isEditable ?: false
            val childRootIsMust = sheetField.isMust
            // A null isEditable counts as false here, which hides the add button and its separator
            // line.
            if (!childRootIsEdit) {
                holder.itemView.findViewById<TextView>(R.id.tv_sheet_childsheet_add_child).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.sheet_v_line).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_sheet_childsheet_add_child).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.sheet_v_line).visibility = View.VISIBLE
            }
            //子表单必填标志
            if (childRootIsMust == true && childRootIsEdit) {
                val drawable = context.resources.getDrawable(R.drawable.ui_ic_input_must)
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_child_name).setCompoundDrawables(drawable, null, null, null)
            } else {
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_child_name).setCompoundDrawables(null, null, null, null)
            }

            val layout = holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_child_sheet)
            val tempMap = LinkedTreeMap<Int, YZSheetChildSheetView>()
            val childList = mutableListOf<YZSheetChildSheetView>()
            // A render call registers the rows already in the layout and stores them under this
            // field, while a collect call keeps the stored entry. updateUser looks children up
            // through the map stored here.
            if (isRender) {
                // Other view kinds in the layout are skipped. Keys come from the list size after
                // each add, so three child views are stored under 1, 2 and 3.
                for (i in 0 until layout.childCount) {
                    val childView = layout.getChildAt(i) as? YZSheetChildSheetView ?: continue
                    childList.add(childView)
                    tempMap.put(childList.size, childView)
                }
            }
            this.childMap.put(childRootId!!, if (isRender) tempMap else this.childMap[childRootId] ?: tempMap)
            // Captured by the expand toggle below. The click listener receives only its value at
            // creation, so later changes made by the toggle do not reach it.
            var isAllClose = true
            val tvAddChildSheetView = holder.itemView.findViewById<TextView>(R.id.tv_sheet_childsheet_add_child)
            val tvPickupAllChildSheetView = holder.itemView.findViewById<TextView>(R.id.tv_sheet_childsheet_pickupall)
            // Every view in the layout must be a YZSheetChildSheetView for the cast to hold. Rows
            // are keyed by their 0-based layout index in valueListMap, while childMap keys start
            // at 1.
            if (!isRender) {
                val childCount = layout.childCount
                var isMust = true
                val valueListMap = LinkedTreeMap<Int, List<VoSheetCustomData>>() //子表单的集合
                val listChildSheet = mutableListOf<List<VoPutSheet>>()
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        Log.e("sheet", "data")
                        val childAt = layout.getChildAt(i)
                        val data = (childAt as YZSheetChildSheetView).isMust(checkEmpty)!!
                        if (!data.first)
                            isMust = false

                        val listPutSheet = mutableListOf<VoPutSheet>()
                        // A row that gives no values is left out of both collections, so
                        // listChildSheet can be shorter than the number of rows.
                        if (data.second.isNotEmpty()) {
                            valueListMap.put(i, data.second)
                            val valueList = data.second
                            for (customData in valueList) {
                                listPutSheet.add(VoPutSheet(customData._id, customData.value))
                            }
                            listChildSheet.add(listPutSheet)
                        }
                    }
                }

                // When the field is required, a failing child does not change isMust. When it is
                // optional, any failing child makes isMust true, and isEmpty is then also true, so
                // checkMust rejects the sheet if the field is visible and editable.
                val isChildSheetCheckPass = if (childRootIsMust == true) true else isMust

                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!! || !isChildSheetCheckPass
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                // Empty means some child failed its check or no child gave any values.
                voSheetCustomData.isEmpty = !isMust || listChildSheet.isEmpty()
                voSheetCustomData.value = listChildSheet
                voSheetCustomData.childValue = valueListMap
                voSheetCustomData.isChild = true
                return voSheetCustomData
            } else {
                if (sheetField.isHideTitle == true)
                    holder.itemView.findViewById<TextView>(R.id.sheet_tv_child_name).visibility = View.GONE
                else
                    holder.itemView.findViewById<TextView>(R.id.sheet_tv_child_name).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.sheet_tv_child_name).text = sheetField.title
                // The listener gets the same childList, layout and tempMap that were stored in
                // childMap, so it shares these collections.
                tvAddChildSheetView.setOnClickListener(ChildSheetClickListener(this@SheetsCustomViewAdapter, isAllClose, childRootId, sheetFields, childList, layout, tvPickupAllChildSheetView, childRootIsEdit, tempMap))
                checkIsEmpty(childList, tvPickupAllChildSheetView)
                checkAllOpen(childList)
                // isAllClose is still true at this point, so after render the label always reads
                // the expand text and replaces the one checkIsEmpty set.
                tvPickupAllChildSheetView.text = if (isAllClose) context.getString(R.string.sheet_pickupall) else context.getString(R.string.sheet_shouqi)
                tvPickupAllChildSheetView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Which action runs depends on the label's current text, not on
                        // isAllClose.
                        if (tvPickupAllChildSheetView.text == context.getString(R.string.sheet_pickupall)) {
                            isAllClose = false
                            openAllSheet(childList, tvPickupAllChildSheetView)
                        } else {
                            isAllClose = true
                            closeAllSheet(childList, tvPickupAllChildSheetView)
                            if (context is CustomSheetCreateActivity) {
                                val v1 = holder.itemView.findViewById<TextView>(R.id.sheet_tv_child_name)
                                context.scrollToChildTop(v1)
                            }
                        }
                    }
                })

                // Saved rows are rebuilt in detail and edit modes. The layout, the list and
                // tempMap are cleared first, and tempMap is the same object stored in childMap, so
                // that entry is refilled too, keyed 1 to n in data order.
                if (isDetail || isEdit) {
                    val datas = sheetField.childSheetValue
                    if (datas != null && datas.isNotEmpty()) {
                        holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_child_sheet).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_operation_child).visibility = View.VISIBLE
                        layout.removeAllViews()
                        childList.clear()
                        tempMap.clear()
                        for (i in 0 until datas.size) {
                            addSheetChildView(childRootId!!, datas[i], childList, layout, tvPickupAllChildSheetView, childRootIsEdit, tempMap)
                        }
                        //详情中子表单默认为关闭状态
                        closeAllSheet(childList, tvPickupAllChildSheetView)
                        updateChildSheetExpandState(childList, tvPickupAllChildSheetView)
                    } else {
                        // With no saved rows the container shows only for an editable field;
                        // isEditable must be non-null here.
                        if (sheetField.isEditable!!) {
                            holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_child_sheet).visibility = View.VISIBLE
                            holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_operation_child).visibility = View.VISIBLE
                        } else {
                            holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_child_sheet).visibility = View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_operation_child).visibility = View.GONE
                        }
                    }
                }
            }
        }

        return null
    }

    /*****************************自定义子表单 子表单可用******************************************/
    internal fun addSheetChildView(childRootId: String, sheetFields: List<SheetField>, childList: MutableList<YZSheetChildSheetView>,
                                  layout: LinearLayout, tvPickupAllChildSheetView: TextView, childRootIsEdit: Boolean?, tempMap: LinkedTreeMap<Int, YZSheetChildSheetView>) {
        val index = childList.size + 1
        val childSheetView = YZSheetChildSheetView(context)

        childSheetView.setEditable(childRootIsEdit!!)
        childSheetView.setSheedIndex(index)
        childSheetView.setDatas(sheetFields, hasNode, isFirst, isDetail, processed, isUnprocessAssign, isEdit, isFinish)
        childSheetView.setParentId(childRootId)
        tempMap.put(index, childSheetView)
        childList.add(childSheetView)
        layout.addView(childSheetView)
        if (onUserSelectInterface != null)
            childSheetView.setOnSelectUserListener(onUserSelectInterface!!)
        childSheetView.setCallBackListener(object : YZSheetChildSheetView.OnSheetOperationListener {
            override fun OnClickExpand(v: View) {
                updateChildSheetExpandState(childList, tvPickupAllChildSheetView)
            }

            override fun OnDelete(v: View) {
                layout.removeView(v)
                childList.remove(v)
                tempMap.clear()
                childList.forEach {
                    val sheetIndex = childList.indexOf(it) + 1
                    it.setSheedIndex(sheetIndex)
                    tempMap.put(sheetIndex, it)
                }
                checkIsEmpty(childList, tvPickupAllChildSheetView)
                updateChildSheetExpandState(childList, tvPickupAllChildSheetView)
            }
        })
        //判断是否需要滑动到点击新增按钮
        if (context is CustomSheetCreateActivity) {
            context.scrollToChildIndexTop(childSheetView.findViewById<View>(R.id.sheet_ll_child_sheet))
        }

    }

    // Marks each child closed, then sets the toggle's enabled state and colour through
    // checkIsEmpty. The final text assignment has to come last, because checkIsEmpty sets the
    // collapse text for a non-empty list.
    private fun closeAllSheet(childList: MutableList<YZSheetChildSheetView>, tvPickupAllChildSheetView: TextView) {
        childList.forEach {
            it.closeChildSheet()
            it.isCLose = true
        }
        //全部关闭之后，更新改变状态
        checkAllOpen(childList)
        checkIsEmpty(childList, tvPickupAllChildSheetView)
        tvPickupAllChildSheetView.text = context.getString(R.string.sheet_pickupall)
    }

    // Each child's own openChildSheet is trusted to clear its closed flag; the label is set to the
    // collapse text last, after checkIsEmpty.
    private fun openAllSheet(childList: MutableList<YZSheetChildSheetView>, tvPickupAllChildSheetView: TextView) {
        childList.forEach { it.openChildSheet() }
        //全部展开之后，更新改变状态
        checkAllOpen(childList)
        checkIsEmpty(childList, tvPickupAllChildSheetView)
        tvPickupAllChildSheetView.text = context.getString(R.string.sheet_shouqi)
    }

    // Shows the collapse text when every child is open and the expand text otherwise; an empty
    // list counts as all open.
    private fun updateChildSheetExpandState(childList: MutableList<YZSheetChildSheetView>, tvPickupAllChildSheetView: TextView) {
        val state = checkAllOpen(childList)
        tvPickupAllChildSheetView.text = if (state) context.getString(R.string.sheet_shouqi) else context.getString(R.string.sheet_pickupall)
    }

    // True only when no child is marked closed, and so also true for an empty list.
    private fun checkAllOpen(childList: MutableList<YZSheetChildSheetView>): Boolean {
        for (childSheetView in childList) {
            if (childSheetView.isCLose)
                return false
        }
        return true
    }

    // An empty list disables the toggle and greys it out. A non-empty list enables it and sets the
    // collapse text whatever the children's state, so callers that depend on that state set the
    // label afterwards.
    internal fun checkIsEmpty(childList: MutableList<YZSheetChildSheetView>, tvPickupAllChildSheetView: TextView) {
        if (childList.isEmpty()) {
            tvPickupAllChildSheetView.text = context.getString(R.string.sheet_pickupall)
            tvPickupAllChildSheetView.isEnabled = false
            tvPickupAllChildSheetView.setTextColor(context.resources.getColor(R.color.common_text_color_gray_31))
        } else {
            tvPickupAllChildSheetView.text = context.getString(R.string.sheet_shouqi)
            tvPickupAllChildSheetView.isEnabled = true
            tvPickupAllChildSheetView.setTextColor(context.resources.getColor(R.color.color_primary))
        }
    }

    class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /********************************************************************************************/

    private fun buildAttachmentViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean): VoSheetCustomData? {
        if (holder is AttachmentViewHolder) {
            if (!isRender) {
                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = sheetField.isMust!!
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = sheetField.isEditable!!
                if (isDetail && !isEdit) {
                    val fragment = mAssociateShowDocFragmentMap[sheetField._id]
                    if (fragment != null) {
                        // Emptiness comes from the fragment's data list, and the value is its file
                        // list serialized to JSON and parsed into a JSONArray.
                        voSheetCustomData.isEmpty = fragment.data.isEmpty()
                        val toJson = JsonSerializer.getInstance().serialize(fragment.file)
                        voSheetCustomData.value = JSONArray(toJson)
                    } else {
                        voSheetCustomData.isEmpty = true
                        voSheetCustomData.value = null
                    }
                } else {
                    val fragment = mAssociateAddDocFragmentMap[sheetField._id]
                    if (fragment != null) {
                        voSheetCustomData.isEmpty = fragment.data.isEmpty()
                        // In add mode an empty file list gives a null value instead of an empty
                        // array.
                        if (fragment.file.isEmpty())
                            voSheetCustomData.value = null
                        else {
                            val toJson = JsonSerializer.getInstance().serialize(fragment.file)
                            voSheetCustomData.value = JSONArray(toJson)
                        }
                    } else {
                        voSheetCustomData.isEmpty = true
                        voSheetCustomData.value = null
                    }
                }
                return voSheetCustomData
            } else {
                // Render mode gives each bind a new container and a new fragment. In detail mode
                // it creates a show fragment, in edit mode an add fragment, and in create mode the
                // branch below.
                val maxlength = sheetField.maxLength
                checkViewVisible(sheetField.isVisible, holder.itemView.findViewById<FrameLayout>(R.id.sheet_fl_attachment))
                // A row bound again first drops the pane of its earlier bind, so it shows one pane,
                // the one the map keeps.
                (if (isDetail) mAssociateShowDocFragmentMap else mAssociateAddDocFragmentMap)[sheetField._id]?.let {
                    (context as Activity).fragmentManager.beginTransaction().remove(it).commit()
                }
                holder.itemView.findViewById<FrameLayout>(R.id.sheet_fl_attachment).removeAllViews()
                // The container id is a random value from 0 up to Int.MAX_VALUE, so that the
                // fragment manager can attach the fragment to a container created at run time.
                if (isDetail || isEdit) {
                    val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val customContainerForAttach = FrameLayout(context)
                    customContainerForAttach.id = Random().nextInt(Int.MAX_VALUE)
                    customContainerForAttach.layoutParams = layoutParams

                    val attachInstance: AssociateAddDocFragment
                    if (isDetail) {
                        attachInstance = AssociateShowDocFragment()
                        attachInstance.setTitle(sheetField.title)
                        mAssociateShowDocFragmentMap[sheetField._id!!] = attachInstance
                    } else {
                        attachInstance = AssociateAddDocFragment()
                        attachInstance.setTitle(sheetField.title)
                        mAssociateAddDocFragmentMap[sheetField._id!!] = attachInstance
                    }
                    holder.itemView.findViewById<FrameLayout>(R.id.sheet_fl_attachment).addView(customContainerForAttach)
                    Log.e("addView", "attach")
                    // The title is hidden only outside a layout table. Editing and the edit icon
                    // are allowed when the field is editable or when isUnprocessAssign is set,
                    // while the required marker also needs isDataMust.
                    attachInstance.hideTitle(sheetField.isHideTitle == true && !isLayoutTable)
                    attachInstance.showLeftMust(sheetField.isDataMust() && sheetField.isEditable!!)
                    attachInstance.setEdit(sheetField.isEditable!! || isUnprocessAssign)
                    attachInstance.maxlength = maxlength//设置附件最大长度
                    attachInstance.setShowEditIcon(sheetField.isEditable!! || isUnprocessAssign)//设置是否显示编辑icon
                    // The fragment is added only after its container is in the row and its options
                    // are set.
                    addFragment(customContainerForAttach.id, attachInstance)
                    // Saved files are read first from the value's string form as a JSON list of
                    // VoFile. If that throws, the value is serialized and parsed again, and a
                    // second failure leaves the pane without files.
                    if (sheetField.value != null) {
                        try {
                            val voFileArray = JsonSerializer.getInstance().fromJsonList("${sheetField.value}", VoFile::class.java)
                            attachInstance.addAttachs(voFileArray)
                        } catch (e: Exception) {
                            try {
                                val s = JsonSerializer.getInstance().serialize(sheetField.value)
                                val voFileArray = JsonSerializer.getInstance().fromJsonList(s, VoFile::class.java)
                                attachInstance.addAttachs(voFileArray)
                            } catch (e: Exception) {
                            }

                        }
                    }
                } else {
                    // Create mode always builds an add fragment, also tags the container with its
                    // id, and stores the fragment in the add map for collection.
                    val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val customContainerForAttach = FrameLayout(context)
                    customContainerForAttach.id = Random().nextInt(Int.MAX_VALUE)
                    customContainerForAttach.tag = customContainerForAttach.id.toString()
                    customContainerForAttach.layoutParams = layoutParams

                    val attachInstance = AssociateAddDocFragment()
                    attachInstance.setTitle(sheetField.title)
                    holder.itemView.findViewById<FrameLayout>(R.id.sheet_fl_attachment).addView(customContainerForAttach)
                    Log.e("addView", "attach")
                    attachInstance.showLeftMust(sheetField.isDataMust() && sheetField.isEditable!!)
                    attachInstance.setShowEditIcon(sheetField.isEditable!! || isUnprocessAssign)//设置是否显示编辑icon
                    attachInstance.setEdit(sheetField.isEditable!! || isUnprocessAssign)
                    attachInstance.hideTitle(sheetField.isHideTitle == true && !isLayoutTable)
                    attachInstance.maxlength = maxlength
                    addFragment(customContainerForAttach.id, attachInstance)
                    mAssociateAddDocFragmentMap[sheetField._id!!] = attachInstance

                    if (sheetField.value != null) {
                        try {
                            val voFileArray = JsonSerializer.getInstance().fromJsonList("${sheetField.value}", VoFile::class.java)
                            attachInstance.addAttachs(voFileArray)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                val s = JsonSerializer.getInstance().serialize(sheetField.value)
                                val voFileArray = JsonSerializer.getInstance().fromJsonList(s, VoFile::class.java)
                                attachInstance.addAttachs(voFileArray)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }
                }
            }
        }
        return null
    }

    class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // 嵌入式列表控件
    internal fun buildLayoutTableViewHolder(holder: RecyclerView.ViewHolder, sheetField: SheetField, isRender: Boolean, checkEmpty: Boolean, position: Int): VoSheetCustomData? {
        if (holder is LayoutTableViewHolder) {
            if (!isRender) {
                var isSheetChildCheckPass: Boolean
                var childSheetMap = LinkedTreeMap<Int, List<VoSheetCustomData>>()

                val outListPutSheet = mutableListOf<List<VoPutSheet>>()
                val innerListPutSheet = mutableListOf<VoPutSheet>()
                val childAdapter: SheetLayoutTableCustomViewAdapter? = layoutTableMap[sheetField._id]
                val resultPair: Pair<Boolean, List<VoSheetCustomData>> = childAdapter?.checkMust(checkEmpty)!!
                isSheetChildCheckPass = resultPair.first
                var existMust = false
                // This local isEdit hides the adapter field only inside the collect branch; the
                // render branch below uses the field.
                var isEdit = false
                if (resultPair.second.isNotEmpty()) {
                    childSheetMap.put(0, resultPair.second)
                    //单个的子表单按照其他控件来处理
                    val valueList = resultPair.second
                    for (customData in valueList) {
                        innerListPutSheet.add(VoPutSheet(customData._id, customData.value))
                        if (customData.isMust)
                            existMust = true
                        if (customData.isEdit)
                            isEdit = true
                    }
                    outListPutSheet.add(innerListPutSheet)
                }

                val voSheetCustomData = VoSheetCustomData()
                voSheetCustomData._id = sheetField._id!!
                voSheetCustomData.isMust = existMust
                voSheetCustomData.isVisible = sheetField.isVisible!!
                voSheetCustomData.isEdit = isEdit
                // Emptiness here means the nested check failed, so checkMust rejects a layout
                // table whose inner check fails only when an inner value is required and this row
                // is visible and editable.
                voSheetCustomData.isEmpty = !isSheetChildCheckPass
                voSheetCustomData.value = outListPutSheet
                voSheetCustomData.childValue = childSheetMap
                voSheetCustomData.isLayoutTable = true
                return voSheetCustomData
            } else {
                holder.itemView.findViewById<TextView>(R.id.sheet_item_tv_table_title).setText(sheetField.title)
                if (sheetField.isMust != null && sheetField.isMust!!) {
                    val mustDrawable = context.resources.getDrawable(R.drawable.ui_ic_input_must)
                    mustDrawable.setBounds(0, 0, mustDrawable.minimumWidth, mustDrawable.minimumHeight)
                    holder.itemView.findViewById<TextView>(R.id.sheet_item_tv_table_title).setCompoundDrawables(mustDrawable, null, null, null)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.sheet_item_tv_table_title).setCompoundDrawables(null, null, null, null)
                }

                // Each render creates a new nested adapter, copies every mode flag into it, and
                // replaces the earlier one in layoutTableMap, so collection and updateUser always
                // reach the adapter currently on screen.
                val sheetLayoutTableCustomViewAdapter = SheetLayoutTableCustomViewAdapter(context)
                sheetLayoutTableCustomViewAdapter.hasNode = hasNode
                sheetLayoutTableCustomViewAdapter.setFirst(isFirst)
                sheetLayoutTableCustomViewAdapter.processed = processed
                sheetLayoutTableCustomViewAdapter.setEdit(isEdit)
                sheetLayoutTableCustomViewAdapter.isUnprocessAssign = isUnprocessAssign
                sheetLayoutTableCustomViewAdapter.isFinish = isFinish
                sheetLayoutTableCustomViewAdapter.setDetailMode(isDetail)
                sheetLayoutTableCustomViewAdapter.parentId = sheetField._id.toString()
                layoutTableMap[sheetField._id!!] = sheetLayoutTableCustomViewAdapter

                if (onUserSelectInterface != null) {
                    sheetLayoutTableCustomViewAdapter.setOnSelectUserListener(onUserSelectInterface!!)
                }
                holder.itemView.findViewById<RecyclerView>(R.id.sheet_item_rv_table).adapter = sheetLayoutTableCustomViewAdapter
                holder.itemView.findViewById<RecyclerView>(R.id.sheet_item_rv_table).layoutManager = LinearLayoutManager(context)
                // A reused RecyclerView keeps its decorations, so the divider is added only once.
                if (holder.itemView.findViewById<RecyclerView>(R.id.sheet_item_rv_table).itemDecorationCount == 0)
                    holder.itemView.findViewById<RecyclerView>(R.id.sheet_item_rv_table).addItemDecoration(YZRecyclerViewDivider.create(0))
                // The nested list neither scrolls on its own nor takes focus, so the outer list
                // handles scrolling.
                holder.itemView.findViewById<RecyclerView>(R.id.sheet_item_rv_table).isNestedScrollingEnabled = false
                holder.itemView.findViewById<RecyclerView>(R.id.sheet_item_rv_table).isFocusable = false
                holder.itemView.findViewById<RecyclerView>(R.id.sheet_item_rv_table).isFocusableInTouchMode = false

                // Only the first saved row is shown when saved rows exist; with three saved rows,
                // rows two and three are not displayed. Otherwise the template fields are used.
                val layoutSheetList: List<SheetField>?
                if (sheetField.childSheetValue != null && sheetField.childSheetValue!!.size > 0)
                    layoutSheetList = sheetField.childSheetValue!![0]
                else
                    layoutSheetList = sheetField.sheet?.dataField

                sheetLayoutTableCustomViewAdapter.setObjectList(layoutSheetList)

                holder.itemView.findViewById<ImageView>(R.id.sheet_item_iv_layout_table).setColorFilter(ContextCompat.getColor(context, R.color.color_accent))
                // The tinted icon's click goes to LayoutTableClickListener, which gets this
                // adapter, the holder, the field, the nested adapter and the position.
                holder.itemView.findViewById<ImageView>(R.id.sheet_item_iv_layout_table).setOnClickListener(LayoutTableClickListener(this@SheetsCustomViewAdapter, holder, sheetField, checkEmpty, sheetLayoutTableCustomViewAdapter, position))
            }
            return null
        }
        return null
    }

    class LayoutTableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Applies to every type except label and to rows whose layout has the description block. It
    // shows only for a visible field with non-empty text, and isVisible must be non-null.
    private fun buildDesContent(sheetField: SheetField, holder: RecyclerView.ViewHolder) {
        if (sheetField.type != SheetsCustomEnum.LABEL.type) {
            val desLayout = holder.itemView.findViewById<LinearLayout>(R.id.sheet_ll_descrption) ?: return
            val isVisible = sheetField.isVisible!!
            //获取描述内容
            if (isVisible && null != sheetField.description && !TextUtils.isEmpty(sheetField.description)) {
                val descripeText = holder.itemView.findViewById<TextView>(R.id.sheet_tv_description)
                descripeText.text = sheetField.description
                desLayout.visibility = View.VISIBLE
            } else {
                desLayout.visibility = View.GONE
            }
        }
    }

    // The edit icon shows for an editable field, is GONE for a read-only one, and is left
    // unchanged when isEditable is null.
    private fun initEdit(holder: RecyclerView.ViewHolder, sheetField: SheetField) {
        val imgEditable = holder.itemView.findViewById<ImageView>(R.id.sheet_iv_edit)
                ?: return
        checkViewVisible(sheetField.isEditable, imgEditable)
    }

    // Sets the title and required marker and places the edit icon beside them through its top and
    // left margins. The icon's params must be LinearLayout params for the cast to hold.
    open fun initTitle(holder: RecyclerView.ViewHolder, sheetField: SheetField) {
        val titleView = holder.itemView.findViewById<YZSheetTitleView>(R.id.sheet_item_title)
        //是否必填
        val mustView = holder.itemView.findViewById<ImageView>(R.id.sheet_iv_must)
        //编辑操作标志
        val ivEdit = holder.itemView.findViewById<ImageView>(R.id.sheet_iv_edit)
        val layoutParams: LinearLayout.LayoutParams?
        if (ivEdit != null) {
            ivEdit.setColorFilter(ContextCompat.getColor(context, R.color.color_accent))
            layoutParams = ivEdit.layoutParams as LinearLayout.LayoutParams
        } else {
            layoutParams = null
        }
        //标题高度18
        var titleHeight = YZMeasureUtils.dp2px(context, 18f).toInt()
        //编辑标志左边距
        var mustMove = YZMeasureUtils.dp2px(context, 15f).toInt()
        val isEditable = sheetField.isEditable
        if (null != titleView) {
            var isMust = sheetField.isMust ?: false
            val title = sheetField.title
            if (!TextUtils.isEmpty(title)) {
                titleView.visibility = View.VISIBLE
                titleView.setTitle(title)
                // The required marker is only updated for an editable field, so a read-only field
                // leaves it as it was.
                if (isEditable == true)
                    titleView.showMust(isMust)

                titleHeight = if (layoutParams != null && layoutParams.gravity != Gravity.CENTER_VERTICAL) YZMeasureUtils.dp2px(context, 18f).toInt() else 0
            } else {
                // Without a title, the separate required icon is used instead. A required editable
                // field shows it and moves the edit icon to 3dp from the left and 15dp from the
                // top, or 0 when centred vertically.
                if (isEditable == true) {
                    if (!isMust) {
                        mustView.visibility = View.INVISIBLE
                        mustMove = YZMeasureUtils.dp2px(context, 15f).toInt()
                    } else {
                        mustView.visibility = View.VISIBLE
                        mustMove = YZMeasureUtils.dp2px(context, 3f).toInt()
                        titleHeight = if (layoutParams != null && layoutParams.gravity != Gravity.CENTER_VERTICAL) YZMeasureUtils.dp2px(context, 15f).toInt() else 0
                    }
                } else {
                    mustView.visibility = View.INVISIBLE
                    mustMove = YZMeasureUtils.dp2px(context, 15f).toInt()
                }
                titleView.visibility = View.GONE
            }
            //隐藏标题，嵌入式列表中不隐藏
            if (sheetField.isHideTitle!! && !isLayoutTable) {
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
            }
        }
        if (ivEdit != null && layoutParams != null) {
            layoutParams.setMargins(mustMove, titleHeight, 0, 0)
            ivEdit.layoutParams = layoutParams
        }
    }

    /*****************************************获取数据**********************************************************************/

    open fun checkMust(checkEmpty: Boolean): Pair<Boolean, List<VoSheetCustomData>> {
        val valueList = mutableListOf<VoSheetCustomData>()
        Log.e("sheet", "this$this")
        Log.e("sheet", "map_key_size${map.keys.size}")
        for (sheetField in map.keys) {
            val viewHolder: RecyclerView.ViewHolder
            //不可编辑的控件不参与计算，嵌入式列表除外
            if (sheetField.isEditable != true && !isChild && !isLayoutTable) {
                if (sheetField.type == SheetsCustomEnum.LAYOUT_TABLE.type) {
                    viewHolder = map[sheetField] ?: continue
                    val voSheetCustomData = buildLayoutTableViewHolder(viewHolder, sheetField, false, checkEmpty, -1)
                    if (voSheetCustomData != null)
                        valueList.add(voSheetCustomData)
                }
                continue
            }

            viewHolder = map[sheetField] ?: continue
            // Label and divider holders match no branch, so the new object created here is added
            // unchanged for them.
            var customData: VoSheetCustomData? = VoSheetCustomData()
            when (viewHolder) {
                is SingleTextViewHolder -> customData = buildSingleTextViewHolder(viewHolder, sheetField, false)//SingleTextViewHolder
                is MultiTextViewHolder -> customData = buildMultiViewHolder(viewHolder, sheetField, false)//MultiTextViewHolder
                is TimePickViewHolder -> customData = buildTimePickerViewHolder(viewHolder, sheetField, false)//TimePickViewHolder
                is RadioBoxViewHolder -> customData = buildRadioBoxViewHolder(viewHolder, sheetField, false)//RadioBoxViewHolder
                is CheckBoxViewHolder -> customData = buildCheckBoxViewHolder(viewHolder, sheetField, false)//CheckBoxViewHolder
                is NumberTextViewHolder -> customData = buildNumViewHolder(viewHolder, sheetField, false)//NumberTextViewHolder
                is ImageViewHolder -> customData = buildImageViewHolder(viewHolder, sheetField, false)//ImageViewHolder
                is SignViewHolder -> customData = buildSignViewHolder(viewHolder, sheetField, false)//SignViewHolder
                is AddressViewHolder -> customData = buildAddressViewHolder(viewHolder, sheetField, false)//AddressViewHolder
                is SelectUserViewHolder -> customData = buildSelectUserViewHolder(viewHolder, sheetField, false, -1)//SelectUserViewHolder
                is SelectOrganizationViewHolder -> customData = buildSelectOrganizeViewHolder(viewHolder, sheetField, false, -1)//SelectOrganizeViewHolder
                is AttachmentViewHolder -> customData = buildAttachmentViewHolder(viewHolder, sheetField, false)//AttachmentViewHolder
                is ChildViewHolder -> customData = buildChildSheetViewHolder(viewHolder, sheetField, false, checkEmpty)//ChildViewHolder
                is SealViewHolder -> customData = buildSealViewHolder(viewHolder, sheetField, false)
                is LayoutTableViewHolder -> customData = buildLayoutTableViewHolder(viewHolder, sheetField, false, checkEmpty, -1)//LayoutTableViewHolder
            }
            if (customData != null)
                valueList.add(customData)
        }
        Log.e("sheet", "list$valueList")
        for (customData in valueList) {
            //父表单必填&&可编辑&&非内嵌式子表单的必控件校验
            if (customData.isVisible && customData.isEdit && !checkEmpty && customData.isMust && customData.isEmpty)
                return Pair(false, valueList)
        }

        return Pair(true, valueList)
    }

    /*****************************************转换数据**********************************************************************/

    fun updateUser(parentId: String, index: Int, type: Int, json: String, isChild: Boolean, isLayoutTable: Boolean, position: Int, sheetId: String) {
        if (isChild) {
            if (childMap.isEmpty())
                return
            val linkedTreeMap = childMap[parentId] ?: return
            if (linkedTreeMap.isEmpty())
                return
            val childSheetView = linkedTreeMap[index] ?: return
            childSheetView.updateUser(parentId, type, json, position, sheetId)
        } else if (isLayoutTable) {
            if (layoutTableMap.isEmpty())
                return
            val layoutTableSheetAdapter = layoutTableMap[parentId] ?: return
            layoutTableSheetAdapter.updateUser(parentId, index, type, json, isChild, false, position, sheetId)
        } else {
            // Type 2 stores organization nodes and any other type stores user nodes, under
            // sheetId. The row is then notified so its builder shows the new list.
            val list = JsonSerializer.getInstance().fromJsonList(json, VoSelectNode::class.java)
            if (type == 2)
                putOrganizationInfo(sheetId, list)
            else
                putUserInfo(sheetId, list)

            notifyItemChanged(position)
        }
    }

    /**
     * 转换为业务接口所需数据
     * @param list　传入用户集合
     * @return 返回<key,map>集合
     */
    fun toUserMaps(list: List<VoSelectNode>?): MutableList<HashMap<String, String>> {
        // The user provider is fetched through ARouter on every call, and the cast requires one to
        // be registered at that path.
        val mService = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        val listMap = ArrayList<HashMap<String, String>>()

        if (list != null && list.isNotEmpty()) {
            for (node in list) {
                val id = node.id
                val name = node.name
                val map = hashMapOf<String, String>()
                map.put("_id", id!!)

                // For type 2 nodes the node's name goes under nickName and the provider's name for
                // that id under name, with an empty string when none is found. Other nodes get
                // only their name. Every node needs a non-null id and name.
                if (node.type == 2) {
                    val nickName = if (TextUtils.isEmpty(mService.getUserName(node.id!!))) "" else mService.getUserName(node.id!!)
                    map.put("nickName", name!!)
                    map.put("name", nickName!!)
                } else {
                    map.put("name", name!!)
                }
                listMap.add(map)
            }
        }

        return listMap
    }

    // Requires the context to be an Activity and uses the platform fragment manager. commit only
    // schedules the transaction, so the fragment is not attached when this method returns.
    protected fun addFragment(containerId: Int, fragment: Fragment) {
        val fragmentManager = (context as Activity).fragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(containerId, fragment)
        fragmentTransaction.commit()
    }
}
