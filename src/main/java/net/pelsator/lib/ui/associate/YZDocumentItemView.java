/*
 * Shows one document row: a title plus an icon chosen from the document's category. setTitle sets
 * the text through the parent, then asks DocumentUtils whether the type and version mark a
 * directory; if not, it maps the type through the suffix lookup. It keeps the resulting category
 * string in the type field and passes it to setDocumentType, which turns it into a drawable
 * through getIconRes, while the length label stays hidden until setLength gives it text.
 */
package net.pelsator.lib.ui.associate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.pelsator.lib.common.util.DocumentUtils;
import net.pelsator.lib.ui.R;

public class YZDocumentItemView extends YZMultipleItemView{
    /**
     * Category string from the last setTitle call; it starts as "unknown" and is not updated when
     * setDocumentType is called directly.
     */
    private String type = "unknown";

    public YZDocumentItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YZDocumentItemView(@NonNull Context context) {
        this(context, null);
    }

    public YZDocumentItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTitle(String title, String type, String version) {
        super.setTitle(title);
        // The directory test runs first, so an entry that DocumentUtils reports as a directory
        // gets the dir icon whatever its suffix.
        if (DocumentUtils.isDir(type, version)) {
            this.type = "dir";
        } else {
            this.type = DocumentUtils.getTypeBySuffix(type);
        }
        setDocumentType(this.type);
    }

    public void setDocumentType(String type) {
        if (ivIcon == null) {
            return;
        }
        int iconRes = getIconRes(type);
        ivIcon.setImageResource(iconRes);
    }

    /**
     * Setting a length also makes the label visible; setLengthVisible can hide it again without
     * clearing the text.
     */
    public void setLength(CharSequence length) {
        tvLength.setText(length);
        tvLength.setVisibility(VISIBLE);
    }

    public void setLengthVisible(int visibility) {
        tvLength.setVisibility(visibility);
    }

    @DrawableRes
    private int getIconRes(String documentType) {
        // A null or empty category falls back to the drop-down arrow rather than the
        // unknown-document icon, while any listed string such as "pdf" gets its own icon and any
        // unlisted one gets the unknown icon.
        if (TextUtils.isEmpty(documentType)) {
            return  R.drawable.ic_arrow_drop_down_black;
        }
        switch (documentType) {
            case "image" :
                return R.drawable.ui_ic_document_type_image;
            case "excel" :
                return R.drawable.ui_ic_document_type_excel;
            case "ppt" :
                return R.drawable.ui_ic_document_type_ppt;
            case "word" :
                return R.drawable.ui_ic_document_type_word;
            case "dwg" :
                return R.drawable.ui_ic_document_type_dwg;
            case "music" :
                return R.drawable.ui_ic_document_type_music;
            case "movie":
                return R.drawable.ui_ic_document_type_movie;
            case "text":
                return R.drawable.ui_ic_document_type_text;
            case "zip":
                return R.drawable.ui_ic_document_type_zip;
            case "pdf" :
                return R.drawable.ui_ic_document_type_pdf;
            case "dir":
                return R.drawable.ui_ic_document_type_dir;
            case "unknown":
            default:
                return R.drawable.ui_ic_document_type_unkwon;
        }
    }

}
