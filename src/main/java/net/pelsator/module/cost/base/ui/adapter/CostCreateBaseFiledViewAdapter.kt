/*
 * Shows a list of GenelBaseField entries as form rows and reads back what the user entered.
 * getItemViewType picks one of three row kinds from the field's type string, createView inflates
 * the matching layout, and bindView records the field-to-holder pairing in map before calling the
 * three build helpers, each of which acts only when the holder is its own kind. With b true a
 * helper writes the field into the row's views; with b false it takes genelBaseField.copy() and
 * sets value and isEmpty from the row, which checkMust uses to test required fields. setName and
 * getValue also go through map, so they reach only rows that are bound and not yet recycled.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.paint.YZSheetTitleView
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.BaseFieldTypeEnum
import net.pelsator.module.cost.base.model.entity.GenelBaseField
import net.pelsator.module.sheet.ui.view.YZSheetSinglePickInputView
import net.pelsator.module.sheet.ui.view.YZSheetTextInputView
import net.pelsator.module.sheet.ui.view.YZSheetTimePickInputView

class CostCreateBaseFiledViewAdapter(context: Context) : BaseRecyclerViewAdapter<GenelBaseField, RecyclerView.ViewHolder>(context) {
    /**
     * Insertion-ordered, so checkMust and getValue walk fields in the order they were bound. Each
     * field maps to the holder that shows it now.
     */
    private var map: LinkedHashMap<GenelBaseField, RecyclerView.ViewHolder> = LinkedHashMap()
    private var isFirst: Boolean = false
    private var hasNode: Boolean = false
    /**
     * Read only when a text input loses focus, not at bind time, so a listener set after binding
     * still receives reports; while it is null, focus loss reports nothing.
     */
    var myFoucuseChangedListener: MyFoucuseChangedListener? = null
        private set



    fun setFirst(isFirst: Boolean) {
        this.isFirst = isFirst
    }

    fun setHasnode(hasNode: Boolean) {
        this.hasNode = hasNode
    }

    /**
     * Turns the ordinal from getItemViewType back into a layout; any ordinal other than CHOOSE or
     * DATEPICKER, INPUT included, gets the plain text-input row.
     */
    override fun createView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = if (viewType == BaseFieldTypeEnum.INPUT.ordinal) {
            InputHolder(layoutInflater.inflate(R.layout.cost_item_basefield, parent,
                    false))
        } else if (viewType == BaseFieldTypeEnum.CHOOSE.ordinal) {
            ChooseViewHolder(layoutInflater.inflate(R.layout.cost_item_basefield_choose, parent,
                    false))
        } else if (viewType == BaseFieldTypeEnum.DATEPICKER.ordinal)
            DatePickerHolder(layoutInflater.inflate(R.layout.cost_item_basefield_datepicker, parent,
                    false))
        else InputHolder(layoutInflater.inflate(R.layout.cost_item_basefield, parent,
                false))
        return viewHolder
    }

    override fun bindView(holder: RecyclerView.ViewHolder, position: Int) {
        val genelBaseField = objectList.get(position)
        // Fields not bound have no entry, so checkMust, setName and getValue do not see them.
        map.put(genelBaseField, holder)
        // All three helpers run in write mode, but only the one matching the holder's class does
        // anything, so a date row is shaped by buildDateHolder alone.
        buildInputHolder(holder, genelBaseField, true)
        buildChooseHolder(holder, genelBaseField, true)
        buildDateHolder(holder, genelBaseField, true)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // A holder sent back for reuse no longer shows the field it was bound to.
        map.values.remove(holder)
    }

    /**
     * Compares the type string exactly: "radio-box" gives CHOOSE, "date-picker" gives DATEPICKER,
     * and anything else, such as "number", falls back to INPUT.
     */
    override fun getItemViewType(position: Int): Int {
        val genelBaseField = objectList.get(position)
        return if (genelBaseField.type == "radio-box")
            BaseFieldTypeEnum.CHOOSE.ordinal
        else if (genelBaseField.type == "date-picker")
            BaseFieldTypeEnum.DATEPICKER.ordinal
        else BaseFieldTypeEnum.INPUT.ordinal
    }

    /**
     * These holders carry no state of their own; their class only tags which layout the row holds,
     * and the build helpers and checkMust branch on it.
     */
    inner class InputHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class ChooseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class DatePickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * In read mode (b false) returns genelBaseField.copy() with value set to the picked content
     * and isEmpty telling whether that content is empty. In write mode it sets the title, the
     * required marker and the options, then returns null, as it also does for any holder that is
     * not a ChooseViewHolder.
     */
    private fun buildChooseHolder(holder: RecyclerView.ViewHolder, genelBaseField: GenelBaseField, b: Boolean): GenelBaseField? {
        if (holder is ChooseViewHolder) {
            if (!b) {
                val tempGenelBaseField = genelBaseField.copy()
                tempGenelBaseField.isEmpty = TextUtils.isEmpty(holder.itemView.findViewById<YZSheetSinglePickInputView>(R.id.cost_ltv_base_field_radio_box_content).getContent())
                tempGenelBaseField.value =holder.itemView.findViewById<YZSheetSinglePickInputView>(R.id.cost_ltv_base_field_radio_box_content).getContent()
                return tempGenelBaseField
            } else {
                holder.itemView?.findViewById<YZSheetTitleView>(R.id.cost_tv_base_field_radio_box_name)?.setTitle(genelBaseField.name)
                holder.itemView?.findViewById<YZSheetTitleView>(R.id.cost_tv_base_field_radio_box_name)?.showMust(genelBaseField.require)
                holder.itemView?.findViewById<YZSheetSinglePickInputView>(R.id.cost_ltv_base_field_radio_box_content)?.setPickDatas(genelBaseField.options)
                // TextUtils.isEmpty treats null and "" alike, so either one makes the row show
                // defaultValue; a stored value always wins over the default.
                if (TextUtils.isEmpty(genelBaseField.value)) {
                    holder.itemView?.findViewById<YZSheetSinglePickInputView>(R.id.cost_ltv_base_field_radio_box_content)?.setContent(genelBaseField.defaultValue)
                } else
                    holder.itemView?.findViewById<YZSheetSinglePickInputView>(R.id.cost_ltv_base_field_radio_box_content)?.setContent(genelBaseField.value)
            }
        }
        return null
    }


    /**
     * Same two modes as buildChooseHolder, but write mode shows value as it is, with no fallback
     * to a default.
     */
    private fun buildDateHolder(holder: RecyclerView.ViewHolder, genelBaseField: GenelBaseField, b: Boolean): GenelBaseField? {
        if (holder is DatePickerHolder) {
            if (!b) {
                val tempGenelBaseField = genelBaseField.copy()
                tempGenelBaseField.isEmpty = TextUtils.isEmpty(holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.cost_ltv_base_field_date_content).getContent())
                tempGenelBaseField.value=holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.cost_ltv_base_field_date_content).getContent()
                return tempGenelBaseField
            } else {
                holder.itemView.findViewById<YZSheetTitleView>(R.id.cost_tv_base_field_date_name)?.setTitle(genelBaseField.name)
                holder.itemView.findViewById<YZSheetTitleView>(R.id.cost_tv_base_field_date_name)?.showMust(genelBaseField.require)
                holder.itemView.findViewById<YZSheetTimePickInputView>(R.id.cost_ltv_base_field_date_content)?.setContent(genelBaseField.value)
            }
        }
        return null
    }

    private fun buildInputHolder(holder: RecyclerView.ViewHolder, genelBaseField: GenelBaseField, b: Boolean): GenelBaseField? {
        if (holder is InputHolder) {
            // A field whose fromType is "link" is reported non-empty whatever its text, so a
            // required link field can never make checkMust return false.
            if (!b) {
                val tempGenelBaseField = genelBaseField.copy()
                if (genelBaseField.fromType != "link") {
                    tempGenelBaseField.isEmpty = TextUtils.isEmpty(holder.itemView.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name).getContent())
                } else
                    tempGenelBaseField.isEmpty = false
                tempGenelBaseField.value = holder.itemView.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name).getContent()
                return tempGenelBaseField
            } else {
                holder.itemView?.findViewById<YZSheetTitleView>(R.id.cost_tv_base_field_name)?.setTitle(genelBaseField.name)
                holder.itemView?.findViewById<YZSheetTitleView>(R.id.cost_tv_base_field_name)?.showMust(genelBaseField.require)
                // Only "input" fields are editable: "number" gets a numeric keyboard and a hint,
                // other types get multi-line text. The hint is cleared to null because
                // RecyclerView reuses holders, and a holder last bound to a number field would
                // otherwise keep its hint.
                if ("input" == genelBaseField.fromType) {
                    holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setInputEditable(true)
                    if ("number" == genelBaseField.type) {
                        holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setInputType(EditorInfo.TYPE_CLASS_NUMBER)
                        holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setInputHint(context.getString(R.string.cost_please_input_number))
                    } else {
                        holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setInputType(EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE)
                        holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setInputHint(null)
                    }
                } else
                    holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setInputEditable(false)
                // A name containing any of the three listed substrings turns on thousands grouping
                // and a unit; the else branch turns both off so a reused holder does not carry
                // them over.
                if (genelBaseField.name.contains("金额") || genelBaseField.name.contains("价") || genelBaseField.name.contains("费")) {
                    holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setThousands(true)
                    holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setWithUnit(true)
                } else {
                    holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setThousands(false)
                    holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setWithUnit(false)
                }
                holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.setContent(genelBaseField.value)
            }
            // Report the entered text once the input loses focus
            holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.etContent?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    // Reached only after write-mode binding, since read mode returns earlier; the
                    // listener receives the row's current text, not the GenelBaseField.
                    if (myFoucuseChangedListener != null) {
                        myFoucuseChangedListener!!.checkData(holder.itemView?.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name)?.getContent().toString())
                    }
                }
            }

        }
        return null
    }

    /**
     * Reads every mapped row in insertion order and returns the collected field copies with a
     * flag. Example: three bound rows where one required date row is blank gives Pair(false, a
     * list of three). With no bound rows the list is empty and the flag is true.
     */
    fun checkMust(isSave: Boolean): Pair<Boolean, List<GenelBaseField>> {
        val tmpList = mutableListOf<GenelBaseField>()
        for (genelBaseField in map.keys) {
            // A key whose holder lookup yields null is skipped rather than counted as empty.
            var holder: RecyclerView.ViewHolder = map.get(genelBaseField) ?: continue
            var tmpGenelField: GenelBaseField? = GenelBaseField()
            if (holder is InputHolder)
                tmpGenelField = buildInputHolder(holder, genelBaseField, false)
            else if (holder is ChooseViewHolder)
                tmpGenelField = buildChooseHolder(holder, genelBaseField, false)
            else if (holder is DatePickerHolder)
                tmpGenelField = buildDateHolder(holder, genelBaseField, false)
            if (tmpGenelField != null) {
                tmpList.add(tmpGenelField)
            }
        }
        Log.e("sheet", "list" + tmpList.toString())
        // Optional fields are passed over; the first required field found empty ends the check,
        // yet the full list is still returned so the caller gets every value.
        for (g in tmpList) {
            if (!g.require)
                continue
            if (g.isEmpty) {
                return Pair(false, tmpList)
            }
        }
        return Pair(true, tmpList)
    }

    /**
     * Puts userName into every bound text row whose key ends with "name", but only where that row
     * is still empty, so text the user already typed stays. The write goes to the view, not to the
     * field, so a later bindView for that field shows the field's stored value again.
     */
    fun setName(userName: String?) {
        kotlin.run {
            for (genelBaseField in map.keys) {
                if (genelBaseField.key.endsWith("name")) {
                    val holder = map.get(genelBaseField)
                    if (holder is CostCreateBaseFiledViewAdapter.InputHolder) {
                        if(TextUtils.isEmpty(holder.itemView.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name).getContent()))
                        holder.itemView.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name).setContent(userName)
                    }
                }
            }
        }
    }

    /**
     * The only way to set the listener from outside, since its property setter is private.
     */
    fun setMyFoucuseChangedListenerr(l: MyFoucuseChangedListener) {
        this.myFoucuseChangedListener = l
    }


    /**
     * checkData receives a text row's content each time its input loses focus.
     */
    interface MyFoucuseChangedListener {
        fun checkData(content: String)
    }
    /**
     * Returns the text of the first bound text row, in map order, whose key ends with keyStr;
     * choose and date rows are passed over. An empty string comes back when nothing matches, so a
     * blank result does not tell an empty row from a missing one.
     */
    fun getValue(keyStr:String):String{
        for (genelBaseField in map.keys) {
            if (genelBaseField.key.endsWith(keyStr)) {
                val holder = map.get(genelBaseField)
                if (holder is CostCreateBaseFiledViewAdapter.InputHolder) {
                    return holder.itemView.findViewById<YZSheetTextInputView>(R.id.cost_ltv_base_field_name).getContent()
                }
            }
        }
        return ""
    }

}
