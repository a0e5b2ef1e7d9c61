/*
 * Binds examination records into rows that each pair a worker's signature, photos and time with an
 * inspector's signature, photos and time from the inspects list at the same index, and checks both
 * sets before they are used. setObjectList first derives a per-index flag for records that are
 * already signed and dated but have no photos. bindView uses that flag and the canEdit and
 * canInspectEdit switches to decide which inputs are editable and marked required, and it
 * remembers which holder shows each position. checkMust and checkInspectMust merge unsaved input
 * from those remembered holders into mapped VoExamine values and report whether every row is
 * complete. Subclasses supply the sign error display and the reaction to the not-hot-work
 * shortcut.
 */
package net.pelsator.module.hotwork.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.hotwork.NetExamine
import net.pelsator.module.baseService.entity.hotwork.VoExamine
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.baseService.paint.YZSignInputView
import net.pelsator.module.hotwork.R
import net.pelsator.module.hotwork.model.mapper.HotworkMapper
import net.pelsator.module.hotwork.ui.view.YZHotworkPictureView
import net.pelsator.module.sheet.ui.view.YZSheetTimePickInputView

/**
 * Rows come from objectList, and inspects must hold at least as many entries, because bindView
 * reads it by the same position.
 */
abstract class HotworkExaminesAdapter constructor(context: Context) : BaseRecyclerViewAdapter<NetExamine, HotworkRecordsAdapter.ViewHolder>(context) {
    /**
     * Read only inside bindView, so a change takes effect only after the rows are bound again.
     */
    var canEdit: Boolean = false
    /**
     * Plays the same role as canEdit, but for the inspector's signature, photos and time.
     */
    var canInspectEdit: Boolean = false
    /**
     * Maps each position to the holder last bound to it; an entry is replaced only when that
     * holder is bound again, so the check methods can also read holders whose rows have scrolled
     * away.
     */
    private val map = mutableMapOf<Int, HotworkRecordsAdapter.ViewHolder?>()
    /**
     * True at an index when setObjectList saw a sign and a date but no pictures; checkAllData,
     * checkMust and bindView unwrap it with !!, so it needs an entry for each index they reach.
     */
    private val notHotworkFlag = mutableMapOf<Int, Boolean>()
    /**
     * Inspector entries, kept parallel to objectList by index.
     */
    val inspects: MutableList<NetExamine> = mutableListOf()

    /**
     * Judges only the stored entities and never reads the views.
     */
    fun checkAllData(): Boolean {
        // A record passes when sign, pictures and date are all set, or when sign and date are set
        // and its flag is true; a record with sign and date, no pictures and flag false fails.
        objectList.forEachIndexed { index, it ->
            if ((TextUtils.isEmpty(it.sign) || it.pictures.isNullOrEmpty() || TextUtils.isEmpty(it.date)) &&
                    (TextUtils.isEmpty(it.sign) || TextUtils.isEmpty(it.date) || !notHotworkFlag[index]!!)) {
                return false
            }
        }

        return true
    }

    /**
     * Every inspector entry needs sign, pictures and date; an empty inspects list passes.
     */
    fun checkAllInspectData(): Boolean {
        inspects.forEach {
            if (TextUtils.isEmpty(it.sign) || it.pictures.isNullOrEmpty() || TextUtils.isEmpty(it.date)) {
                return false
            }
        }

        return true
    }

    /**
     * The mapped list is returned together with the verdict, so the caller receives the merged
     * values even when the check fails.
     */
    fun checkInspectMust(): Pair<Boolean, List<VoExamine>> {
        val resultExamines = mutableListOf<VoExamine>().apply { addAll(HotworkMapper.toVoExamineList(inspects)) }
        for (i in resultExamines.indices) {
            // A row that was never bound has no holder and is judged on its entity values alone.
            val viewHolder = map[i]
            val resultExamine = resultExamines[i]
            if (viewHolder != null) {
                if (TextUtils.isEmpty(resultExamine.sign)) {
                    // An empty stored sign is taken from the inspector signature view.
                    resultExamine.sign = viewHolder.itemView.findViewById<YZSignInputView>(R.id.hotwork_inspect_sign).signPicture
                }
                // A blank signature view clears the sign even when the entity had one, so the
                // merged value follows what the view currently shows.
                if (TextUtils.isEmpty(viewHolder.itemView.findViewById<YZSignInputView>(R.id.hotwork_inspect_sign).signPicture)) {
                    resultExamine.sign = null
                }
                // Photos come from the view only when the entity has none and the view holds at
                // least one media item.
                if (resultExamine.pictures.isNullOrEmpty()) {
                    if (!viewHolder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_inspect_picture).medias.isEmpty()) {
                        resultExamine.pictures = viewHolder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_inspect_picture).medias
                    }
                }
                if (TextUtils.isEmpty(resultExamine.date)) {
                    // The picker text is parsed with minute precision and re-formatted as GMT
                    // before it is stored.
                    resultExamine.date = YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithMinute(viewHolder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_inspect_time).content))
                }
            }

            // nothing filled in at all: skipped
            if (TextUtils.isEmpty(resultExamine.sign) && resultExamine.pictures.isNullOrEmpty() && TextUtils.isEmpty(
                            resultExamine.date)) {
                continue
            }
            // everything filled in
            if (!TextUtils.isEmpty(resultExamine.sign) && !resultExamine.pictures.isNullOrEmpty() && !TextUtils.isEmpty(
                            resultExamine.date)) {
                continue
            }
            // A row with only some fields filled fails at once, and the rows after it in the
            // returned list have not been merged with their views.
            return Pair(false, resultExamines)
        }

        return Pair(true, resultExamines)
    }

    /**
     * Applies the same merging as checkInspectMust, but to objectList and the worker inputs, with
     * two more ways for a row to pass.
     */
    fun checkMust(parentPosition: Int): Pair<Boolean, List<VoExamine>> {
        val resultExamines = mutableListOf<VoExamine>().apply { addAll(HotworkMapper.toVoExamineList(objectList)) }
        for (i in resultExamines.indices) {
            // Indices of the mapped list are matched to map keys, so the mapped list is expected
            // to keep the order of objectList.
            val viewHolder = map[i]
            val resultExamine = resultExamines[i]
            if (viewHolder != null) {
                if (TextUtils.isEmpty(resultExamine.sign)) {
                    resultExamine.sign = viewHolder.itemView.findViewById<YZSignInputView>(R.id.hotwork_sign).signPicture
                }
                if (TextUtils.isEmpty(viewHolder.itemView.findViewById<YZSignInputView>(R.id.hotwork_sign).signPicture)) {
                    resultExamine.sign = null
                }
                if (resultExamine.pictures.isNullOrEmpty()) {
                    if (!viewHolder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_picture).medias.isEmpty()) {
                        resultExamine.pictures = viewHolder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_picture).medias
                    }
                }
                if (TextUtils.isEmpty(resultExamine.date)) {
                    resultExamine.date = YZDateUtils.formatToGMT(YZDateUtils.parseGMTWithMinute(viewHolder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).content))
                }
            }

            // nothing filled in at all: skipped
            if (TextUtils.isEmpty(resultExamine.sign) && resultExamine.pictures.isNullOrEmpty() && TextUtils.isEmpty(
                    resultExamine.date)) {
                continue
            }
            // everything filled in
            if (!TextUtils.isEmpty(resultExamine.sign) && !resultExamine.pictures.isNullOrEmpty() && !TextUtils.isEmpty(
                            resultExamine.date)) {
                continue
            }
            // signed and dated without hot work
            if (!TextUtils.isEmpty(resultExamine.sign) && !TextUtils.isEmpty(resultExamine.date) && notHotworkFlag[i]!!) {
                // The flag only counts here after sign and date have been confirmed, including
                // values merged from the views.
                continue
            }

            // What remains is a row with photos missing or with a sign or date missing. Only the
            // row at parentPosition may pass, and only when it has both sign and date. For
            // example, row 2 is signed and dated, has no photos and its flag is false:
            // checkMust(2) accepts it, while checkMust(0) returns false at row 2.
            if (TextUtils.isEmpty(resultExamine.sign) || TextUtils.isEmpty(resultExamine.date) || i != parentPosition) {
                return Pair(false, resultExamines)
            }
        }

        return Pair(true, resultExamines)
    }

    /**
     * Flags are keyed by index and written before the list reaches the base class.
     */
    override fun setObjectList(list: MutableList<NetExamine>?) {
        // A null list leaves the existing flags as they were.
        list?.apply {
            // Entries are overwritten index by index and never removed, so a shorter list leaves
            // the higher indices of the old list in place.
            forEachIndexed { index, netExamine ->
                notHotworkFlag.put(index,
                        (!TextUtils.isEmpty(netExamine.sign) && !TextUtils.isEmpty(netExamine.date) && netExamine.pictures.isNullOrEmpty()))
            }
        }


        super.setObjectList(list)
    }

    protected override fun createView(parent: ViewGroup?, viewType: Int): HotworkRecordsAdapter.ViewHolder {
        // Inflated without attaching to the parent; RecyclerView adds the view itself.
        val inflate = layoutInflater.inflate(R.layout.hotwork_item_examines, parent, false)
        return HotworkRecordsAdapter.ViewHolder(inflate)
    }

    protected override fun bindView(holder: HotworkRecordsAdapter.ViewHolder?, position: Int) {
        val item     = getObject(position)
        // Throws when inspects is shorter than the bound position allows, so inspects must be
        // filled before rows are bound.
        val inspect = inspects[position]
        // A recycled holder is first removed from whatever position it showed before, so each
        // holder appears under one key only.
        map.values.removeAll { it === holder }
        map.put(position, holder)
        if (holder != null && item != null) {
            // The marker is placed on the titles of inputs that still need a value and can be
            // edited.
            val drawable = ContextCompat.getDrawable(context, R.drawable.ui_ic_input_must)!!
            // setCompoundDrawables draws with the drawable's own bounds, so without these bounds
            // the marker would not appear.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // The worker signature and the not-hot-work shortcut are offered only while no sign is
            // stored and canEdit is set.
            if (TextUtils.isEmpty(item.sign) && canEdit) {
                holder.itemView.findViewById<TextView>(R.id.tv_not_hotwork).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.hotwork_tv_sign_title).setCompoundDrawables(drawable, null, null, null)
                holder.itemView.findViewById<YZSignInputView>(R.id.hotwork_sign).setSignEditable(true)
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_not_hotwork).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.hotwork_tv_sign_title).setCompoundDrawables(null, null, null, null)
                holder.itemView.findViewById<YZSignInputView>(R.id.hotwork_sign).setSignEditable(false)
            }
            holder.itemView.findViewById<YZSignInputView>(R.id.hotwork_sign).setSignPicture(item.sign)

            //巡检人
            if (TextUtils.isEmpty(inspect.sign) && canInspectEdit) {
                // The inspector signature follows the same rule, gated by canInspectEdit instead.
                holder.itemView.findViewById<TextView>(R.id.hotwork_tv_inspect_sign_title).setCompoundDrawables(drawable, null, null, null)
                holder.itemView.findViewById<YZSignInputView>(R.id.hotwork_inspect_sign).setSignEditable(true)
            } else {
                holder.itemView.findViewById<TextView>(R.id.hotwork_tv_inspect_sign_title).setCompoundDrawables(null, null, null, null)
                holder.itemView.findViewById<YZSignInputView>(R.id.hotwork_inspect_sign).setSignEditable(false)
            }
            holder.itemView.findViewById<YZSignInputView>(R.id.hotwork_inspect_sign).setSignPicture(inspect.sign)
            if (item.pictures.isNullOrEmpty()) {
                // A flagged row keeps its photo input read-only even when canEdit is set, because
                // it was accepted without photos.
                if (!notHotworkFlag[position]!!) {
                    if (canEdit) {
                        holder.itemView.findViewById<TextView>(R.id.hotwork_tv_picture_title).setCompoundDrawables(drawable, null, null, null)
                        holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_picture).setEditable(true)
                        // Media are assigned in every branch, so a reused holder never keeps the
                        // photos of the row it showed before.
                        holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_picture).medias = BaseEntityMapper.toVoMedias(item.pictures)
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.hotwork_tv_picture_title).setCompoundDrawables(null, null, null, null)
                        holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_picture).setEditable(false)
                        holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_picture).medias = BaseEntityMapper.toVoMedias(item.pictures)
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.hotwork_tv_picture_title).setCompoundDrawables(null, null, null, null)
                    holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_picture).setEditable(false)
                    holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_picture).medias = BaseEntityMapper.toVoMedias(item.pictures)
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.hotwork_tv_picture_title).setCompoundDrawables(null, null, null, null)
                holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_picture).setEditable(false)
                holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_picture).medias = BaseEntityMapper.toVoMedias(item.pictures)
            }

            //巡检人
            if (inspect.pictures.isNullOrEmpty()) {
                // Inspector photos are editable only while none are stored and canInspectEdit is
                // set; no flag applies to them.
                if (canInspectEdit) {
                    holder.itemView.findViewById<TextView>(R.id.hotwork_tv_inspect_picture_title).setCompoundDrawables(drawable, null, null, null)
                    holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_inspect_picture).setEditable(true)
                    holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_inspect_picture).medias = BaseEntityMapper.toVoMedias(inspect.pictures)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.hotwork_tv_inspect_picture_title).setCompoundDrawables(null, null, null, null)
                    holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_inspect_picture).setEditable(false)
                    holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_inspect_picture).medias = BaseEntityMapper.toVoMedias(inspect.pictures)
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.hotwork_tv_inspect_picture_title).setCompoundDrawables(null, null, null, null)
                holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_inspect_picture).setEditable(false)
                holder.itemView.findViewById<YZHotworkPictureView>(R.id.hotwork_inspect_picture).medias = BaseEntityMapper.toVoMedias(inspect.pictures)
            }

            // The time picker is editable only while no date is stored and canEdit is set.
            if (TextUtils.isEmpty(item.date) && canEdit) {
                holder.itemView.findViewById<TextView>(R.id.hotwork_tv_time_title).setCompoundDrawables(drawable, null, null, null)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).setInputEditable(true)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).setViewEnable(true)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).setInputHint("请输入")
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).setTimeFormat(booleanArrayOf(true,
                        true,
                        true,
                        true,
                        true,
                        false))
                // Clearing the content keeps a reused holder from showing the time of another row.
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).setContent("")
            } else {
                holder.itemView.findViewById<TextView>(R.id.hotwork_tv_time_title).setCompoundDrawables(null, null, null, null)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).setInputEditable(false)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).setViewEnable(false)
                if (!TextUtils.isEmpty(item.date)) {
                    // The stored GMT value is shown in minute format; checkMust parses it back
                    // with minute precision.
                    holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).setContent(YZDateUtils.formatGMTWithMinute(item.date!!))
                } else {
                    holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).setContent("")
                }
            }

            // 巡检人
            if (TextUtils.isEmpty(inspect.date) && canInspectEdit) {
                // The inspector time picker mirrors the worker picker, gated by canInspectEdit.
                holder.itemView.findViewById<TextView>(R.id.hotwork_tv_inspect_time_title).setCompoundDrawables(drawable, null, null, null)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_inspect_time).setInputEditable(true)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_inspect_time).setViewEnable(true)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_inspect_time).setInputHint("请输入")
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_inspect_time).setTimeFormat(booleanArrayOf(true,
                        true,
                        true,
                        true,
                        true,
                        false))
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_inspect_time).setContent("")
            } else {
                holder.itemView.findViewById<TextView>(R.id.hotwork_tv_inspect_time_title).setCompoundDrawables(null, null, null, null)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_inspect_time).setInputEditable(false)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_inspect_time).setViewEnable(false)
                if (!TextUtils.isEmpty(inspect.date)) {
                    holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_inspect_time).setContent(YZDateUtils.formatGMTWithMinute(inspect.date!!))
                } else {
                    holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_inspect_time).setContent("")
                }
            }

            holder.itemView.findViewById<TextView>(R.id.tv_not_hotwork).setOnClickListener({
                // The shortcut fills the worker's sign from the signature cached for the current
                // user.
                val signature = AppBaseCache.getInstance().userSignature
                if (!TextUtils.isEmpty(signature)) {
                    holder.itemView.findViewById<YZSignInputView>(R.id.hotwork_sign).setSignPicture(signature)
                    // The current time is written in the picker's text format, and checkMust later
                    // reads it from the view when the stored date is empty.
                    holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.hotwork_time).setContent(YZDateUtils.formatWithMimute(Date()))

                    // position is the value captured when this row was bound. This does not change
                    // notHotworkFlag, so any change to the flags is left to the subclass.
                    notHotwork(position)
                } else {
                    // With no cached signature, the sign and time inputs are left untouched.
                    showSignError()
                }
            })
        }
    }

    /**
     * Called when the not-hot-work shortcut is tapped and no user signature is cached.
     */
    abstract fun showSignError()

    /**
     * Called after the shortcut has filled the sign and time views of the row at the given
     * position.
     */
    abstract fun notHotwork(position: Int)

    /**
     * The adapter's own methods create and bind HotworkRecordsAdapter.ViewHolder rather than this
     * nested class.
     */
    class ViewHolder protected constructor() : RecyclerView.ViewHolder(null) {}
}
