/*
 * Renders material trace steps in a RecyclerView, one row per VoMaterialTrace. createView inflates
 * the row layout and bindView fills it. Rows are recycled, so the flow, remark and location
 * sections are either filled and shown or cleared and hidden on each bind. A step whose
 * childHandle matches the WAIT_TRACE type shows the waiting users and a tag. Any other step shows
 * its creator, remark, location and tappable media and document links. checkViewState sets the
 * shared visibility of the detail rows and has to run before the per-field checks that may hide
 * them again.
 */
package net.pelsator.module.model.material.adapter

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.VoMaterialTrace
import net.pelsator.module.model.material.type.MaterialOperationEnum

class MaterialTraceProcessInfoAdapter(context: Context) :
        BaseRecyclerViewAdapter<VoMaterialTrace, MaterialTraceProcessInfoAdapter.MaterialsTraceInfoViewholder>(context) {

    /**
     * Inflates with attachToRoot false so RecyclerView, not the inflater, adds the row to its
     * parent, while the parent's layout params still apply.
     */
    override fun createView(group: ViewGroup?, viewType: Int): MaterialsTraceInfoViewholder {
        val view = layoutInflater.inflate(R.layout.model_item_entity_trace_process_info, group, false)
        return MaterialsTraceInfoViewholder(view)
    }

    override fun bindView(viewholder: MaterialsTraceInfoViewholder?, position: Int) {
        // getObject may return null for a position; the whole bind is then skipped and the
        // recycled row keeps its previous content.
        val data = getObject(position)
        if (viewholder != null && data != null) {
            // Flow user and flow date are shown or hidden together, driven only by whether
            // flowUser has text; updatedAt must then be non-null, since the !! throws a
            // NullPointerException otherwise.
            if (!TextUtils.isEmpty(data.flowUser)) {
                viewholder.itemView.findViewById<TextView>(R.id.model_tv_flow_user).text = data.flowUser
                viewholder.itemView.findViewById<TextView>(R.id.model_tv_flow_date).text = YZDateUtils.formatGMTWithMinute(data.updatedAt!!)
                viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_flow_user).visibility = View.VISIBLE
                viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_flow_date).visibility = View.VISIBLE
            } else {
                viewholder.itemView.findViewById<TextView>(R.id.model_tv_flow_user).text = ""
                viewholder.itemView.findViewById<TextView>(R.id.model_tv_flow_date).text = ""
                viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_flow_user).visibility = View.GONE
                viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_flow_date).visibility = View.GONE
            }

            // Filled for every item, even though checkViewState hides this row for waiting steps,
            // so createdAt must be non-null in both branches.
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_trace_date).text = YZDateUtils.formatGMTWithMinute(data.createdAt!!)
            // Example: a step still waiting for its handler, with childHandle equal to
            // WAIT_TRACE.type, lists waitTraceUserNames in the user field; any other value takes
            // the traced branch.
            if (data.childHandle.equals(MaterialOperationEnum.WAIT_TRACE.type)) {
                checkViewState(viewholder, false)
                viewholder.itemView.findViewById<TextView>(R.id.model_tv_trace_user).text = data.waitTraceUserNames
            } else {
                viewholder.itemView.findViewById<TextView>(R.id.model_tv_trace_user).text = data.createdByName
                // Called before the remark and location checks, because it makes those rows
                // visible and the checks below must be able to hide them again when they are
                // empty.
                checkViewState(viewholder, true)
                if (!TextUtils.isEmpty(data.remark)) {
                    viewholder.itemView.findViewById<TextView>(R.id.model_tv_trace_remark).text = data.remark
                    viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_remark).visibility = View.VISIBLE
                } else {
                    viewholder.itemView.findViewById<TextView>(R.id.model_tv_trace_remark).text = ""
                    viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_remark).visibility = View.GONE
                }
                val addressMap = data.addressMap
                // A missing addressMap is treated like an empty address, so the location row is
                // hidden.
                val address = addressMap?.getAddress() ?: ""
                if (!TextUtils.isEmpty(address)) {
                    viewholder.itemView.findViewById<TextView>(R.id.model_tv_trace_location).text = address
                    viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_location).visibility = View.VISIBLE
                } else {
                    viewholder.itemView.findViewById<TextView>(R.id.model_tv_trace_location).text = ""
                    viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_location).visibility = View.GONE
                }
                val media = data.media
                if (media != null && !media.isEmpty()) {
                    // The listener captures these ids at bind time.
                    val ids = VoMedia.toIds(media)
                    viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_associate_image).visibility = View.VISIBLE
                    viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_associate_image).setOnClickListener {
                                if (ids != null && !ids.isEmpty()) {
                                    // The media kind is decided for the whole list: images open a
                                    // preview of all ids starting at index 0, while anything else
                                    // plays only the first id as a video.
                                    if (VoMedia.isImage(media)) {
                                        MediaNavigationUtils.moveToImagePreview(ids as ArrayList<String>, 0)
                                    } else {
                                        MediaNavigationUtils.moveToVideoPreview(context, ids[0], false)
                                    }
                                }
                            }
                } else {
                    viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_associate_image).visibility = View.GONE
                }
                val documents = data.documents
                if (documents != null && !documents.isEmpty()) {
                    viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_associate_doc).visibility = View.VISIBLE
                    viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_associate_doc).setOnClickListener {
                        if (!documents.isEmpty()) {
                            // Opens the attachment list route, passing the documents as a
                            // parcelable list under the key files.
                            ARouter.getInstance().build("/attach/list").withParcelableArrayList("files", documents as ArrayList<out Parcelable>).navigation()
                        }
                    }
                } else {
                    viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_associate_doc).visibility = View.GONE
                }
            }
        }
    }

    // Traced entries show their detail rows; waiting entries only show the waiting tag
    private fun checkViewState(viewholder: MaterialTraceProcessInfoAdapter.MaterialsTraceInfoViewholder, isTrace: Boolean) {
        val visibility: Int
        if (isTrace) {
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_wait_trace_tag).visibility = View.GONE
            visibility = View.VISIBLE
        } else {
            viewholder.itemView.findViewById<TextView>(R.id.model_tv_wait_trace_tag).visibility = View.VISIBLE
            visibility = View.GONE
        }
        // These four rows move together; bindView may then hide the remark and location rows again
        // for a traced step.
        viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_date).visibility = visibility
        viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_remark).visibility = visibility
        viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_associate).visibility = visibility
        viewholder.itemView.findViewById<LinearLayout>(R.id.model_ll_trace_location).visibility = visibility
    }


    /**
     * Holds no view references; every bind looks its child views up through itemView by id.
     */
    class MaterialsTraceInfoViewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
