/*
 * Shows a bottom sheet with three level choices and a cancel button. Picking a level starts the
 * hot-work creation screen with that level's value from HotworkLevelEnum and then closes the
 * sheet.
 */
package net.pelsator.module.hotwork.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.pelsator.module.baseService.entity.hotwork.HotworkLevelEnum;
import net.pelsator.module.hotwork.R;
import net.pelsator.module.hotwork.ui.activity.HotworkCreateActivity;

/**
 * 等级选择dialog
 */

public class HotworkLevelSelectDialog extends BottomSheetDialog {

    /**
     * Kept from the constructor to inflate the layout and to start the creation activity from the
     * click handlers.
     */
    private Context mContext;
    public HotworkLevelSelectDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView(){
        // Inflated with no parent, so the layout's root params are not applied until
        // setContentView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hotwork_dialog_level_select,null,false);

        view.findViewById(R.id.hotwork_select_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.hotwork_ll_level_1).setOnClickListener(v -> {
            mContext.startActivity(HotworkCreateActivity.Companion.getCallingIntent(mContext, HotworkLevelEnum.LEVEL1.getLevel()));
            dismiss();
        });
        view.findViewById(R.id.hotwork_ll_level_2).setOnClickListener(v -> {
            mContext.startActivity(HotworkCreateActivity.Companion.getCallingIntent(mContext, HotworkLevelEnum.LEVEL2.getLevel()));
            dismiss();
        });
        view.findViewById(R.id.hotwork_ll_level_3).setOnClickListener(v -> {
            mContext.startActivity(HotworkCreateActivity.Companion.getCallingIntent(mContext, HotworkLevelEnum.LEVEL3.getLevel()));
            dismiss();
        });

        // Must come before the next statement, because the inflated view only has a parent once it
        // is attached here; that parent's background is then set to a transparent color.
        setContentView(view);
        ((View)view.getParent()).setBackgroundColor(mContext.getResources().getColor(net.pelsator.lib.ui.R.color.color_transparent_all));
    }

}
