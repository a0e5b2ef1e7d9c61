/*
 * Shows a model-association row whose left icon is chosen from three association kinds: setType
 * maps the enum through getIconRes to a drawable and puts it on the icon view the parent builds.
 */
package net.pelsator.lib.ui.associate;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.pelsator.lib.ui.R;

public class YZModelItemView extends YZMultipleItemView{
    /**
     * Association kinds, each paired with its own icon in getIconRes.
     */
    public enum ModelAssociateEnum {
        MODEL_ASSOCIATE_ENTITY, MODEL_ASSOCIATE_SELECTION, MODEL_ASSOCIATE_VIEWPORT
    }

    public YZModelItemView(@NonNull Context context) {
        this(context, null);
    }

    public YZModelItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZModelItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(ModelAssociateEnum type) {
        if (ivIcon == null) {
            return;
        }
        int iconRes = getIconRes(type);
        ivIcon.setImageResource(iconRes);
    }

    @DrawableRes
    private int getIconRes(ModelAssociateEnum type) {
        // The type must be non-null, since a switch on a null enum throws NullPointerException;
        // the default branch returns the unknown-document icon for any constant not listed here.
        switch (type) {
            case MODEL_ASSOCIATE_ENTITY:
                return R.drawable.ui_ic_associate_entity;
            case MODEL_ASSOCIATE_SELECTION:
                return R.drawable.ui_ic_associate_selection;
            case MODEL_ASSOCIATE_VIEWPORT:
                return R.drawable.ui_ic_associate_viewport;
            default:
                return R.drawable.ui_ic_document_type_unkwon;
        }
    }


}
