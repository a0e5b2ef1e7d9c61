/*
 * Binds a list of VoMixinProperty rows to RecyclerView items, each with three editable fields
 * (category, key, value), and writes every edit straight back into the bound item. Focus listeners
 * record in cursorPair which row and field last gained focus, and bindView reads it back so only
 * that field shows a cursor after rebinding. Text watchers are attached once per ViewHolder and
 * find their item through the view tag. addItem appends a blank row, checkList rejects partly
 * filled rows, and getFilterList drops fully blank ones.
 */
package net.pelsator.module.scan.mixin.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.scan_item_mixin_property_edit.view.*

import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.scan.R
import net.pelsator.module.scan.mixin.model.entity.VoMixinProperty

/**
 * 混合属性编辑
 */
class MixinPropertiesEditAdapter(context: Context?) :  BaseRecyclerViewAdapter<VoMixinProperty, MixinPropertiesEditAdapter.ViewHolder>(context)  {

    //光标所在的行与输入框（1 类别，2 键，3 值）
    private var cursorPair = Pair<Int,Int>(-1,1)


    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        // Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
        return ViewHolder(layoutInflater.inflate(R.layout.scan_item_mixin_property_edit,
                group, false))
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val mixinProperty = getObject(position)
        // If the holder or the item is null, the views keep whatever they showed before.
        if (holder == null || mixinProperty == null)
            return

        // Only the field named by cursorPair shows a cursor. With the starting value (-1, 1) no
        // row matches, so every field hides it. For example, after the key field of row 2 gains
        // focus, cursorPair is (2, 2), and rebinding row 2 shows a cursor only in its key field.
        holder.itemView.scan_label_edt_properties_category.setCursorVisible(cursorPair.first == position && cursorPair.second==1)
        holder.itemView.scan_label_edt_properties_key.setCursorVisible(cursorPair.first == position && cursorPair.second==2)
        holder.itemView.scan_label_edt_properties_value.setCursorVisible(cursorPair.first == position && cursorPair.second==3)

        // The watchers read the row from the tag, not from the captured item, so edits go to
        // whichever item is bound to the view now. The tags are set before the texts, so the
        // texts set here go to this item.
        holder.itemView.scan_label_edt_properties_category.tag = mixinProperty
        holder.itemView.scan_label_edt_properties_key.tag = mixinProperty
        holder.itemView.scan_label_edt_properties_value.tag = mixinProperty

        //属性显示
        holder.itemView.scan_label_edt_properties_category.setEditContent(mixinProperty.category)
        holder.itemView.scan_label_edt_properties_key.setEditContent(mixinProperty.key)
        holder.itemView.scan_label_edt_properties_value.setEditContent(mixinProperty.value)



        // These listeners are replaced on every bind, so each one holds the position this view was
        // last bound to. Only gaining focus updates cursorPair; losing focus leaves the old pair
        // in place.
        holder.itemView.scan_label_edt_properties_category.onFocusChangeListener = object :View.OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    cursorPair = Pair<Int,Int>(position,1)
                    holder.itemView.scan_label_edt_properties_category.setCursorVisible(true)
                }
            }
        }

        holder.itemView.scan_label_edt_properties_key.onFocusChangeListener = object :View.OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    cursorPair = Pair<Int,Int>(position,2)
                    holder.itemView.scan_label_edt_properties_key.setCursorVisible(true)
                }
            }
        }

        holder.itemView.scan_label_edt_properties_value.onFocusChangeListener = object :View.OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    cursorPair = Pair<Int,Int>(position,3)
                    holder.itemView.scan_label_edt_properties_value.setCursorVisible(true)
                }
            }
        }

        // addTextChangedListener adds watchers rather than replacing them, so this flag stops a
        // reused ViewHolder from gaining another set of three watchers on each rebind.
        if (!holder.textWatchersAdded) {
        holder.textWatchersAdded = true
        holder.itemView.scan_label_edt_properties_category.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val plyPlyProperty = holder.itemView.scan_label_edt_properties_category.tag
                // If the tag is missing or is not a property, the edit is not written anywhere.
                if (plyPlyProperty == null || plyPlyProperty !is VoMixinProperty)
                    return

                plyPlyProperty.category = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        holder.itemView.scan_label_edt_properties_key.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val plyPlyProperty = holder.itemView.scan_label_edt_properties_key.tag
                if (plyPlyProperty == null || plyPlyProperty !is VoMixinProperty)
                    return

                plyPlyProperty.key = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        holder.itemView.scan_label_edt_properties_value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val plyPlyProperty = holder.itemView.scan_label_edt_properties_value.tag
                if (plyPlyProperty == null || plyPlyProperty !is VoMixinProperty)
                    return

                plyPlyProperty.value = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        }


    }

    /**
     * 检查数据
     */
    fun checkList(): Boolean {
        // An empty list counts as valid.
        if (objectList.isEmpty())
            return true
        objectList.forEach {
            if (it.key.isEmpty() ||it.category.isEmpty()) {
                // A row fails when its category or key is empty while any of its three fields has
                // text, so fully blank rows pass. For example, category "a" with empty key and
                // value has a summed length of 1 and returns false, while three empty fields sum
                // to 0 and are allowed.
                if(it.key.length + it.category.length + it.value.length > 0){
                    return false
                }
            }
        }
        return true
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set to true in bindView the first time this holder is bound, and never reset afterward.
         */
        var textWatchersAdded = false
    }

    fun getFilterList():List<VoMixinProperty>{
        if (objectList.isEmpty())
            return emptyList()
        // Keeps rows with text in any field, so the all-empty rows that checkList allows are
        // dropped here.
        return objectList.filter { it.key.length + it.category.length + it.value.length != 0 }
    }

    fun addItem(){
        objectList.add(VoMixinProperty())
        // Notifies only the new last index, so the rows already shown are not rebound.
        notifyItemInserted(objectList.size - 1)
    }



}
