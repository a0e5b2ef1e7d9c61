/*
 * Displays a list of SheetField entries read-only, each as a title and a value drawn in the form
 * its field type calls for. getItemViewType turns the field's type string into a SheetsCustomEnum
 * ordinal. createView uses that ordinal to choose one of five layouts and a matching holder class.
 * bindView then runs every build helper on the row, and each helper acts only when the holder is
 * its own class. Attachment rows host a fragment through the Activity's platform FragmentManager,
 * so the context must be an Activity whenever such a row is bound.
 */
package net.pelsator.module.standingbook.ui.adapter

import android.app.Activity
import android.app.Fragment
import android.app.FragmentTransaction
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Random

import net.pelsator.lib.associate.ui.fragment.AssociateShowDocFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.sheet.entity.SheetsCustomEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetSignData
import net.pelsator.module.baseService.paint.YZSignInputView
import net.pelsator.module.sheet.ui.view.YZSheetPictureInputView
import net.pelsator.module.sheet.ui.view.YZSheetSealInputView
import net.pelsator.module.standingbook.R

/**
 * The context passed here is cast to Activity in buildAttach and addFragment, so the adapter can
 * only show attachment fields when it is built with an Activity.
 */
class StandingContentCustomViewAdater(context: Context) : BaseRecyclerViewAdapter<SheetField, RecyclerView.ViewHolder>(context) {


    var isExpand: Boolean = false

    /**
     * The ten text-like types share one text layout, and any ordinal not listed here also gets the
     * text layout. Each other holder class is tied to one layout, and the build helpers rely on
     * that to find their view ids.
     */
    override fun createView(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SheetsCustomEnum.LABEL.ordinal,
            SheetsCustomEnum.TEXT.ordinal,
            SheetsCustomEnum.TEXT_AREA.ordinal,
            SheetsCustomEnum.DATE_PICK.ordinal,
            SheetsCustomEnum.RADIO_BOX.ordinal,
            SheetsCustomEnum.CHECK_BOX.ordinal,
            SheetsCustomEnum.ADDRESS.ordinal,
            SheetsCustomEnum.USER_CHECK_BOX.ordinal,
            SheetsCustomEnum.STRUCTURE_CHECK_BOX.ordinal,
            SheetsCustomEnum.NUMBER.ordinal ->
                TextViewHolder(layoutInflater.inflate(R.layout.standing_item_content_text, parent, false))
            SheetsCustomEnum.IMAGE.ordinal-> ImageViewHolder(layoutInflater.inflate(R.layout.standing_item_content_image, parent, false))
            SheetsCustomEnum.SIGNATURE.ordinal -> SignViewHolder(layoutInflater.inflate(R.layout.standing_item_content_sign, parent, false))
            SheetsCustomEnum.ATTACHMENT.ordinal -> AttachmentViewHolder(layoutInflater.inflate(R.layout.standing_item_content_attach, parent, false))
            SheetsCustomEnum.SEAL.ordinal -> SealViewHolder(layoutInflater.inflate(R.layout.standing_item_content_seal, parent, false))
            else -> TextViewHolder(layoutInflater.inflate(R.layout.standing_item_content_text, parent, false))
        }
    }

    /**
     * A null or empty type gives view type 0. Any other type is resolved through
     * SheetsCustomEnum.typeOf, and its ordinal is the value createView switches on. The `!!`
     * cannot fail because isEmpty already rejected null.
     */
    override fun getItemViewType(position: Int): Int {
        val entity = getObject(position)
        return if (TextUtils.isEmpty(entity.type)) {
            0
        } else {
            SheetsCustomEnum.typeOf(entity.type!!).ordinal
        }
    }

    /**
     * buildTitle runs for every holder, so each of the five layouts must contain
     * standing_tv_content_title. The other five helpers each return at once unless the holder is
     * their own class.
     */
    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        val data = objectList[position]
        if (holder == null || data == null) {
            return
        }

        buildTitle(holder, data)
        buildText(holder, data)
        buildImage(holder, data)
        buildSign(holder, data)
        buildAttach(holder, data)
        buildSeal(holder, data)
    }

    /**
     * A null or empty stringValue hides the seal view. Visibility is set in both branches because
     * RecyclerView reuses holders, and a recycled row would otherwise keep the last field's state.
     */
    private fun buildSeal(holder: RecyclerView.ViewHolder, data: SheetField) {
        if (holder is SealViewHolder) {
            val sealValue = data.stringValue
            if (!TextUtils.isEmpty(sealValue)) {
                holder.itemView.findViewById<YZSheetSealInputView>(R.id.standing_item_content_seal).setSealEditable(false)
                holder.itemView.findViewById<YZSheetSealInputView>(R.id.standing_item_content_seal).setSealPicture(sealValue)
                holder.itemView.findViewById<YZSheetSealInputView>(R.id.standing_item_content_seal).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<YZSheetSealInputView>(R.id.standing_item_content_seal).visibility = View.GONE
            }
        }


    }

    /**
     * Each bind builds a new container and a new AssociateShowDocFragment. Any fragment left in
     * the container by an earlier bind of this holder is first removed, so fragments do not pile
     * up as rows are recycled.
     */
    private fun buildAttach(holder: RecyclerView.ViewHolder, data: SheetField) {
        if (holder is AttachmentViewHolder) {
            val fl_attach = holder.itemView.findViewById<View>(R.id.standing_fl_attachment) as FrameLayout
            val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val frameLayout = FrameLayout(context)
            // This id ties the fragment to its container: addFragment adds into it, and a later
            // bind finds the fragment through findFragmentById on the same id.
            frameLayout.id = Random().nextInt(Integer.MAX_VALUE)
            frameLayout.layoutParams = layoutParams
            val showDocFragment = AssociateShowDocFragment()
            showDocFragment.hideTitleView(true)
            showDocFragment.hideTitle(true)
            if (fl_attach.childCount > 0) {
                val fm = (context as Activity).fragmentManager
                // commit() only schedules a transaction, so pending ones are flushed first.
                // Without this, a fragment whose add is still queued would not be found and would
                // survive the removal.
                fm.executePendingTransactions()
                fm.findFragmentById(fl_attach.getChildAt(0).id)?.let { fm.beginTransaction().remove(it).commit() }
                fl_attach.removeAllViews()
            }
            // The container goes into the row before the transaction is committed, so the id given
            // to addFragment names a view inside this row.
            fl_attach.addView(frameLayout)
            addFragment(frameLayout.id, showDocFragment)
            showDocFragment.setEdit(false)
            showDocFragment.setShowEditIcon(false)
            // A null value hides the attachment area, but the empty fragment stays added.
            if (data.value != null) {
                //绑定附件
                try {
                    // This first attempt works when value already holds JSON text. If it throws,
                    // the fallback re-serializes value with Gson. For example, a List of Maps
                    // prints through toString as [{name=a.pdf}], which is not JSON, but Gson turns
                    // it into [{"name":"a.pdf"}]. If the fallback also throws, the error is
                    // swallowed and the area keeps whatever visibility the recycled row had.
                    val fileList = JsonSerializer.getInstance().fromJsonList(data.value.toString(),
                            VoFile::class.java)
                    // An empty list hides the area, yet addAttachs is still called with it.
                    if (fileList.isEmpty()) {
                        holder.itemView.findViewById<FrameLayout>(R.id.standing_fl_attachment).visibility = View.GONE
                    } else {
                        holder.itemView.findViewById<FrameLayout>(R.id.standing_fl_attachment).visibility = View.VISIBLE
                    }
                    showDocFragment.addAttachs(fileList)
                } catch (e: Exception) {
                    try {
                        val fileList = JsonSerializer.getInstance().fromJsonList(JsonSerializer.getInstance().gson.toJson(data.value), VoFile::class.java)
                        if (fileList.isEmpty()) {
                            holder.itemView.findViewById<FrameLayout>(R.id.standing_fl_attachment).visibility = View.GONE

                        } else {
                            holder.itemView.findViewById<FrameLayout>(R.id.standing_fl_attachment).visibility = View.VISIBLE
                        }
                        showDocFragment.addAttachs(fileList)
                    } catch (e1: Exception) {
                    }

                }

            } else {
                holder.itemView.findViewById<FrameLayout>(R.id.standing_fl_attachment).visibility = View.GONE
            }
        }

    }

    /**
     * A null signValue hides the signature view. Otherwise the view is made read-only and shows
     * signEntity.signature.
     */
    private fun buildSign(holder: RecyclerView.ViewHolder, data: SheetField) {
        if (holder is SignViewHolder) {
            val signEntity: VoSheetSignData? = data.signValue
            if (signEntity != null) {
                holder.itemView.findViewById<YZSignInputView>(R.id.standing_item_content_sign).visibility = View.VISIBLE
                holder.itemView.findViewById<YZSignInputView>(R.id.standing_item_content_sign).setSignEditable(false)
                holder.itemView.findViewById<YZSignInputView>(R.id.standing_item_content_sign).setSignPicture(signEntity.signature)
            } else {
                holder.itemView.findViewById<YZSignInputView>(R.id.standing_item_content_sign).visibility = View.GONE
            }
        }


    }

    /**
     * The grid span of 3 is set on every bind, before the visibility check. A null or empty list
     * hides the picture view.
     */
    private fun buildImage(holder: RecyclerView.ViewHolder, data: SheetField) {
        if (holder is ImageViewHolder) {
            val pictures: List<String>? = data.listStringValue
            holder.itemView.findViewById<YZSheetPictureInputView>(R.id.standing_image_show).setGridSpan(3)
            if (pictures != null && !pictures.isEmpty()) {
                holder.itemView.findViewById<YZSheetPictureInputView>(R.id.standing_image_show).visibility = View.VISIBLE
                holder.itemView.findViewById<YZSheetPictureInputView>(R.id.standing_image_show).setImages(pictures)
            } else {
                holder.itemView.findViewById<YZSheetPictureInputView>(R.id.standing_image_show).visibility = View.GONE
            }
        }
    }

    /**
     * A non-empty stringValue wins over listStringValue. If both are missing, the text is set to
     * "" so a recycled row does not keep the previous field's value.
     */
    private fun buildText(holder: RecyclerView.ViewHolder, data: SheetField) {
        if (holder is TextViewHolder) {
            //文本节点类型数据
            val text: String? = data.stringValue
            val chooses = data.listStringValue

            if (!TextUtils.isEmpty(text)) {
                // The type check is case-sensitive because ignoreCase is false. Only DATE_PICK
                // text goes through formatGMTWithDay, and other types are shown as stored. The
                // null test is there for Kotlin's smart cast, since isEmpty already ruled out
                // null.
                val str = if (text != null && data.type.equals(SheetsCustomEnum.DATE_PICK.type, false))
                    YZDateUtils.formatGMTWithDay(text) else text

                holder.itemView.findViewById<TextView>(R.id.standing_tv_content_value).text = str
            } else if (chooses != null && !chooses.isEmpty()) {
                // The values are joined with "、" and no separator follows the last one, so ["A",
                // "B", "C"] becomes "A、B、C".
                val choose = StringBuilder()
                for ((index, kv) in chooses.withIndex()) {
                    choose.append(kv)
                    if (index != chooses.size - 1) {
                        choose.append("、")
                    }
                }


                holder.itemView.findViewById<TextView>(R.id.standing_tv_content_value).text = choose.toString()
            } else {
                holder.itemView.findViewById<TextView>(R.id.standing_tv_content_value).text = ""
            }
        }
    }

    /**
     * The full-width colon is appended only for the same ten types that createView sends to the
     * text layout. Image, signature, attachment and seal rows show the bare title. For example,
     * title "Name" with type TEXT gives "Name：". An empty title on a text type gives just "：".
     */
    private fun buildTitle(holder: RecyclerView.ViewHolder, data: SheetField) {
        val builder = StringBuilder()

        if (!TextUtils.isEmpty(data.title)) {
            builder.append(data.title)
        }
        val type = data.type
        if (type == SheetsCustomEnum.LABEL.type || type == SheetsCustomEnum.TEXT.type || type == SheetsCustomEnum.TEXT_AREA.type || type == SheetsCustomEnum.DATE_PICK.type
                || type == SheetsCustomEnum.RADIO_BOX.type || type == SheetsCustomEnum.CHECK_BOX.type || type == SheetsCustomEnum.ADDRESS.type
                || type == SheetsCustomEnum.USER_CHECK_BOX.type || type == SheetsCustomEnum.STRUCTURE_CHECK_BOX.type || type == SheetsCustomEnum.NUMBER.type) {
            builder.append("：")
        }
        holder.itemView.findViewById<TextView>(R.id.standing_tv_content_title).text = builder.toString()

    }

    /**
     * commit() is asynchronous, so the fragment is attached later, which is why buildAttach
     * flushes pending transactions before it looks up an older fragment. The context cast fails if
     * the adapter was not built with an Activity.
     */
    protected fun addFragment(container: Int, fragment: Fragment) {
        val fm = (context as Activity).fragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()
        ft.add(container, fragment)
        ft.commit()
    }

    /**
     * The holder classes carry no fields. They only record which layout was inflated, so the build
     * helpers can dispatch with `is` checks.
     */
    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class SignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class SealViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
