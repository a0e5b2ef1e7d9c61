/*
 * Shows a list of VoLink items (entity, selection or viewport links) as item views with a type
 * icon, a formatted title and a delete icon. Tapping a row reports the link to
 * OnZoomItemClickListener. Tapping the delete icon removes the link from objectList and then calls
 * onItemRemoved. addData merges new links into the existing ones rather than appending blindly:
 * entity links sharing a model get their uuids combined, and other links are queued once and
 * appended. Subclasses can override the protected bindView to change the row after the base
 * binding.
 */
package net.pelsator.lib.associate.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.associate.R
import net.pelsator.lib.ui.associate.YZModelItemView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.link.VoLinkViewPort
import net.pelsator.module.baseService.entity.type.ModelAssociateEnum

open class ModelAssociateAdapter(context: Context) : BaseRecyclerViewAdapter<VoLink, RecyclerView.ViewHolder>(context) {

    /**
     * Set by setDeleteMode, which also rebinds every row.
     */
    private var delMode: Boolean = false
    /**
     * Readable from outside and from subclasses, but set only through setOnModelItemClickListener;
     * while it is null, taps do nothing and delete still removes the row.
     */
    var onZoomClick: OnZoomItemClickListener? = null
        private set

    public override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        // Holders come from createView, so the cast to this adapter's ViewHolder holds.
        bindView(holder as ViewHolder?, position)
    }

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.associate_item_model_associate, parent, false)
        return ViewHolder(itemView)
    }

    protected open fun bindView(holder: ModelAssociateAdapter.ViewHolder?, position: Int) {
        // Null entries leave the row unbound.
        val voLink = objectList[position] ?: return
        holder!!.itemModel.setType(initType(voLink))
        holder.itemModel.setTitle(initTitle(voLink))
        initTitle(voLink)
        holder.itemModel.setRightIconResources(R.drawable.base_ic_common_attach_del)
        holder.itemModel.setOnClickListener(View.OnClickListener {
            if (onZoomClick != null) {
                onZoomClick!!.onItemClick(voLink, position)
            }
        })
        holder.itemModel.setRightIconClickLisenter(View.OnClickListener {

            removeItem(voLink, position)
            if (onZoomClick != null) onZoomClick!!.onItemRemoved()

        })
    }

    /**
     * For an entity or selection link, the name is formatted with its uuid count; for example,
     * name A with 3 uuids gives format(A, 3). A viewport uses its name as is, and any other VoLink
     * subtype gets the generic model title.
     */
    fun initTitle(voLink: VoLink?): String? {
        val name = voLink!!.name
        if (voLink is VoLinkEntity) {
            val multipleModelInfo = voLink as VoLinkEntity?

            val uuidsSize = if (multipleModelInfo!!.uuids != null) multipleModelInfo!!.uuids!!.size else 0
            return String.format(context.getString(R.string.associate_item_title_format_create), name, uuidsSize)
        } else if (voLink is VoLinkViewPort) {
            return name
        } else if (voLink is VoLinkSelection) {
            val linkSelection = voLink
            val uuidsSize = if (linkSelection!!.uuids?.isNotEmpty() == true) linkSelection!!.uuids!!.size else 0
            return String.format(context.getString(R.string.associate_item_title_format_create), name, uuidsSize)
        }
        return getString(R.string.base_model_title)
    }

    /**
     * Maps the link's type value to the view's enum, and any unknown value falls back to the
     * entity style.
     */
    fun initType(voLink: VoLink?): YZModelItemView.ModelAssociateEnum? {
        val type = voLink!!.type
        if (type == ModelAssociateEnum.ENTITY.value) {
            return YZModelItemView.ModelAssociateEnum.MODEL_ASSOCIATE_ENTITY
        } else if (type == ModelAssociateEnum.SELECTION.value) {
            return YZModelItemView.ModelAssociateEnum.MODEL_ASSOCIATE_SELECTION
        } else if (type == ModelAssociateEnum.VIEWPORT.value) {
            return YZModelItemView.ModelAssociateEnum.MODEL_ASSOCIATE_VIEWPORT
        }
        return YZModelItemView.ModelAssociateEnum.MODEL_ASSOCIATE_ENTITY
    }

    fun setDeleteMode(delMode: Boolean) {
        this.delMode = delMode
        this.notifyDataSetChanged()
    }

    /**
     * Removal is by equality. The range change from index onward makes later rows rebind, so the
     * positions captured in their click listeners match again.
     */
    fun removeItem(item: Any, index: Int) {
        objectList.remove(item)
        notifyItemRemoved(index)
        notifyItemRangeChanged(index, objectList.size)
    }

    fun setOnModelItemClickListener(onZoomItemClickListener: OnZoomItemClickListener) {
        this.onZoomClick = onZoomItemClickListener
    }

    /**
     * A null list is ignored. If the adapter is empty, the incoming list is added whole and the
     * queue stays empty. Otherwise every existing item is compared with every incoming link.
     */
    override fun addData(list: List<VoLink>?) {
        if (list == null) return
        var listLong: MutableList<VoLink>? = ArrayList()
        if (objectList == null || objectList.isEmpty()) {
            super.addData(list)
        } else {
            for (all in objectList) {
                if (all == null) continue
                for (link in list) {
                    // An entity pair in which either model is null takes neither branch, so
                    // nothing is merged or queued for that pair.
                    if (all is VoLinkEntity && link is VoLinkEntity) {
                        if (all.model != null && link.model != null) {
                            if (all.model!!.equals(link.model)) {
                                // Same model: merge the new uuids into the existing link
                                val uuids = all.uuids.orEmpty().toMutableList()
                                // Removing first and then adding avoids duplicates: existing [a,b]
                                // merged with incoming [b,c] gives [a,c,b].
                                uuids!!.removeAll(link.uuids)
                                uuids.addAll(link.uuids)
                                all.uuids = uuids
                                continue
                            } else {
                                // A link with a different model is queued only if no existing
                                // entity already has its model and it is not queued yet.
                                if (!listLong!!.contains(link) && objectList.none { it is VoLinkEntity && it.model == link.model }) {
                                    listLong.add(link)
                                }
                            }
                        }
                    } else {
                        // Any pair that is not two entities queues the incoming link once, checked
                        // by equals.
                        if (!listLong!!.contains(link))
                            listLong.add(link)
                    }
                }
            }
        }
        // Queued links are appended and the whole list is rebound.
        super.addData(listLong)
        this.notifyDataSetChanged()

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemModel: YZModelItemView

        init {
            itemModel = itemView.findViewById<View>(R.id.associate_item_model_associate) as YZModelItemView
        }
    }

    /**
     * Extends the base item-click callback with a notice that a row was deleted.
     */
    interface OnZoomItemClickListener : BaseRecyclerViewAdapter.OnItemClickListener<VoLink> {
        fun onItemRemoved()
    }
}
