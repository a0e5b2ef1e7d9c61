/*
 * Edits a list of property rows, each with a category, key and value field, and writes typed text
 * straight back into the VoPropertyParameter objects the adapter holds. bindView fills each row's
 * three fields, tags them with the row's parameter, and attaches focus and text listeners. The
 * focus listeners record in cursorPair which row and field last took focus, so that after rows are
 * rebound only that field shows a cursor. checkList validates the edited rows, getFilterList
 * returns the rows that have any content, and addItem appends a blank row.
 */
package net.pelsator.module.model.component.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.data.entity.VoPropertyParameter

class ComponentPropertiesEditAdapter(context: Context?) : BaseRecyclerViewAdapter<VoPropertyParameter, ComponentPropertiesEditAdapter.ViewHolder>(context) {

    /**
     * The holder caches no views, so bindView looks up each field with findViewById on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        var view = layoutInflater.inflate(R.layout.model_item_component_property_edit, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        var parameter: VoPropertyParameter?= getObject(position)
        if (holder!= null && parameter != null) {
            // Field codes are 1 for category, 2 for key and 3 for value. A field shows its cursor
            // only when cursorPair names both this position and its code, so with the initial (-1,
            // 1) no field shows one.
            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_edt_properties_category).setCursorVisible(cursorPair.first == position && cursorPair.second == 1)
            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_key).setCursorVisible(cursorPair.first == position && cursorPair.second == 2)
            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_value).setCursorVisible(cursorPair.first == position && cursorPair.second == 3)


            //光标位置的处理，保证多个编辑
            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_edt_properties_category).onFocusChangeListener = object : View.OnFocusChangeListener{
                // The listener captures the position passed to this bind. Assigning
                // onFocusChangeListener replaces the previous listener, so a reused row records
                // its current position. Losing focus leaves cursorPair unchanged.
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        cursorPair = Pair(position,1)
                        holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_edt_properties_category).setCursorVisible(true)
                    }
                }

            }

            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_key).onFocusChangeListener = object : View.OnFocusChangeListener{
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        cursorPair = Pair(position,2)
                        holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_key).setCursorVisible(true)
                    }
                }

            }

            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_value).onFocusChangeListener = object : View.OnFocusChangeListener{
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        cursorPair = Pair(position,3)
                        holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_value).setCursorVisible(true)
                    }
                }

            }

            // The watchers below read the tag when the text changes instead of capturing
            // parameter, so edits go into whichever parameter this view is tagged with at that
            // moment. The texts are set after the tags, so a reused row's watchers write them into
            // this parameter and not into the one the row showed before.
            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_edt_properties_category).tag = parameter
            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_key).tag = parameter
            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_value).tag = parameter
            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_edt_properties_category).setEditContent(parameter.category)
            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_key).setEditContent(parameter.key)
            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_value).setEditContent(parameter.value)

            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_edt_properties_category).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    var tag = holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_edt_properties_category).tag
                    // A tag that is not a VoPropertyParameter is ignored, and the is check lets
                    // tag be used as one on the next line.
                    if (tag != null && tag is VoPropertyParameter) {
                        tag.category = editable.toString()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_key).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    var tag = holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_key).tag
                    if (tag != null && tag is VoPropertyParameter) {
                        tag.key = editable.toString()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_value).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    var tag = holder.itemView.findViewById<YZLabelEditTextLayout>(R.id.model_component_label_edt_properties_value).tag
                    if (tag != null && tag is VoPropertyParameter) {
                        tag.value = editable.toString()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    /**
     * Holds the adapter position and field code (1 to 3) of the field that last gained focus. A
     * position of -1 matches no row.
     */
    private var cursorPair : Pair<Int,Int> = Pair(-1,1)



    /**
     * 键或分类为空但有内容的行不合法
     */
    fun checkList() : Boolean{
        // An empty list counts as valid. Every key, category and value must be non-null here,
        // because the !! operators throw otherwise.
        if (objectList.isEmpty()) {
            return true
        }
        for ( item in objectList) {
            if (item.key!!.isEmpty() || item.category!!.isEmpty()) {
                // Example: category "size", key "" and value "" give a length sum of 4, so the row
                // is rejected. A row with all three fields empty sums to 0 and passes, since
                // getFilterList drops it.
                if (item.key!!.length + item.category!!.length + item.value!!.length > 0) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns a new list in adapter order, but it holds the same parameter objects, so later edits
     * made through the rows still change them.
     */
    fun getFilterList() : List<VoPropertyParameter>{
        if (objectList.isEmpty()) {
            return emptyList()
        }
        var list : MutableList<VoPropertyParameter> = mutableListOf()
        for (item in objectList) {
            // Example: empty category, key and value sum to 0 and the row is skipped. A row with
            // only a value is kept here even though checkList would reject it.
            if (item.key!!.length + item.category!!.length + item.value!!.length == 0) {
                continue
            }
            list.add(item)
        }
        return list
    }

    fun addItem() {
        // The new row is appended at the end and only that insert is notified, so existing rows
        // keep their positions and cursorPair still names the same row.
        objectList.add(VoPropertyParameter())
        notifyItemInserted(objectList.size - 1)
    }
}
