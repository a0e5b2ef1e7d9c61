/*
 * Shows a list of fields loaded by the presenter for one standing id and lets the user toggle
 * them, up to the adapter's maxSize. onCreate inflates the layout, builds the adapter and its
 * click handler, then asks the presenter for fields. The presenter replies through renderFields.
 * Each click flips isSelected, updates the adapter's isEnale flag against maxSize and refreshes
 * the button label. renderSaveResult returns the adapter's selected fields as JSON and closes the
 * screen.
 */
package net.pelsator.module.standingbook.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.entity.VoSelectField
import net.pelsator.module.standingbook.presenter.StandingFieldPresneter
import net.pelsator.module.standingbook.ui.adapter.StandingsFieldAdapter

open class StandingFieldSelectActivity :BaseActivity<StandingFieldPresneter>(),
        IStandingContract.IStandingsFieldView{

    var standingId: String? = ""
        private set

    /**
     * The selected fields are serialized to JSON under KEY_STANDING_FIELD_LIST and returned with
     * RESULT_OK.
     */
    override fun renderSaveResult() {
        val intent= Intent()
        intent.putExtra(StandingConstant.KEY_STANDING_FIELD_LIST, JsonSerializer.getInstance().serialize(adapter!!.selectdFiled))
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    override fun createPresenter(): StandingFieldPresneter? {
       return StandingFieldPresneter()
    }
    /**
     * The adapter stays null until initView runs, so the !! dereferences elsewhere rely on
     * initView having been called first.
     */
    var adapter: StandingsFieldAdapter? =null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must exist before initView looks up its views. getData runs last so
        // renderFields already has an adapter to fill.
        createView(R.layout.standing_activity_field,0,true,true)
        lightStatusBar()
        initView()
        getData()
    }

    override fun initIntent() {
        if (intent!=null){
            val extras = intent.extras
            standingId = extras.getString(StandingConstant.KEY_STANDING_ID)
        }
    }

    private fun getData() {
        // This throws if initIntent left standingId null, for example when the extra is missing.
        presenter.getStandingField(standingId!!)
    }


    override fun renderFields(list: List<VoSelectField>) {
        adapter?.setObjectList(list)
    }

    /**
     * When this is true, updateSelectInfo leaves the confirm button untouched.
     */
    var isExport = false
    open fun initView() {
        adapter = StandingsFieldAdapter(context())
        findViewById<RecyclerView>(R.id.standing_rv_field_select).setAdapter(adapter)
        findViewById<RecyclerView>(R.id.standing_rv_field_select).layoutManager = LinearLayoutManager(context(),RecyclerView.VERTICAL,false)

        // Toggle the clicked field; further selection is disabled once the max count is reached
        adapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoSelectField> {
            override fun onItemClick(obj: VoSelectField?, position: Int) {
                // Deselecting re-enables selection once the count drops below maxSize. For
                // example, with maxSize 3 and 3 selected, deselecting one leaves 2, which is less
                // than 3, so isEnale becomes true.
                if (obj!!.isSelected!!) {
                    obj!!.isSelected = obj.isSelected!!.not()
                    if (adapter!!.selectdFiled!!.size < adapter?.maxSize!!) {
                        adapter?.isEnale = true
                    }
                } else {
                    // New selections are ignored while isEnale is false. After a selection,
                    // reaching maxSize turns isEnale off.
                    if (adapter!!.isEnale!!.not())
                        return
                    obj!!.isSelected = obj!!.isSelected!!.not()

                    if (adapter!!.selectdFiled!!.size >= adapter?.maxSize!!) {
                        adapter?.isEnale = false
                    }

                }
                updateSelectInfo()
                // A full refresh is used because a change to isEnale can affect every row, not
                // just the clicked one.
                adapter?.notifyDataSetChanged()
            }

        })
    }

   /**
    * The confirm button is disabled while nothing is selected, and its label shows the count as
    * selected/max, such as 2/5.
    */
   fun updateSelectInfo(){
      if (!isExport){
          var selectdSize = adapter!!.selectdFiled!!.size
          if (adapter!!.selectdFiled!!.isEmpty()){
              findViewById<TextView>(R.id.standing_tv_button_export).isEnabled =false
          }else{
              findViewById<TextView>(R.id.standing_tv_button_export).isEnabled =true
          }
          findViewById<TextView>(R.id.standing_tv_button_export).text =getString(R.string.ui_sure)+" " +selectdSize+"/"+(adapter?.maxSize?:null)
      }
   }

}
