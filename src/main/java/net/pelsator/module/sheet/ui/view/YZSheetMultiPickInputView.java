/*
 * Multi-choice picker built on the input row. setPickDatas stores the option strings and wraps
 * each one as an unselected VoMultiSelectItem in allPickDatas. A tap opens the multi-select screen
 * over allPickDatas; its callback writes the joined names into the text and marks the matching
 * options selected. setDefaultPickDatas marks options the same way but leaves the text unchanged,
 * so it only has effect after setPickDatas. The selection getters read the flags on allPickDatas.
 */
package net.pelsator.module.sheet.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.module.baseService.yzselectitemview.MultiSelectOptions;
import net.pelsator.module.baseService.yzselectitemview.VoMultiSelectItem;

public class YZSheetMultiPickInputView extends YZSheetMultiInputView {

    /**字符串数据集合**/
    private List<String> pickDatas = new ArrayList<>();
    /**选择实体数据集合**/
    private List<VoMultiSelectItem> allPickDatas = new ArrayList<>();
    /**当前显示集合**/
    private List<VoMultiSelectItem> pickItems = new ArrayList<>();


    public YZSheetMultiPickInputView(Context context) {
        this(context,null);
    }

    public YZSheetMultiPickInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YZSheetMultiPickInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置数据
     */
    public void setPickDatas(List<String> pickDatas){
        // Old strings and the current picks are cleared first. allPickDatas is rebuilt only on
        // non-empty input, so null or an empty list keeps the previous options.
        this.pickDatas.clear();
        pickItems.clear();
        if(pickDatas == null || pickDatas.isEmpty()){
            return;
        }
        this.pickDatas.addAll(pickDatas);
        setAllDatas();
    }

    /**
     * 设置默认数据
     */
    public void setDefaultPickDatas(List<String> pickDatas){
        if(pickDatas == null || pickDatas.isEmpty() || pickItems == null){
            return;
        }
        List<VoMultiSelectItem> selectItems  = new ArrayList<>();
        for (int i =0; i<pickDatas.size();i++){
            // Matching in updatePickItems uses contains, so a default is selected only when
            // VoMultiSelectItem equality matches it to an option in allPickDatas.
            VoMultiSelectItem selectItem = new VoMultiSelectItem(pickDatas.get(i),false);
            selectItems.add(selectItem);
        }
        updatePickItems(selectItems);
    }

    private void setAllDatas(){
        allPickDatas.clear();
        List<VoMultiSelectItem> selectItems  = new ArrayList<>();
        for (int i =0; i<pickDatas.size();i++){
            VoMultiSelectItem selectItem = new VoMultiSelectItem(pickDatas.get(i),false);
            selectItems.add(selectItem);
        }
        allPickDatas.addAll(selectItems);
    }

    /**
     * 更新页面显示
     * @param items 选择的内容
     */
    private void updatePickItems(List<VoMultiSelectItem> items){
        // pickItems is emptied even when items is null. In that case the flags in allPickDatas
        // keep their previous state, because the method returns before resetPick.
        pickItems.clear();
        if(items == null){
            return;
        }
        //重置，更新
        resetPick();
        pickItems.addAll(items);
        for (VoMultiSelectItem multiSelectItem:allPickDatas){
            if(pickItems.contains(multiSelectItem)){
                multiSelectItem.setSelect(true);
            }
        }
    }

    /**
     * 重置选择
     */
    private void resetPick(){
        for (VoMultiSelectItem multiSelectItem:allPickDatas){
            multiSelectItem.setSelect(false);
        }
    }

    /**
     * 获取选择的内容
     * @return name
     */
    public String getSelectName(){
        // Built from the selection flags on allPickDatas, not from pickItems, so options not in
        // allPickDatas never appear.
        return VoMultiSelectItem.getSelectName(allPickDatas);
    }

    /**
     * 获取选择的集合
     * @return items
     */
    public List<String> getSelectNames(){
        return VoMultiSelectItem.getSelectNames(allPickDatas);
    }

    @Override
    protected void onInputLabelClick() {

        MultiSelectOptions.getInstance().moveToMultiSelect(getContext(), allPickDatas, "", voMultiSelectItems -> {
            // The picker's result is shown as text first and then recorded as flags on
            // allPickDatas.
            setContent(VoMultiSelectItem.getSelectName(voMultiSelectItems));
            updatePickItems(voMultiSelectItems);
        });
    }

    @Override
    protected void clear() {
        super.clear();
        // The empty list makes resetPick clear every flag, even when super.clear leaves the text
        // unchanged because the arrow was showing.
        updatePickItems(new ArrayList<VoMultiSelectItem>());
    }
}
