/*
 * Declares a callback whose one method receives the list of chosen VoMultiSelectItem entries.
 */
package net.pelsator.module.baseService.yzselectitemview.callback;

import java.util.List;

import net.pelsator.module.baseService.yzselectitemview.VoMultiSelectItem;

/**
 * 列表多选后回调
 */
public interface MultiSelectCallBack {

    void onResult(List<VoMultiSelectItem> list);
}
