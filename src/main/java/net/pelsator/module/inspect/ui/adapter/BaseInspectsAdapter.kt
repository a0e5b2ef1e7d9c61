/*
 * Binds inspection records to list rows and filters them by how many days they are delayed.
 * setInspectList stores the full set in allList, then doScreen applies the current screenType and
 * hands either allList or the rebuilt screenList to the base adapter through setObjectList.
 * setScreenType re-filters the same stored records, so no reload is needed. bindView fills each
 * row's title, delay, check date and state, and the hideState and isDraft flags override what is
 * shown.
 */
package net.pelsator.module.inspect.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.model.entity.InspectScreenEnum
import net.pelsator.module.inspect.model.entity.VoInspect

/**
 * name is the label placed before each record's number in the row title.
 */
abstract class BaseInspectsAdapter(context: Context, name: String) : BaseRecyclerViewAdapter<VoInspect, BaseInspectsAdapter.ViewHolder>(context) {
    val name: String
    /**
     * Status labels are read once from a string-array resource, and bindView indexes this list
     * directly by a record's status code, so code n shows the n-th entry.
     */
    private val inspectState: List<String>

    /**
     * Starts at ALL, so setInspectList shows every record until a filter is chosen.
     */
    private var screenType: InspectScreenEnum = InspectScreenEnum.ALL
    /**
     * Reused buffer for filtered results: each screen method clears it before refilling, so it
     * holds only the latest filter's matches.
     */
    private val screenList: MutableList<VoInspect> = ArrayList()
    /**
     * Holds the full set from the last setInspectList; every filter reads from here, so switching
     * filters never loses records.
     */
    private val allList: MutableList<VoInspect> = ArrayList()
    private var isDraft: Boolean = false

    private var hideState: Boolean = false

    init {
        this.name = name
        inspectState = context.getResources().getStringArray(R.array.inspect_text_array_inspect_state).toList()
    }

    protected override fun createView(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.inspect_item_inspects, parent, false)
        return ViewHolder(view)
    }

    protected override fun bindView(holder: ViewHolder?, position: Int) {
        val vo = getObject(position)
        if (null == vo || holder == null) return
        val title = holder.itemView.findViewById(R.id.inspect_tv_inspect_title) as AppCompatTextView
        title.text = String.format(context.getString(R.string.inspect_text_inspect_num_format), name, vo.number)

        val delayDate = holder.itemView.findViewById(R.id.inspect_tv_inspect_delay_date) as AppCompatTextView
        if (vo.delayDay == 0) {
            delayDate.visibility = View.INVISIBLE
        } else {
            delayDate.visibility = View.VISIBLE
        }
        val status = vo.status
        // statuses 2 and 3 never show a delay
        if (status == 3 || status == 2) {
            delayDate.visibility = View.GONE
        } else {
            // Only a positive delay is shown, for example delayDay 4 is formatted into
            // base_delay_format, while zero or a negative value hides the view.
            if (vo.delayDay > 0) {
                delayDate.visibility = View.VISIBLE
                delayDate.text = context.getString(R.string.base_delay_format, vo.delayDay)
            } else
                delayDate.visibility = View.GONE
        }

        val checkDate = holder.itemView.findViewById(R.id.inspect_tv_inspect_date) as AppCompatTextView
        checkDate.text = YZDateUtils.formatGMTCustomTime(context, vo.checkTime)

        val state = holder.itemView.findViewById(R.id.inspect_tv_inspect_state) as AppCompatTextView
        if (hideState) {
            state.visibility = View.GONE
        } else {
            state.visibility = View.VISIBLE
            state.text = inspectState[status]
        }

        // Draft mode is applied last, so it overrides the state and delay visibility set above,
        // and INVISIBLE keeps their space in the row.
        if (isDraft) {
            state.visibility = View.INVISIBLE
            delayDate.visibility = View.INVISIBLE
        }

    }

    /**
     * The new filter is applied at once to the stored allList.
     */
    fun setScreenType(screenType: InspectScreenEnum) {
        this.screenType = screenType
        doScreen()
    }

    /**
     * The flag is only read in bindView, so it affects rows as they are next bound.
     */
    fun setDraft(draft: Boolean) {
        isDraft = draft
    }

    fun setHideState(hideState: Boolean) {
        this.hideState = hideState
    }


    /**
     * ALL passes allList straight to the base adapter and leaves screenList untouched.
     */
    private fun doScreen() {
        when (screenType) {
            InspectScreenEnum.NOTDELAY -> screenNotDelay()
            InspectScreenEnum.DELAYSHORT -> screenShort()
            InspectScreenEnum.DELAYMIDDLE -> screenMiddle()
            InspectScreenEnum.DELAYLONG -> screenLong()
            InspectScreenEnum.ALL -> setObjectList(allList)
        }
    }

    /**
     * Keeps records with no positive delay, such as delayDay 0 or -2.
     */
    private fun screenNotDelay() {
        screenList.clear()
        for (item in allList) {
            if (item.delayDay <= 0) {
                screenList.add(item)
            }
        }
        setObjectList(screenList)
    }

    /**
     * The delay buckets are inclusive and contiguous: 1 to 7 here, 8 to 30 in screenMiddle and
     * above 30 in screenLong, so delayDay 7 counts as short and 8 as middle.
     */
    private fun screenShort() {
        screenList.clear()
        for (vo in allList) {
            val delayDay = vo.delayDay
            if (1 <= delayDay && 7 >= delayDay) {
                screenList.add(vo)
            }
        }
        setObjectList(screenList)
    }

    private fun screenMiddle() {
        screenList.clear()
        for (vo in allList) {
            val delayDay = vo.delayDay
            if (8 <= delayDay && 30 >= delayDay) {
                screenList.add(vo)
            }
        }
        setObjectList(screenList)
    }

    private fun screenLong() {
        screenList.clear()
        for (vo in allList) {
            if (vo.delayDay > 30) {
                screenList.add(vo)
            }
        }
        setObjectList(screenList)
    }

    /**
     * Replaces the stored records and then re-applies the current filter, so a filter chosen
     * earlier still holds for the new data.
     */
    fun setInspectList(voInspects: List<VoInspect>) {
        allList.clear()
        allList.addAll(voInspects)
        setObjectList(allList)
        doScreen()
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
