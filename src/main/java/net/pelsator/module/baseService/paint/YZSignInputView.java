/*
 * Signature input box for forms: a 160x90dp area shows either an add icon or the loaded signature
 * picture, with an 18dp delete button in its top-right corner and an optional required marker.
 * Tapping an empty, editable box opens a screen through SignOptions. If the cache already holds a
 * user signature, that screen is the signature preview; otherwise it is the signature editor. The
 * callback result becomes signPicture. Every state change goes through updateSign, which maps
 * editable and signPicture onto the image, its enabled flag and the delete button.
 */
package net.pelsator.module.baseService.paint;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import net.pelsator.lib.base.cache.AppBaseCache;
import net.pelsator.lib.common.util.YZMeasureUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;
import net.pelsator.module.baseService.R;

/**
 * <签名输入框>
 */
public class YZSignInputView extends FrameLayout {

    private AppCompatImageView ivMust;
    private AppCompatImageView ivDel;
    private AppCompatImageView ivSign;
    private FrameLayout flContent;
    //左边间距
    private int leftMargin = (int) YZMeasureUtils.dp2px(getContext(), 15);
    private String signPicture;
    private boolean editable = true;

    public YZSignInputView(Context context) {
        this(context, null);
    }

    public YZSignInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZSignInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttr must run first because initView copies leftMargin into the content box's layout
        // params.
        initAttr(attrs);
        initView();
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.base_sign_view);
        // The attribute is read as a plain integer and used as pixels, while the fallback is 15dp
        // converted to pixels.
        leftMargin = ta.getInt(R.styleable.base_sign_view_leftMargin, (int) YZMeasureUtils.dp2px(getContext(), 15));
        ta.recycle();
    }

    private void initView() {
        flContent = new FrameLayout(getContext());
        ivMust = new AppCompatImageView(getContext());
        ivDel = new AppCompatImageView(getContext());
        ivSign = new AppCompatImageView(getContext());
        //添加内容
        flContent.addView(ivSign);
        flContent.addView(ivDel);
        //添加到根View中
        addView(flContent);
        addView(ivMust);
        //说明参数
        LayoutParams paramsSign = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Fixed 160x90dp box with 14dp above and below; these values override the sizes passed to
        // the constructor.
        paramsSign.width = (int) YZMeasureUtils.dp2px(getContext(), 160);
        paramsSign.height = (int) YZMeasureUtils.dp2px(getContext(), 90);
        paramsSign.leftMargin = leftMargin;
        paramsSign.topMargin = (int) YZMeasureUtils.dp2px(getContext(), 14);
        paramsSign.bottomMargin = (int) YZMeasureUtils.dp2px(getContext(), 14);
        flContent.setLayoutParams(paramsSign);
        //必填星号
        LayoutParams paramsMust = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsMust.width = (int) YZMeasureUtils.dp2px(getContext(), 6);
        paramsMust.height = (int) YZMeasureUtils.dp2px(getContext(), 6);
        paramsMust.leftMargin = (int) YZMeasureUtils.dp2px(getContext(), 6);
        paramsMust.topMargin = (int) YZMeasureUtils.dp2px(getContext(), 14);
        ivMust.setLayoutParams(paramsMust);
        ivMust.setImageResource(R.drawable.ui_ic_input_must);
        ivMust.setVisibility(GONE);
        //设置签名图片
        LayoutParams paramsPicture = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ivSign.setLayoutParams(paramsPicture);
        ivSign.setScaleType(ImageView.ScaleType.FIT_XY);
        //设置删除按钮
        LayoutParams paramsDel = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramsDel.width = (int) YZMeasureUtils.dp2px(getContext(), 18);
        paramsDel.height = (int) YZMeasureUtils.dp2px(getContext(), 18);
        // END with no vertical gravity puts the delete button in the box's top-right corner. It is
        // drawn over the picture because it was added after ivSign.
        paramsDel.gravity = Gravity.END;
        ivDel.setImageResource(R.drawable.base_ic_sign_del);
        ivDel.setLayoutParams(paramsDel);

        updateSign();
        flContent.setOnClickListener(v -> onLabelClick());
        // The delete button is a child of flContent, so its own listener handles taps on it
        // instead of the box's listener.
        ivDel.setOnClickListener(v -> onDelClick());
    }

    private void onDelClick() {
        if (editable) {
            // Clears the picture and redraws; when the box is not editable the tap is ignored.
            signPicture = "";
            updateSign();
        }
    }

    private void onLabelClick() {
        if (editable) {
            //预览签名界面
            if (!TextUtils.isEmpty(AppBaseCache.getInstance().getUserSignature())) {
                if (TextUtils.isEmpty(signPicture)){
                    // The lambda parameter shadows the field, so this.signPicture is what stores
                    // the result.
                    SignOptions.getInstance().moveToSignPreview(getContext(),signPicture -> {
                        this.signPicture = signPicture;
                        updateSign();
                    });

                }
            }else if (TextUtils.isEmpty(signPicture)) {
                //进入编辑界面
                SignOptions.getInstance().moveToSignEdit(getContext(), new SignEditCallBack() {
                    @Override
                    public void onResult(String signPicture) {
                        // Qualified with YZSignInputView.this because the parameter of the same
                        // name shadows the field.
                        YZSignInputView.this.signPicture = signPicture;
                        updateSign();
                    }
                });
            }
        }
    }

    public void setSignEditable(boolean editable) {
        this.editable = editable;
        updateSign();
    }


    private void updateSign() {
        if (ivSign == null || ivDel == null) {
            return;
        }
        // Editable: the image is enabled and delete is shown only with a picture. Read-only: the
        // image is disabled and delete is always hidden, but the picture or add icon is still
        // drawn.
        if (editable) {
            ivSign.setEnabled(true);
            if (YZTextUtils.isNull(signPicture)) {
                ivSign.setImageResource(R.drawable.base_ic_sign_add);
                ivDel.setVisibility(GONE);
            } else {
                YZImageLoader.load(signPicture, ivSign);
                ivDel.setVisibility(VISIBLE);
            }
        } else {
            ivDel.setVisibility(GONE);
            ivSign.setEnabled(false);
            if (YZTextUtils.isNull(signPicture)) {
                ivSign.setImageResource(R.drawable.base_ic_sign_add);
            } else {
                YZImageLoader.load(signPicture, ivSign);
            }
        }
    }

    public void setSignPicture(String signPicture) {
        this.signPicture = signPicture;
        updateSign();
    }

    public String getSignPicture() {
        return signPicture;
    }
}
