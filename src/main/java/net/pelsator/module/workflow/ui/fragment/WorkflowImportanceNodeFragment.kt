/*
 * Bottom-sheet dialog that shows one workflow node comment, with the node name as the title and
 * the comment as a one-row list. The comment travels as a JSON string argument set by newInstance.
 * initIntent parses it back, and initView renders it once the view exists. The sheet uses no
 * presenter.
 */
package net.pelsator.module.workflow.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseBootomSheetFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.model.entity.VoProcessComment
import net.pelsator.module.workflow.ui.adapter.WorkflowimportanceNodeCommentAdapter

class WorkflowImportanceNodeFragment : BaseBootomSheetFragment<IBasePresenter<*>>() {


    companion object {

        /**
         * The string is stored unparsed in the arguments bundle, so it survives fragment
         * recreation along with that bundle.
         */
        fun newInstance(data:String):WorkflowImportanceNodeFragment
        {
            val workflowImportanceNodeFragment=WorkflowImportanceNodeFragment()
            val bundle=Bundle()
            bundle.putString("WORKFLOW_NODE_DATA",data)
            workflowImportanceNodeFragment.arguments=bundle
            return workflowImportanceNodeFragment

        }
    }


    /**
     * Stays null when the arguments or their data are missing or empty; initView then leaves the
     * list empty and keeps the title from the layout.
     */
    private var comment:VoProcessComment?=null


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {


        // Inflated without a parent, so the root's layout_ attributes from the XML are not
        // applied.
        val rootView = View.inflate(context,R.layout.workflow_fragment_single_node,null)

        return rootView

    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
    }
    private fun initView()
    {
        val adapter= WorkflowimportanceNodeCommentAdapter(context())
        view!!.findViewById<RecyclerView>(R.id.worklflow_rv_list_node).layoutManager=LinearLayoutManager(context())
        view!!.findViewById<RecyclerView>(R.id.worklflow_rv_list_node).adapter=adapter
       if(null!=comment)
       {
           view!!.findViewById<TextView>(R.id.workflow_tv_workflow_title).text=comment!!.nodeName
           // Wraps the single comment in a list because the adapter takes a list of objects.
           adapter.objectList=(arrayListOf(comment))
       }



    }


    override fun initIntent() {
        if(null!=arguments)
        {
            val data=arguments!!.getString("WORKFLOW_NODE_DATA")
            if(!TextUtils.isEmpty(data))
            {
                comment=JsonSerializer.getInstance().deserialize(data,VoProcessComment::class.java)
            }

        }


    }

    override fun onCancel(di: DialogInterface?) {
        super.onCancel(di)
    }

    /**
     * Returns no presenter because this sheet only displays the data passed in.
     */
    override fun createPresenter(): IBasePresenter<*>? {
        return null
    }




}
