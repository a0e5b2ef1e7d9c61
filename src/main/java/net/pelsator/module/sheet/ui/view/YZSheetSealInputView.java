/*
 * Shows a 110dp square seal slot with a delete badge in its top-end corner, plus a required marker
 * that starts hidden. sealPicture holds the chosen image path. updateSeal redraws from that path
 * and the editable flag, either loading the image with YZImageLoader or showing a placeholder.
 * Tapping an empty slot while editable opens the seal selector with defaultSeals and stores the
 * path it returns; the delete badge empties it. Every setter and click handler that changes state
 * calls updateSeal afterwards, so the images follow the fields.
 */
package net.pelsator.module.sheet.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;
import net.pelsator.module.sheet.R;
import net.pelsator.module.sheet.util.SealOption;

/**
 * 盖章选择View
 */
public class YZSheetSealInputView extends FrameLayout {

    /**
     * Pixel left margin of the seal slot, replaced in initAttr by the attribute value or by 15dp.
     */
    private int leftMargin = 0;

    private FrameLayout flContent;
    private AppCompatImageView ivMust;
    private AppCompatImageView ivDel;
    private AppCompatImageView ivSeal;
    //默认可编辑
    private boolean editable = true;
    /**
     * 印章图片路径
     */
    private String sealPicture;

    /**
     * 默认印章集合
     */
    private List<String> defaultSeals;

    public YZSheetSealInputView(Context context) {
        this(context, null);
    }

    public YZSheetSealInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZSheetSealInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initView();
    }


    private void initAttr(AttributeSet attrs){

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.sheet_seal_view);
        // getInt reads the attribute as a plain integer. The fallback is 15dp converted to pixels.
        leftMargin = typedArray.getInt(R.styleable.sheet_seal_view_sheet_leftMargin, (int) YZMeasureUtils.dp2px(getContext(), 15));
        typedArray.recycle();

    }

    /**
     * 初始化视图
     */
    private void initView(){

        flContent = new FrameLayout(getContext());
        ivMust = new AppCompatImageView(getContext());
        ivDel = new AppCompatImageView(getContext());
        ivSeal = new AppCompatImageView(getContext());

        FrameLayout.LayoutParams lpContent;
        FrameLayout.LayoutParams lpMust;
        FrameLayout.LayoutParams lpSeal;
        FrameLayout.LayoutParams lpDel;

        flContent.addView(ivSeal);
        flContent.addView(ivDel);
        addView(flContent);


        // The MATCH_PARENT and WRAP_CONTENT given here are overwritten at once by a fixed 110dp
        // square.
        lpContent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpContent.width = (int)YZMeasureUtils.dp2px(getContext(),110);
        lpContent.height = (int)YZMeasureUtils.dp2px(getContext(),110);
        lpContent.leftMargin = (int) leftMargin;
        lpContent.topMargin = (int)YZMeasureUtils.dp2px(getContext(),14);
        lpContent.bottomMargin = (int)YZMeasureUtils.dp2px(getContext(),14);
        flContent.setLayoutParams(lpContent);


        lpMust= new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpMust.width = (int)YZMeasureUtils.dp2px(getContext(),6);
        lpMust.height = (int)YZMeasureUtils.dp2px(getContext(),6);
        lpMust.leftMargin = (int)YZMeasureUtils.dp2px(getContext(),6);
        lpMust.topMargin = (int)YZMeasureUtils.dp2px(getContext(),14);
        ivMust.setLayoutParams(lpMust);
        ivMust.setImageResource(R.drawable.ui_ic_input_must);
        ivMust.setVisibility(GONE);
        addView(ivMust);


        lpSeal = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        ivSeal.setLayoutParams(lpSeal);
        ivSeal.setScaleType(ImageView.ScaleType.FIT_XY);

        // Width and height are overwritten to 18dp. With gravity END and FrameLayout's default top
        // placement, the badge sits in the slot's top-end corner.
        lpDel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        lpDel.width = (int)YZMeasureUtils.dp2px(getContext(),18);
        lpDel.height = (int)YZMeasureUtils.dp2px(getContext(),18);
        lpDel.gravity = Gravity.END;
        ivDel.setImageResource(R.drawable.base_ic_sign_del);
        ivDel.setLayoutParams(lpDel);

        // The first draw happens while sealPicture is still null, which shows the placeholder.
        updateSeal();

        flContent.setOnClickListener(v -> onLabelClick());
        ivDel.setOnClickListener(v -> onDelClick());
    }

    private void onDelClick(){
        if(!editable){
            return;
        }
        // An empty string lets onLabelClick open the selector again, because TextUtils.isEmpty
        // treats "" as empty.
        sealPicture = "";
        updateSeal();
    }

    private void onLabelClick(){

        if(!editable){
            return;
        }

        // Once a seal is set, tapping the slot does nothing; the badge must be used to remove it
        // first.
        if(!TextUtils.isEmpty(sealPicture)){
            return;
        }

        // The lambda parameter shadows the field, so the field is assigned through the qualified
        // this.
        SealOption.Companion.getInstance().moveToSealSelect(getContext(), defaultSeals, false, sealPicture -> {
            YZSheetSealInputView.this.sealPicture = sealPicture;
            updateSeal();
        });

    }

    /**
     * 设置可编辑
     * @param enable  是否可编辑
     */
    public void setSealEditable(boolean enable){
        // The flag changes both click behavior and, through updateSeal, whether the badge and seal
        // image are active.
        editable = enable;
        updateSeal();
    }

    /**
     * 设置默认印章
     * @param defaultSeals defaultSeals
     */
    public void setDefaultSeals(List<String> defaultSeals) {
        this.defaultSeals = defaultSeals;
    }

    private void updateSeal(){

        if(ivSeal == null || ivDel == null){
            return;
        }

        // When editable, the badge shows only if a picture is set. When not editable, the badge is
        // always hidden and the seal image disabled, while the picture or placeholder still shows.
        if(editable){
            ivSeal.setEnabled(true);
            if(YZTextUtils.isNull(sealPicture)){
                ivSeal.setImageResource(R.drawable.sheet_ic_seal);
                ivDel.setVisibility(GONE);
            }else {
                YZImageLoader.load(sealPicture,ivSeal);
                ivDel.setVisibility(VISIBLE);
            }
        }else {
            ivDel.setVisibility(GONE);
            ivSeal.setEnabled(false);
            if(YZTextUtils.isNull(sealPicture)){
                ivSeal.setImageResource(R.drawable.sheet_ic_seal);
            }else {
                YZImageLoader.load(sealPicture,ivSeal);
            }
        }
    }

    /***
     * 设置印章图片
     * @param sealPicture sealPicture
     */
    public void setSealPicture(String sealPicture){
        // Any value is accepted, including null or "". updateSeal decides between placeholder and
        // image.
        this.sealPicture = sealPicture;
        updateSeal();
    }

    /**
     * Returns null until a seal is set or chosen, and "" after the delete badge is used.
     */
    public String getSealPicture(){
        return sealPicture;
    }
}
