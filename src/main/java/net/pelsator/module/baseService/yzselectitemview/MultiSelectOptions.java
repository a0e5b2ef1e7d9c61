package net.pelsator.module.baseService.yzselectitemview;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.pelsator.module.baseService.yzselectitemview.callback.MultiSelectCallBack;

/**
 * Opens the multi-select page or dialog and keeps the callback they hand the picked items to.
 */
public class MultiSelectOptions {

    private static volatile MultiSelectOptions instance = null;

    private MultiSelectOptions() {

    }

    public static MultiSelectOptions getInstance() {
        if (instance == null) {
            synchronized (MultiSelectOptions.class) {
                if (instance == null) {
                    instance = new MultiSelectOptions();
                }
            }
        }
        return instance;
    }

    /**
     * @param title the page title; empty for the default one
     */
    public void moveToMultiSelect(Context context, List<VoMultiSelectItem> items, String title, final MultiSelectCallBack multiSelectCallBack) {
        Intent intent = MultiSelectActivity.Companion.getCallingIntent(context, items, title);
        context.startActivity(intent);
        // One slot, replaced by every call.
        this.multiSelectCallBack = multiSelectCallBack;
    }

    public void moveToMultiSelectDialog(Context context, List<VoMultiSelectItem> items, final MultiSelectCallBack multiSelectCallBack) {
        this.multiSelectCallBack = multiSelectCallBack;
        MultiSelectDialog dialog = new MultiSelectDialog(context);
        // The dialog builds its list when it is first shown, so the items go in after show().
        dialog.show();
        dialog.setData(items);
    }

    public MultiSelectCallBack multiSelectCallBack;
}
