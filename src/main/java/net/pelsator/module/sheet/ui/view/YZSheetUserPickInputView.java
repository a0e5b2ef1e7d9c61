/*
 * A sheet input field that leaves picking a user to the host through a UserCallBack. A label click
 * asks the callback to select a user, and the inherited right-hand icon clears the field and then
 * reports the deletion; with no callback set, clicks only clear or do nothing.
 */
package net.pelsator.module.sheet.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class YZSheetUserPickInputView extends YZSheetMultiInputView {

    private UserCallBack userCallBacks;

    public YZSheetUserPickInputView(Context context) {
        this(context, null);
    }

    public YZSheetUserPickInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZSheetUserPickInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The field is cleared before the callback runs, so onUserDelete already sees an empty
        // field.
        ivRight.setOnClickListener(v -> {
            super.clear();
            if (userCallBacks != null) {
                userCallBacks.onUserDelete();
            }
        });
    }

    @Override
    protected void onInputLabelClick() {
        // Without a registered callback a label click has no effect.
        if (userCallBacks != null) {
            userCallBacks.selectUser();
        }
    }

    public void setUserCallBacks(UserCallBack userCallBacks) {
        this.userCallBacks = userCallBacks;
    }

    public interface UserCallBack {
        void onUserDelete();

        void selectUser();
    }
}
