/*
 * A row that always shows the sheet icon on the left. Each constructor lets the parent build the
 * children first, so ivIcon already exists when its image is set.
 */
package net.pelsator.lib.ui.associate;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.pelsator.lib.ui.R;

public class YZSheetItemView extends YZMultipleItemView {
    public YZSheetItemView(@NonNull Context context) {
        super(context);
        ivIcon.setImageResource(R.drawable.ui_ic_sheet);
    }

    public YZSheetItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ivIcon.setImageResource(R.drawable.ui_ic_sheet);
    }

    public YZSheetItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ivIcon.setImageResource(R.drawable.ui_ic_sheet);
    }
}
