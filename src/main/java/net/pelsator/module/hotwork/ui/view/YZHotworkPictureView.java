/*
 * A FrameLayout that hosts a media fragment. On construction it adds an inner container with 15dp
 * side and 14dp top and bottom margins and gives it a random id. When the context is an Activity,
 * it also adds a new HotworkMediaFragment into that container. setEditable, getMedias and
 * setMedias forward to the fragment, so the surrounding screen reads and writes media through this
 * view. onMeasure measures each child again, with its margins, after the default pass.
 */
package net.pelsator.module.hotwork.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.module.baseService.entity.media.VoMedia;
import net.pelsator.module.hotwork.ui.fragment.HotworkMediaFragment;

public class YZHotworkPictureView extends android.widget.FrameLayout {

    /**
     * All three constructors chain to the one that calls initView, so this is created even when
     * the context is not an Activity and the fragment never gets attached.
     */
    private HotworkMediaFragment hotworkMediaFragment;
    public YZHotworkPictureView(@NonNull Context context) {
        this(context,null);
    }

    public YZHotworkPictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public YZHotworkPictureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){

        // The fragment transaction finds its container by this id, so it is set on the container
        // before the add is committed.
        int id = new Random().nextInt(Integer.MAX_VALUE);
        FrameLayout imageLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin =(int) YZMeasureUtils.dp2px(getContext(),15);
        layoutParams.rightMargin =(int) YZMeasureUtils.dp2px(getContext(),15);
        layoutParams.topMargin =(int) YZMeasureUtils.dp2px(getContext(),14);
        layoutParams.bottomMargin =(int) YZMeasureUtils.dp2px(getContext(),14);
        // Added first with default params; setLayoutParams below then replaces them with the
        // margined ones.
        addView(imageLayout);
        Log.e("addView","Image");
        imageLayout.setId(id);
        imageLayout.setLayoutParams(layoutParams);
        hotworkMediaFragment = new HotworkMediaFragment();
        // Without an Activity no fragment manager is reached, so the fragment is created but never
        // placed in the container; commit() schedules the add rather than running it at once.
        if(getContext() instanceof Activity){
            android.app.FragmentTransaction transaction = ((Activity)getContext()).getFragmentManager().beginTransaction();
            transaction.add(id,hotworkMediaFragment).commit();
        }

        FrameLayout.LayoutParams layoutParamsText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsText.width =(int) YZMeasureUtils.dp2px(getContext(),6);
        layoutParamsText.height =(int) YZMeasureUtils.dp2px(getContext(),6);
        layoutParamsText.leftMargin =(int) YZMeasureUtils.dp2px(getContext(),6);
        layoutParamsText.topMargin =(int) YZMeasureUtils.dp2px(getContext(),14);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the default pass, each child is measured again with the specs given to this view,
        // less its margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        View childView;
        for(int i=0;i<count;i++){
            childView = getChildAt(i);
            measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    public void setEditable(boolean editable) {
        if (hotworkMediaFragment == null) {
            return;
        }
        hotworkMediaFragment.setEdit(editable);
    }

    public List<VoMedia> getMedias(){
        if (hotworkMediaFragment == null) {
            // Returns a fresh empty list rather than null when no fragment is held.
            return new ArrayList<>();
        }
        return hotworkMediaFragment.getLocalMedia();
    }

    public void setMedias(List<VoMedia> medias){
        if (hotworkMediaFragment == null) {
            return;
        }
        hotworkMediaFragment.setDatas(medias);
    }
}
