/*
 * Single-choice variant of the input row: a tap opens YZSinglePicker over pickDatas, and the
 * chosen value is written into the text through setContent.
 */
package net.pelsator.module.sheet.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.ui.yzpickerview.impl.YZSinglePicker;

public class YZSheetSinglePickInputView extends YZSheetMultiInputView {

    /**字符串数据集合**/
    private List<String> pickDatas = new ArrayList<>();

    public YZSheetSinglePickInputView(Context context) {
        this(context,null);
    }

    public YZSheetSinglePickInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YZSheetSinglePickInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInputLabelClick() {
        // setContent is passed as the result callback, so the pick replaces the text, and the text
        // watcher then updates the right icon.
        YZSinglePicker.getInstance().show(getContext(), pickDatas, "",this::setContent);

    }

    /**
     * 设置数据
     */
    public void setPickDatas(List<String> pickDatas){
        this.pickDatas.clear();
        // Null or an empty list leaves pickDatas empty, and the picker still receives that empty
        // list on the next tap.
        if(pickDatas == null || pickDatas.isEmpty()){
            return;
        }
        this.pickDatas.addAll(pickDatas);
    }
}
