/*
 * Renders one expandable row per VoModelVersionContrast, showing the model name, the contrast and
 * base version labels, and three nested lists of VoEntityCompare items taken from allMod,
 * addedEntites and deleteEntites. bindView gives each nested list its own
 * ModelEntityBillInfoAdapter, a count label and a clickable header that toggles the list through
 * checkViewVisible. The group header toggles the whole second-level layout the same way. A tap on
 * an entity in any of the three lists goes through zoomEntity to the OnEntityZoomCallbacks
 * registered with setOnEntityZommCallbacks, which receives only the entity's uuid.
 */
package net.pelsator.module.model.ui.adapter.version

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.ui.CommonTreeAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.data.entity.VoEntityCompare
import net.pelsator.module.model.data.entity.VoModelVersionContrast

class ModelEntityBillTreeAdapter(context: Context) : BaseRecyclerViewAdapter<VoModelVersionContrast, ModelEntityBillTreeAdapter.ModeEntityBillHolder>(context) {


    /**
     * Stores the listener that zoomEntity reports to; until this is called, entity taps do
     * nothing.
     */
    fun setOnEntityZommCallbacks(onEntityZommCallbacks: OnEntityZoomCallbacks) {
        this.callbacks = onEntityZommCallbacks
    }

    /**
     * The host implements this to learn which entity was tapped; entityZoom receives the uuid of
     * the VoEntityCompare from any of the three nested lists.
     */
    open interface OnEntityZoomCallbacks {
        fun  entityZoom(uuid:String)
    }

    override fun createView(group: ViewGroup?, i: Int): ModeEntityBillHolder {
        val view = layoutInflater.inflate(R.layout.model_item_entity_bill_first_level, group, false)
        return ModeEntityBillHolder(view)
    }

    /**
     * Child views are looked up with findViewById on every bind, and all listeners and nested
     * adapters are replaced each time. A recycled holder therefore keeps nothing from its previous
     * row except view visibility and item decorations.
     */
    override fun bindView(holder: ModeEntityBillHolder?, position: Int) {
        val any = getObject(position)
        if (any == null || holder == null) {
            return
        }
        //一级节点
        holder.itemView.findViewById<TextView>(R.id.model_tv_model_entity_bill_name).text = any.modelName
        // contrastVersionModel, baseVersionModel and both version values must be non-null, because
        // the !! operators throw otherwise; a version of "2.1" is shown as "V.2.1".
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_entity_bill_contrast).text = "V." + any.contrastVersionModel!!.version!!
        holder.itemView.findViewById<AppCompatTextView>(R.id.model_tv_model_entity_bill_base).text = "V." + any.baseVersionModel!!.version!!
        // bindView itself never sets the second-level layout's visibility, so a recycled row
        // starts expanded or collapsed as its view was last left.
        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_enitty_bill_group_holder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                checkViewVisible(holder.itemView.findViewById<View>(R.id.model_layout_entity_bill_second_level), holder.itemView.findViewById<ImageView>(R.id.model_iv_first_group_expand_tag))
            }
        })
        // allMod, addedEntites and deleteEntites must also be non-null; an empty list shows a
        // count of 0 and an empty nested list.
        val changeMods = any.allMod

        (holder.itemView.findViewById<TextView>(R.id.model_tv_entity_change_num)).text = changeMods!!.size.toString()
        // A fresh adapter is made on every bind, so the nested list's data and click listener
        // always belong to the current row.
        val adapter = ModelEntityBillInfoAdapter(context)
        holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_change_list).layoutManager = LinearLayoutManager(context)
        holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_change_list).adapter = adapter
        // The holder's RecyclerView keeps its decorations through recycling, so without this check
        // each rebind would stack one more divider.
        if (holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_change_list).itemDecorationCount == 0) {
            holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_change_list).addItemDecoration(YZRecyclerViewDivider.create())
        }
        // Keeps the nested list from taking focus itself.
        holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_change_list).isFocusable = false
        adapter.objectList=changeMods
        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_entity_change_group).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                checkViewVisible(holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_change_list), holder.itemView.findViewById<ImageView>(R.id.model_iv_entity_change_expand_tag))
            }
        })
        // All three nested adapters forward taps the same way, so the callback alone does not tell
        // the host which list the entity came from.
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoEntityCompare> {
            override fun onItemClick(data: VoEntityCompare, position: Int) {
                zoomEntity(data)
            }
        })



        var addEntites = any.addedEntites
        (holder.itemView.findViewById<TextView>(R.id.model_tv_entity_add_num)).text = addEntites!!.size.toString()
        val addAdapter = ModelEntityBillInfoAdapter(context)
        holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_add_list).layoutManager = LinearLayoutManager(context)
        holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_add_list).adapter = addAdapter
        if (holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_add_list).itemDecorationCount == 0) {
            holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_add_list).addItemDecoration(YZRecyclerViewDivider.create())
        }
        addAdapter.setObjectList(addEntites)
        holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_add_list).isFocusable = false

        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_entity_add_group).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                checkViewVisible(holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_add_list), holder.itemView.findViewById<ImageView>(R.id.model_iv_entity_add_expand_tag))
            }
        })
        addAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoEntityCompare> {
            override fun onItemClick(data: VoEntityCompare, position: Int) {
                zoomEntity(data)
            }
        })
        // Same setup as the changed and added lists, using the delete views.
        var deleteEntites = any.deleteEntites
        (holder.itemView.findViewById<TextView>(R.id.model_tv_entity_delete_num)).text = deleteEntites!!.size.toString()
        val deleteAdapter = ModelEntityBillInfoAdapter(context)
        holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_delete_list).layoutManager = LinearLayoutManager(context)
        holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_delete_list).adapter = deleteAdapter
        if (holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_delete_list).itemDecorationCount == 0) {
            holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_delete_list).addItemDecoration(YZRecyclerViewDivider.create())
        }
        deleteAdapter.setObjectList(deleteEntites)
        holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_delete_list).isFocusable = false


        holder.itemView.findViewById<LinearLayout>(R.id.model_ll_entity_delete_group).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                checkViewVisible(holder.itemView.findViewById<RecyclerView>(R.id.model_rv_entity_delete_list), holder.itemView.findViewById<ImageView>(R.id.model_iv_entity_delete_expand_tag))
            }
        })
        deleteAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoEntityCompare> {
            override fun onItemClick(data: VoEntityCompare, position: Int) {
                zoomEntity(data)
            }
        })

    }

    /**
     * Does nothing while callbacks is null; once a callback is set, a null data or uuid makes the
     * !! throw a NullPointerException.
     */
    private fun zoomEntity (data: VoEntityCompare?) {
        callbacks?.apply { callbacks?.entityZoom(data?.uuid!!) }

    }

    /**
     * Null until setOnEntityZommCallbacks is called.
     */
    private var callbacks: OnEntityZoomCallbacks? = null


    /**
     * Toggles by current state: a VISIBLE view becomes GONE with the open icon, and a GONE or
     * INVISIBLE one becomes VISIBLE with the close icon. GONE takes the view out of layout, so the
     * row shrinks.
     */
    private fun checkViewVisible(listView: View, expandTag: ImageView) {
        if (listView.visibility == View.VISIBLE) {
            listView.visibility = View.GONE
            expandTag.setImageResource(R.drawable.base_ic_list_open)
        } else {
            listView.visibility = View.VISIBLE
            expandTag.setImageResource(R.drawable.base_ic_list_close)
        }
    }

    /**
     * Adds no fields of its own; bindView reaches every child view through itemView.
     */
    public class ModeEntityBillHolder(itemView: View) : CommonTreeAdapter.GroupHolder(itemView)
}
