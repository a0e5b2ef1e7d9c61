/*
 * Shows the editable detail of one standing item. Once the view exists, the adapter is built and
 * the presenter is asked for the item's fields; renderStandingItemDetail then sets editability and
 * passes only visible fields to the adapter. A user-picker field stores its context in the public
 * vars and opens a routed picker whose request code is the field type, so onActivityResult can
 * hand the result back to the same field. update() checks required fields through the adapter
 * before saving. The scroll view's offset is kept in mY and restored after pause/resume and state
 * restore.
 */
package net.pelsator.module.standingbook.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.standing_fragment_detail.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.ui.CommonPreviewActivity
import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.presenter.StandingDetailPrensenter
import net.pelsator.module.standingbook.ui.adapter.StandingCustomDetailViewAdapter

class StandingDetailFragment : BaseFragment<StandingDetailPrensenter>(), IStandingContract.IStandingsDetailView {


    /**
     * These hold the defaults below until initIntent copies values from the arguments; if there
     * are no arguments they stay as declared.
     */
    private var standingItemId: String? = ""
    private var standingId: String? = ""
    private var name: String? = ""
    private var isEditUser: Boolean? = false
    private var isCreateBy: Boolean? = false
    /**
     * Stays 0 only when there are no arguments; a bundle without the status key yields 5, which
     * makes every field read-only.
     */
    private var status :Int? = 0

    private var adapter: StandingCustomDetailViewAdapter? = null
    /**
     * An empty result is ignored; otherwise the preview opens titled with the item name, which
     * must be non-null here.
     */
    override fun renderPreviewResult(result: String) {

        if (TextUtils.isEmpty(result)) {
            return
        }
        startActivity(CommonPreviewActivity.enter(context(), result, name!!))
    }

    override fun renderStandingItemDetail(list: List<SheetField>) {
        if (list.isEmpty()) {
            return
        }

        /*编辑用户且为创建者、状态不为5时才可编辑*/
        if(isEditUser!! && isCreateBy!! && !(status != null && status ==5)){

            // Only when the first field's isAuthNull is true are all fields forced visible and
            // editable; otherwise each field keeps the flags it arrived with.
            if (list.first().isAuthNull!!) {
                for (item in list) {
                    item.isVisible = true
                    item.isEditable = true
                }
            }

        }else{
            for(item in list){
                item.isEditable = false
            }
        }

        // Fields whose isVisible is false are dropped, so the adapter never receives them.
        val visibleFields = ArrayList<SheetField>()
        for(item in list){
            if(item.isVisible!!){
                visibleFields.add(item)
            }
        }
        adapter?.setObjectList(visibleFields)
    }

    override fun renderUpdateResult() {
        showShort(R.string.base_save_success)
    }

    override fun createPresenter(): StandingDetailPrensenter? = StandingDetailPrensenter()

    /**
     * Both the inflater and the container must be non-null here.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?):
            View? = createView(inflater!!, container!!, R.layout.standing_fragment_detail)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before getData, because rendering goes through adapter?. and would
        // show nothing while the adapter is still null.
        initView()
        getData()
    }


    override fun initIntent() {
        if(arguments != null){
            // getString returns null for a missing key, and getData then requires both ids to be
            // non-null.
            standingItemId = arguments.getString(StandingConstant.KEY_STANDING_ITEM_ID)
            standingId = arguments.getString(StandingConstant.KEY_STANDING_ID)
            name = arguments.getString(StandingConstant.KEY_STANDING_NAME)
            isEditUser =  arguments.getBoolean(StandingConstant.KEY_STANDING_IS_EDIT,false)
            /*是否是创建者*/
            isCreateBy =  arguments.getBoolean(StandingConstant.KEY_STANDING_CREATE_BY)
            status =  arguments.getInt(StandingConstant.KEY_STANDING_STATUS,5)
        }
    }

    private fun getData(){
        // The presenter answers through renderStandingItemDetail.
        presenter.getStandingDetail(standingId!!,standingItemId!!)
    }

    private fun initView(){
        adapter = StandingCustomDetailViewAdapter(context())
        adapter?.isDetail = true
        adapter!!.hasNode=true
        // Nested scrolling is turned off, and the offset saved and restored below is the one on
        // standing_scroll_setail.
        standing_rv_detail.isNestedScrollingEnabled = false
        standing_rv_detail.adapter = adapter
        standing_rv_detail.layoutManager = LinearLayoutManager(context(),RecyclerView.VERTICAL,false)

        // The picker is launched with the field type as its request code; onActivityResult only
        // handles codes 1 and 2.
        adapter!!.setOnSelectUserListener(object : SheetsCustomViewAdapter.OnUserSelectInterface {
            override fun selectUser(fieldId: String, position: Int, type: Int, selectedStr: String,
                                    isOneBean: Boolean, hasChildSheet: Boolean,hasLayoutTableSheet:Boolean,childPosition:Int,sheetId:String) {
                sheetFileId = fieldId
                this@StandingDetailFragment.sheetFileIdChildId = sheetId
                childSheetIndex = position
                this@StandingDetailFragment.hasChildSheet = hasChildSheet
                this@StandingDetailFragment.hasLayoutTableSheet = hasLayoutTableSheet
                this@StandingDetailFragment.childSheetPosition = childPosition

                ARouter.getInstance().build("/user/select")
                        .withInt("user_select_type", type)
                        .withBoolean("user_select_single", isOneBean)
                        .withString("user_select_list", selectedStr)
                        .navigation(activity, type)
            }
        })
    }




    /**
     * checkMust(false) returns a pair of whether all required fields pass and the field list to
     * save. With no adapter the call returns without doing anything.
     */
    fun update(){
        val result = adapter?.checkMust(false)?:return
        val isCheck = result.first
        val list = result.second
        if(isCheck){
            presenter.updateStanding(standingItemId!!,list)
        }else{
            showShort(net.pelsator.module.sheet.R.string.base_create_must_attention)
        }
    }

    /**
     * These vars carry the picked field's context from selectUser to onActivityResult, across the
     * picker activity.
     */
    var sheetFileId: String = ""
    var childSheetPosition: Int = -1
    var childSheetIndex: Int = -1
    var hasChildSheet : Boolean = false
    var hasLayoutTableSheet: Boolean = false
    /**
     * Last known vertical offset of the scroll view; it is written on pause and on state restore
     * and read by restoreScroll.
     */
    var mY: Int = 0
    var sheetFileIdChildId :String =""
    private val scrollHandler = Handler()
    private val restoreScroll = Runnable { standing_scroll_setail.scrollTo(0,mY) }




    /**
     * The picker's "result" extra is passed on together with the request code, which the adapter
     * receives as the selection type.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            val result = data.getStringExtra("result")
            when (requestCode) {
                1, 2 ->
                    adapter!!.updateUser(sheetFileId, childSheetIndex, requestCode, result,hasChildSheet,hasLayoutTableSheet,childSheetPosition,sheetFileIdChildId)
            }
        }
    }

    /**
     * The offset is saved under "sViewY" before super stores the rest of the state.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            val y1 = standing_scroll_setail.scrollY
            outState.putInt("sViewY", y1)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val sViewY = savedInstanceState?.getInt("sViewY")
        if (sViewY != null) {
            mY = sViewY
        }
        // Posting delays the scroll until the scroll view has been laid out again.
        standing_scroll_setail.post {
            if (sViewY != null) {
                standing_scroll_setail.scrollY = sViewY
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Removing restoreScroll here keeps a pending restore from firing after the fragment has
        // paused.
        scrollHandler.removeCallbacks(restoreScroll)
        mY = standing_scroll_setail.scrollY
    }

    override fun onResume() {
        super.onResume()
        // After 500 ms the view scrolls back to mY; for example, mY 840 gives scrollTo(0, 840).
        scrollHandler.postDelayed(restoreScroll,500)
    }

    companion object {

        /**
         * The bundle must hold the keys that initIntent reads.
         */
        fun newInstance(bundle: Bundle): StandingDetailFragment {

            val fragment = StandingDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
