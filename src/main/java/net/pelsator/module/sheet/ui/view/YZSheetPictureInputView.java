/*
 * FrameLayout that hosts a SheetMediaFragment in a child container, plus a required marker that
 * starts hidden. The container gets a random id. When the context is an Activity, the fragment is
 * added into that container during construction through the framework fragment manager. The public
 * methods forward limits, grid span, editability, images and the result callback to the fragment.
 * When the fragment is absent they return early, or return an empty list. The container's left
 * margin comes from the sheet_seal_view styleable.
 */
package net.pelsator.module.sheet.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.module.baseService.entity.media.VoMedia;
import net.pelsator.module.baseService.media.MediaCallback;
import net.pelsator.module.sheet.R;
import net.pelsator.module.sheet.ui.fragment.SheetMediaFragment;

public class YZSheetPictureInputView extends FrameLayout {

    /**
     * Left margin of the media container in pixels, taken from the attribute or defaulting to
     * 15dp.
     */
    private int leftMargin;

    private AppCompatImageView ivMust;
    SheetMediaFragment sheetMediaFragment;
    /**
     * Random value in [0, Integer.MAX_VALUE) used as the container view id and as the fragment
     * container id. It is package-private so SheetFragmentAdder can read it.
     */
    int contentId = 0;
    private boolean editable = true;

    public YZSheetPictureInputView(Context context) {
        this(context, null);
    }

    public YZSheetPictureInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZSheetPictureInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

    private void initView(){
        Random random = new Random();
        contentId = random.nextInt(Integer.MAX_VALUE);
        FrameLayout flContent = new FrameLayout(getContext());
        ivMust = new AppCompatImageView(getContext());
        FrameLayout.LayoutParams lpContent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpContent.leftMargin = (int) leftMargin;
        lpContent.rightMargin = (int)YZMeasureUtils.dp2px(getContext(),15);
        lpContent.topMargin = (int)YZMeasureUtils.dp2px(getContext(),14);
        lpContent.bottomMargin = (int)YZMeasureUtils.dp2px(getContext(),14);
        this.addView(flContent);
        Log.e("addView","Image");
        // The id must be set before the commit: the transaction runs asynchronously and finds its
        // container by this id.
        flContent.setId(contentId);

        flContent.setLayoutParams(lpContent);
        sheetMediaFragment=new SheetMediaFragment();
        // If the context is not an Activity, nothing is added, but sheetMediaFragment is still
        // created, so the forwarding methods still reach it.
        if (getContext() instanceof Activity)
          ((Activity) getContext()).getFragmentManager()
                .beginTransaction().add(contentId,sheetMediaFragment).commit();
        FrameLayout.LayoutParams lpMust = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpMust.width = (int)YZMeasureUtils.dp2px(getContext(),6);
        lpMust.height = (int)YZMeasureUtils.dp2px(getContext(),6);
        lpMust.leftMargin = (int)YZMeasureUtils.dp2px(getContext(),6);
        lpMust.topMargin = (int)YZMeasureUtils.dp2px(getContext(),14);
        ivMust.setLayoutParams(lpMust);
        ivMust.setImageResource(R.drawable.ui_ic_input_must);
        // GONE here, unlike the INVISIBLE marker in the text input, so the marker takes no space
        // while hidden.
        ivMust.setVisibility(GONE);
        addView(ivMust);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal FrameLayout measure, each child is measured again with its margins
        // against the same specs. The dimensions set by super stay as they are.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i=0;i<childCount;i++){
            View view = getChildAt(i);
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }




    public  void setLimitImage(int max){
        // sheetMediaFragment is assigned in the constructor, so these guards only fail if it is
        // used before construction finishes.
        if (sheetMediaFragment==null)return;
           sheetMediaFragment.setMaxSize(max);
    }
    public void setGridSpan(int span){
        if (sheetMediaFragment==null)return;
        sheetMediaFragment.setGridiSpan(span);
    }
    public void setEditable(boolean editable){

        if(sheetMediaFragment==null)return;
        // Only the fragment receives the flag; the editable field of this view is not changed.
        sheetMediaFragment.setEdit(editable);
    }

    public  List<String> getImages(){
        if (sheetMediaFragment==null)return new ArrayList<>();
        // Returns whatever list the fragment provides. The empty fallback is a new list each time.
        return sheetMediaFragment.getImages();
    }
    public List<VoMedia> getImageMedias(){
        if (sheetMediaFragment==null)return new ArrayList<>();
        return sheetMediaFragment.getImagesLocalMedia();
    }
    public void setImages(List<String> imageS)       {
        if (sheetMediaFragment==null)return ;
        sheetMediaFragment.setImages(imageS);
    }

    public void setResultCallBack(MediaCallback callBack){

        if (sheetMediaFragment==null)return ;
        sheetMediaFragment.setCallResultBack(callBack);

    }

}
