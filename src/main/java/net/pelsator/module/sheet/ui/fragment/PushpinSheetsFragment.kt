/*
 * Shows, in a bottom sheet, the sheets linked to a pushpin, and opens a sheet's detail screen when
 * a row is tapped. On view creation it reads the arguments first, then builds the list and its
 * adapter, and finally asks the presenter for data. This order lets the request use the category,
 * model ids, form type and filter taken from the arguments. The presenter answers through
 * renderSheets, which switches between the empty view and the list. Cancelling the sheet resets
 * the pushpin state held by BIMModelControl.
 */
package net.pelsator.module.sheet.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import java.util.ArrayList

import kotlinx.android.synthetic.main.sheet_fragment_pushipin.*

import net.pelsator.lib.base.ui.BaseBootomSheetFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.baseService.ui.MySheetsAdapter
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.PushpinSheetsPresenter
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity

/**
 * @brief 图钉关联的表单列表
 */
@Route(path = "/form/pushpin/fragment")
open class PushpinSheetsFragment : BaseBootomSheetFragment<ISheetContract.IPushpinSheetsPresenter>(),
        ISheetContract.IPushpingSheetsView {


    /**
     * Created in initView and filled in renderSheets; the non-null assertions there depend on
     * initView having run first.
     */
    private var adapter: MySheetsAdapter? = null
    private var category: String? = null
    private var screen: VoSheetsScreen? = null
    /**
     * Starts as an empty string, so setSheetid is only called when the arguments supply a pushpin
     * id.
     */
    private var pushPinid: String? = ""
    private var modelIds: ArrayList<String> = ArrayList()
    private var formtype: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initIntentData()

        initView()

        // Must run after initIntentData, because getData asserts that category is non-null and the
        // arguments are its only source.
        getData()
    }

    fun initView() {
        adapter = MySheetsAdapter(context())
        sheet_rv_list_pushpin.adapter = adapter
        sheet_rv_list_pushpin.layoutManager = LinearLayoutManager(context())

        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoSheet> {
            override fun onItemClick(voSheet: VoSheet, position: Int) {
                moveToDetail(voSheet)
            }
        })

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with no parent, so the container's layout params are not applied to the root
        // view.
        return View.inflate(context, R.layout.sheet_fragment_pushipin, null)
    }

    override fun createPresenter(): ISheetContract.IPushpinSheetsPresenter {
        return PushpinSheetsPresenter()
    }

    override fun renderSheets(list: List<VoSheet>) {
        // An empty result hides the list without clearing the adapter, so the rows it already
        // holds stay in it until the next non-empty result.
        if (list.isEmpty()) {
            sheet_empty_view_pushpin.visibility = View.VISIBLE
            sheet_rv_list_pushpin.visibility = View.GONE
            return
        }

        sheet_empty_view_pushpin.visibility = View.GONE
        sheet_rv_list_pushpin.visibility = View.VISIBLE
        adapter!!.setObjectList(list)
    }

    private fun getData() {

        if (!YZTextUtils.isNull(pushPinid)) {
            presenter.setSheetid(pushPinid)
        }

        // The filter is passed as a serialized string; when no KEY_VOSHEET_SCREEN argument is
        // given, the null screen is passed to the serializer as it is.
        presenter.getModelSheets(formtype, JsonSerializer.getInstance().serialize(screen), category!!, modelIds)
    }

    fun moveToDetail(sheet: VoSheet) {
        // Request code 20 marks the detail screen's result; both the sheet id and the category
        // must be non-null, or the assertions throw.
        startActivityForResult(SheetDetailActivity.getCallingIntent(context(), sheet.id!!, category!!), 20)

    }

    private fun initIntentData() {
        // With no arguments every field keeps its default, and category stays null for getData.
        if (arguments != null) {
            category = arguments!!.getString("KEY_FORM_CATEGORY")
            // The model ids and the form type go into non-null properties, so their keys must be
            // present in the arguments.
            modelIds = arguments!!.getStringArrayList("KEY_FORM_MODEL_IDS")
            pushPinid = arguments!!.getString("KEY_FORM_PUSHPIN_ID")
            formtype = arguments!!.getString("KEY_FORM_TYPE")
            screen = arguments!!.getParcelable("KEY_VOSHEET_SCREEN")
        }
    }

    /**
     * Clears the pushpin selection in BIMModelControl only when the sheet is cancelled.
     */
    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        BIMModelControl.getInstance().resetPushPin()
    }
}
