/*
 * Shows the fields of a filled-in sheet as a read-only RecyclerView list, choosing a row layout
 * from each field's type. getItemViewType maps a field's type string to a SheetsCustomEnum
 * ordinal, and createView inflates one of five layouts for it, wrapped in a matching holder class.
 * bindView then runs every build method on each row; each one acts only when the holder is its own
 * class, except buildTitle, which fills the title of every row. Attachment rows host a fragment,
 * so the adapter's context must be an Activity.
 */
package net.pelsator.module.cost.treaty.ui.adapter

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat
import java.util.Random

import net.pelsator.lib.associate.ui.fragment.AssociateShowDocFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.paint.YZSignInputView
import net.pelsator.module.cost.R
import net.pelsator.module.sheet.ui.view.YZSheetPictureInputView
import net.pelsator.module.sheet.ui.view.YZSheetSealInputView

/**
 * Rows never edit anything: signature, seal and attachment views are switched to non-editable when
 * bound.
 */
class TrearyItemCustomViewAdater(context: Context) : BaseRecyclerViewAdapter<SheetField, RecyclerView.ViewHolder>(context) {

    var isExpand: Boolean = false

    /**
     * The view type is a SheetsCustomEnum ordinal from getItemViewType. The ten listed types share
     * the plain text layout. IMAGE, SIGNATURE, ATTACHMENT and SEAL each get their own layout, and
     * any other ordinal falls back to the text layout.
     */
    override fun createView(group: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (i == SheetsCustomEnum.LABEL.ordinal
                || i == SheetsCustomEnum.TEXT.ordinal
                || i == SheetsCustomEnum.TEXT_AREA.ordinal
                || i == SheetsCustomEnum.DATE_PICK.ordinal
                || i == SheetsCustomEnum.RADIO_BOX.ordinal
                || i == SheetsCustomEnum.CHECK_BOX.ordinal
                || i == SheetsCustomEnum.ADDRESS.ordinal
                || i == SheetsCustomEnum.USER_CHECK_BOX.ordinal
                || i == SheetsCustomEnum.STRUCTURE_CHECK_BOX.ordinal
                || i == SheetsCustomEnum.NUMBER.ordinal) {
            val view = layoutInflater.inflate(R.layout.cost_item_treaty_content_text, group, false)
            holder = TextViewHolder(view)
        } else if (i == SheetsCustomEnum.IMAGE.ordinal) {
            val view = layoutInflater.inflate(R.layout.cost_item_treaty_content_image, group, false)
            holder = ImageViewHolder(view)
        } else if (i == SheetsCustomEnum.SIGNATURE.ordinal) {
            val view = layoutInflater.inflate(R.layout.cost_item_treaty_content_sign, group, false)
            holder = SignViewHolder(view)
        } else if (i == SheetsCustomEnum.ATTACHMENT.ordinal) {
            val view = layoutInflater.inflate(R.layout.cost_item_treaty_content_attach, group, false)
            holder = AttachmentViewHolder(view)
        } else if (i == SheetsCustomEnum.SEAL.ordinal) {
            val view = layoutInflater.inflate(R.layout.cost_item_treaty_content_seal, group, false)
            holder = SealViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.cost_item_treaty_content_text, group, false)
            holder = TextViewHolder(view)
        }
        return holder
    }

    /**
     * A field with a null or empty type gets 0, the ordinal of the first declared SheetsCustomEnum
     * constant. Any other type is resolved through SheetsCustomEnum.typeOf.
     */
    override fun getItemViewType(i: Int): Int {
        val codeEntity = getObject(i)
        return if (TextUtils.isEmpty(codeEntity.type)) {
            0
        } else SheetsCustomEnum.typeOf(codeEntity.type!!).ordinal
    }

    /**
     * Skips rows whose holder or field is null. Each build method checks the holder class itself,
     * so calling all of them on every row is how a row picks its own content.
     */
    override fun bindView(holder: RecyclerView.ViewHolder?, i: Int) {
        val field = objectList[i]
        if (holder == null || field == null) {
            return
        }
        buildTitle(holder, field)
        buildText(holder, field)
        buildImage(holder, field)
        buildSign(holder, field)
        buildAttach(holder, field)
        buildSeal(holder, field)
    }

    /**
     * A non-empty seal string is drawn read-only; an empty or null one hides the seal view
     * entirely.
     */
    private fun buildSeal(holder: RecyclerView.ViewHolder, field: SheetField) {
        if (holder is SealViewHolder) {
            val seal = field.stringValue
            if (!TextUtils.isEmpty(seal)) {
                holder.itemView.findViewById<YZSheetSealInputView>(R.id.standing_item_content_seal).setSealEditable(false)
                holder.itemView.findViewById<YZSheetSealInputView>(R.id.standing_item_content_seal).setSealPicture(seal);
                holder.itemView.findViewById<YZSheetSealInputView>(R.id.standing_item_content_seal).visibility = View.VISIBLE;
            } else {
                holder.itemView.findViewById<YZSheetSealInputView>(R.id.standing_item_content_seal).visibility = View.GONE;
            }
        }
    }

    /**
     * Holders are recycled, so fragments attached during an earlier bind are found through their
     * container's tag, removed and their views cleared before a new fragment is created.
     */
    private fun buildAttach(holder: RecyclerView.ViewHolder, field: SheetField) {
        if (holder is AttachmentViewHolder) {
            val standingFlAttachment = holder.itemView.findViewById<View>(R.id.standing_fl_attachment) as FrameLayout
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            for (index in 0 until standingFlAttachment.childCount) {
                val oldFragment = standingFlAttachment.getChildAt(index).tag
                if (oldFragment is Fragment) {
                    (context as Activity).fragmentManager.beginTransaction().remove(oldFragment).commit()
                }
            }
            standingFlAttachment.removeAllViews()
            val frameLayout = FrameLayout(context)
            // The new container gets a random id because the fragment transaction in addFragment
            // places the fragment by container id.
            frameLayout.id = Random().nextInt(Integer.MAX_VALUE)
            frameLayout.layoutParams = params
            val associateAttachFragment = AssociateShowDocFragment()
            associateAttachFragment.hideTitleView(true)
            associateAttachFragment.hideTitle(true)
            frameLayout.tag = associateAttachFragment
            // The container is attached to the row before addFragment, so its id is in the view
            // hierarchy when the transaction looks it up.
            standingFlAttachment.addView(frameLayout)


            addFragment(frameLayout.id, associateAttachFragment)

            associateAttachFragment.setEdit(false)
            associateAttachFragment.setShowEditIcon(false)
            // A null value hides the attachment area, and an empty parsed list does too. Otherwise
            // the parsed files are handed to the fragment.
            if (field.value != null) {
                try {
                    // This first try parses the value's toString() as a JSON list of VoFile.
                    val files = JsonSerializer.getInstance().fromJsonList(field.value!!.toString(), VoFile::class.java)
                    if (files.size == 0) {
                        holder.itemView.findViewById<View>(R.id.standing_fl_attachment).visibility = View.GONE
                    } else {
                        holder.itemView.findViewById<View>(R.id.standing_fl_attachment).visibility = View.VISIBLE
                    }
                    associateAttachFragment.addAttachs(files)
                } catch (e: Exception) {
                    try {
                        // If that fails, the value is serialised back to JSON with the library's
                        // Gson and parsed again. This handles a value held as a deserialised
                        // object rather than a JSON string. If both attempts fail, the visibility
                        // set before them is left as it is.
                        val files = JsonSerializer.getInstance().fromJsonList(JsonSerializer.getInstance().gson.toJson(field.value), VoFile::class.java)
                        if (files.size == 0) {
                            holder.itemView.findViewById<View>(R.id.standing_fl_attachment).visibility = View.GONE
                        } else {
                            holder.itemView.findViewById<View>(R.id.standing_fl_attachment).visibility = View.VISIBLE
                        }
                        associateAttachFragment.addAttachs(files)
                    } catch (e1: Exception) {

                    }

                }

            } else {
                holder.itemView.findViewById<View>(R.id.standing_fl_attachment).visibility = View.GONE
            }
        }
    }

    /**
     * A non-null signValue shows its signature picture read-only; a null one hides the signature
     * view.
     */
    private fun buildSign(holder: RecyclerView.ViewHolder, field: SheetField) {
        if (holder is SignViewHolder) {
            val voSheetSignData = field.signValue
            if (voSheetSignData != null) {
                holder.itemView.findViewById<YZSignInputView>(R.id.standing_item_content_sign).visibility = View.VISIBLE
                holder.itemView.findViewById<YZSignInputView>(R.id.standing_item_content_sign).setSignEditable(false)
                holder.itemView.findViewById<YZSignInputView>(R.id.standing_item_content_sign).setSignPicture(voSheetSignData.signature)
            } else {
                holder.itemView.findViewById<YZSignInputView>(R.id.standing_item_content_sign).visibility = View.GONE
            }
        }
    }

    /**
     * The grid span of 3 is set on every bind, before the visibility decision. A null or empty
     * image list hides the picture view.
     */
    private fun buildImage(holder: RecyclerView.ViewHolder, field: SheetField) {
        if (holder is ImageViewHolder) {
            val images = field.listStringValue
            holder.itemView.findViewById<YZSheetPictureInputView>(R.id.standing_image_show).setGridSpan(3)
            if (images != null && !images!!.isEmpty()) {
                holder.itemView.findViewById<YZSheetPictureInputView>(R.id.standing_image_show).visibility = View.VISIBLE
                holder.itemView.findViewById<YZSheetPictureInputView>(R.id.standing_image_show).setImages(images)
            } else {
                holder.itemView.findViewById<YZSheetPictureInputView>(R.id.standing_image_show).visibility = View.GONE
            }
        }
    }

    /**
     * A non-empty string value wins over the list value. If both are empty, the text is cleared so
     * a recycled row does not keep an older field's text.
     */
    private fun buildText(holder: RecyclerView.ViewHolder, field: SheetField) {
        if (holder is TextViewHolder) {
            val stringValue = field.stringValue
            val listValue = field.listStringValue
            if (!TextUtils.isEmpty(stringValue)) {
                // Date-pick values are reformatted with YZDateUtils.formatGMTWithDay. The type
                // comparison is case-sensitive, because ignoreCase is false.
                var formatString = if (field.type.equals(SheetsCustomEnum.DATE_PICK.type, false)) {
                    YZDateUtils.formatGMTWithDay(stringValue)
                } else {
                    stringValue
                }
                val title = field.title
                if (title != null) {
                    // A title containing any of the three listed substrings makes the value
                    // numeric. For example, "12.50" formats with pattern "0.##" to "12.5", and
                    // "100.00" to "100", before the suffix is added.
                    if (title.contains("金额") || title.contains("价") || title.contains("费")) {
                        formatString = try {
                            DecimalFormat("0.##").format(if (formatString != null) java.lang.Double.parseDouble(formatString!!) else null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            formatString
                        }

                        formatString += "元"
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.standing_tv_content_value).text = formatString
            } else if (listValue != null && !listValue!!.isEmpty()) {
                val builder = StringBuilder()
                // List values are joined with the separator between items only, never after the
                // last one. For example, ["a","b","c"] becomes "a、b、c".
                for ((indexOf, value) in listValue!!.withIndex()) {
                    builder.append(value)
                    if (indexOf != listValue!!.size - 1) {
                        builder.append("、")
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.standing_tv_content_value).text = builder.toString()
            } else {
                holder.itemView.findViewById<TextView>(R.id.standing_tv_content_value).text = ""
            }

        }
    }

    /**
     * This runs for every holder type, so each layout inflated in createView must contain a
     * TextView with id standing_tv_content_title. An empty title leaves only the possible colon.
     */
    private fun buildTitle(holder: RecyclerView.ViewHolder, field: SheetField) {
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(field.title)) {
            builder.append(field.title)
        }
        val codeType = field.type
        // The full-width colon is added only for the same ten types that createView sends to the
        // text layout. Image, signature, attachment and seal titles get no colon.
        if (codeType == SheetsCustomEnum.LABEL.type || codeType == SheetsCustomEnum.TEXT.type || codeType == SheetsCustomEnum.TEXT_AREA.type || codeType == SheetsCustomEnum.DATE_PICK.type || codeType == SheetsCustomEnum.RADIO_BOX.type || codeType == SheetsCustomEnum.CHECK_BOX.type || codeType == SheetsCustomEnum.ADDRESS.type || codeType == SheetsCustomEnum.USER_CHECK_BOX.type || codeType == SheetsCustomEnum.STRUCTURE_CHECK_BOX.type || codeType == SheetsCustomEnum.NUMBER.type) {
            builder.append("：")
        }
        holder.itemView.findViewById<TextView>(R.id.standing_tv_content_title).text = builder.toString()
    }


    /**
     * The transaction uses the framework fragment manager of the Activity context. commit()
     * schedules it instead of running it at once, so the container with this id must already be
     * attached.
     */
    protected fun addFragment(id: Int, fragment: Fragment) {
        val fragmentTransaction = (context as Activity).fragmentManager.beginTransaction()
        fragmentTransaction.add(id, fragment)
        fragmentTransaction.commit()
    }

    /**
     * The holder classes carry no fields. They only mark which layout a row was inflated with, for
     * the class checks in the build methods.
     */
    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class SignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class SealViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
