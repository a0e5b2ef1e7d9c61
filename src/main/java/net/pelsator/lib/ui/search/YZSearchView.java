/*
 * A composite search bar built on FrameLayout. It inflates a back icon, a cancel text, a search
 * icon, an edit text and a clear button, then styles them from XML attributes. Typing runs through
 * onTextChanged, which shows or hides the clear button and forwards the text to the query
 * listener; the keyboard's search action runs through onSubmitQuery. When both hasCancelText and
 * showCancelWithAnim are set, the cancel text starts at zero width, grows when the edit text gains
 * focus, and shrinks through hideCalcelWithAnim. The constructor order matters: init must find the
 * views before initStyle styles them, and initViewAnim reads the flags that initStyle sets.
 */
package net.pelsator.lib.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import net.pelsator.lib.ui.R;

public class YZSearchView extends FrameLayout{


    private Context context;
    private ViewGroup mRoot;
    private AppCompatImageView mBack;
    /**
     * Package-private so TvCancelAnimatorListener can switch its visibility during the grow
     * animation.
     */
    View tvCancel;
    private ViewGroup searchBar;
    private ImageButton mClear;

    private AppCompatEditText mSearchEditText;
    private ImageView mSearchIcon;
    private OnQueryTextListener mOnQueryTextListener;

    /**
     * True only while clearFocus runs, so requestFocus refuses any focus request made while the
     * view clears its focus.
     */
    private boolean mClearingFocus;
    private Editable mOldQuery;
    private Editable mCurrentQuery;

    /**
     * Both flags come from XML; only when both are true is the cancel text collapsed and animated
     * instead of simply shown or hidden.
     */
    private boolean showCancel;
    private boolean showCancelAnim;

    private int searchIconPaddingLeft;
    private int searchIconPaddingRight;


    public YZSearchView(@NonNull Context context) {
        this(context, null);
    }

    public YZSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run first because initStyle and initViewAnim dereference the views it looks up,
     * and initViewAnim depends on showCancel and showCancelAnim set by initStyle.
     */
    public YZSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        initStyle(attrs, defStyleAttr);
        initViewAnim();
    }

    private void initStyle(AttributeSet attrs, int defStyleAttr) {
        // Turns on AppCompat loading of vector drawables from resource ids for the whole process,
        // before the icons below are set from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YZSearchView, defStyleAttr, 0);
        if(ta != null ){
            // setImeOption also forces plain text input and a single line; a SearchView inputType
            // attribute read further down runs later and replaces that input type.
            setImeOption(ta.getInt(R.styleable.YZSearchView_imeOptionsType, EditorInfo.IME_ACTION_SEARCH));

            showCancel = ta.getBoolean(R.styleable.YZSearchView_hasCancelText, false);
            showCancelAnim = ta.getBoolean(R.styleable.YZSearchView_showCancelWithAnim, false);

            // This only sets visibility; in animated mode initViewAnim then squeezes the width to
            // zero.
            setCancelTextVisible(showCancel);
            setSearchIconVisible(ta.getBoolean(R.styleable.YZSearchView_hasSearchIcon, true));
            if (ta.hasValue(R.styleable.YZSearchView_searchBackground)) {
                setBackground(ta.getDrawable(R.styleable.YZSearchView_searchBackground));
            }
            if (ta.hasValue(R.styleable.YZSearchView_searchIcon)) {
                setSearchIcon(ta.getResourceId(R.styleable.YZSearchView_searchIcon, R.drawable.ui_bg_dot));
            }
            // Defaults of 10dp and 8dp go through dp2px; at density 2.0, 10dp gives (int)(20 +
            // 0.5) = 20 px.
            searchIconPaddingLeft = (int) ta.getDimension(R.styleable.YZSearchView_searchIconPaddingLeft, YZSearchViewLayoutHelper.dp2px(context, 10));
            searchIconPaddingRight = (int) ta.getDimension(R.styleable.YZSearchView_searchIconPaddingRight, YZSearchViewLayoutHelper.dp2px(context, 8));
            setSearchIconPadding();
            if (ta.hasValue(R.styleable.YZSearchView_android_textColor)) {
                setTextColor(ta.getColor(R.styleable.YZSearchView_android_textColor, ContextCompat.getColor(context, android.R.color.black)));
            }
            if (ta.hasValue(R.styleable.YZSearchView_android_textColorHint)) {
                setHintTextColor(ta.getColor(R.styleable.YZSearchView_android_textColorHint, ContextCompat.getColor(context, R.color.common_text_color_gray_1)));
            }
            if (ta.hasValue(R.styleable.YZSearchView_android_hint)) {
                setHint(ta.getString(R.styleable.YZSearchView_android_hint));
            }
            // A second typed array reads the closeIcon and inputType attributes from the
            // SearchView styleable on the same attribute set; it is recycled before ta.
            TypedArray sta = context.obtainStyledAttributes(attrs, R.styleable.SearchView, defStyleAttr, 0);
            if(sta.hasValue(R.styleable.SearchView_closeIcon)){
                setClearIcon(sta.getResourceId(R.styleable.SearchView_closeIcon, R.drawable.ui_bg_dot));
            }
            if(sta.hasValue(R.styleable.SearchView_android_inputType)){
                setInputType(sta.getInteger(R.styleable.SearchView_android_inputType, InputType.TYPE_CLASS_TEXT));
            }
            sta.recycle();
            // fitsSystemWindows is read here, before ta is recycled on the next line.
            ViewCompat.setFitsSystemWindows(this, ta.getBoolean(R.styleable.YZSearchView_android_fitsSystemWindows, false));
            ta.recycle();
        }
    }

    /**
     * 初始化动画定义
     */
    private void initViewAnim() {
        // Saves the laid-out width for doShowCancel to grow back to, then sets the width to 0 so
        // the text takes no room until the edit text is focused.
        if(showCancel && showCancelAnim){
            cancelWidth = tvCancel.getLayoutParams().width; // 保存宽度
            tvCancel.getLayoutParams().width = 0;
            tvCancel.requestLayout();
        }
    }


    /**
     * Single-line mode keeps Enter from inserting a newline, so the keyboard's action key reaches
     * the editor action listener.
     */
    private void setImeOption(int imeOptions) {
        mSearchEditText.setImeOptions(imeOptions);
        mSearchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchEditText.setSingleLine(true);

    }

    public void setEditTextClickListener(OnClickListener listener){
        mSearchEditText.setOnClickListener(listener);
    }

    /**
     * Switches whether the edit text can take focus, then asks for focus; gaining it runs the
     * focus listener in initSearchView, which shows the keyboard and possibly the cancel text.
     */
    public void setEditTextFoucs(boolean flag){
        mSearchEditText.setFocusableInTouchMode(flag);
        mSearchEditText.setFocusable(flag);
        mSearchEditText.requestFocus();
    }

    //~~~~~初始化~~~~~
    private void init() {
        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ui_search_view, this, true);
        mRoot = (ViewGroup) findViewById(R.id.ui_root_search_bar);
        searchBar = (ViewGroup) findViewById(R.id.ui_search_bar);
        mBack = (AppCompatImageView) mRoot.findViewById(R.id.ui_action_iv_back);
        tvCancel = mRoot.findViewById(R.id.ui_action_tv_cancel);
        mSearchIcon = (ImageView)searchBar.findViewById(R.id.ui_action_search);
        mSearchEditText = (AppCompatEditText)searchBar.findViewById(R.id.ui_search_edit_text);
        mClear = (ImageButton)searchBar.findViewById(R.id.ui_action_clear);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onBackClickListner != null){
                    onBackClickListner.onBackClick();
                }
            }
        });
        // Emptying the text fires onTextChanged, which hides the clear button and reports "" to
        // the query listener; clearFocus then hides the keyboard before the cancel callback runs.
        tvCancel.setOnClickListener(v -> {
            mSearchEditText.setText("");
            clearFocus();
            if(onCancelListner != null){
                onCancelListner.onCancel();
            }
        });
        // The clear button only empties the text; focus and the keyboard stay as they are.
        mClear.setOnClickListener(v -> mSearchEditText.setText(""));
        initSearchView();
    }

    /**
     * Set only in animated mode by initViewAnim; it is the target width for the grow animation and
     * the start width for the shrink animation.
     */
    private int cancelWidth; // 取消按钮的原始宽度
    /**
     * Shrinks the cancel text from cancelWidth to 0 over 250 ms and makes it invisible at the
     * start. Does nothing unless it is currently marked shown.
     */
    private void doHideCancle(){
        if(!isShowCancel){
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(cancelWidth, 0);
        valueAnimator.addUpdateListener(animation -> {
            // 获取改变后的值
            int currentValue = (Integer)animation.getAnimatedValue();
            tvCancel.getLayoutParams().width = currentValue;
            tvCancel.requestLayout();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                tvCancel.setVisibility(INVISIBLE);
            }

        });
        valueAnimator.setDuration(250);
        valueAnimator.start();
        // The flag flips as soon as the animation starts, so a second call made before the
        // animation ends returns at once.
        isShowCancel = false;
    }

    /**
     * Grows the cancel text from 0 back to cancelWidth over 250 ms and marks it shown, so
     * doHideCancle can take it away again. Repeat calls while it is shown return at once.
     */
    private void doShowCancel(){
        if(isShowCancel){
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, cancelWidth);
        valueAnimator.addUpdateListener(animation -> {
            tvCancel.getLayoutParams().width = (Integer)animation.getAnimatedValue();
            tvCancel.requestLayout();
        });
        // This listener keeps the text invisible while its width grows and makes it visible once
        // the full width is reached.
        TvCancelAnimatorListener listener = new TvCancelAnimatorListener();
        listener.searchView = this;
        valueAnimator.addListener(listener);
        valueAnimator.setDuration(250);
        valueAnimator.start();
        isShowCancel = true;
    }

    /**
     * 只有在显示cancel，且设置了animation时，才执行隐藏动画
     */
    public void hideCalcelWithAnim(){
        // Without the animated mode the cancel text has no collapsed width to return to, so the
        // call is ignored.
        if(showCancel && showCancelAnim ){
            doHideCancle();
        }
    }

    //~~~~~边和搜索框~~~~~
    private boolean isShowCancel;
    private void initSearchView() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action submits; any other action returns false and gets the
                // editor's default handling, so a different imeOptionsType never reaches
                // onSubmitQuery from the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSubmitQuery();
                    return true;
                }
                return false;
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The qualifier is required because inside the anonymous TextWatcher the plain
                // name would resolve to its own four-argument onTextChanged.
                YZSearchView.this.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        mSearchEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the keyboard and, in animated mode, the cancel text. Losing
                // focus only hides the keyboard; the cancel text stays until hideCalcelWithAnim is
                // called.
                if(hasFocus){
                    // With the animated cancel, gaining focus brings the collapsed cancel text in.
                    if(showCancel && showCancelAnim){
                        doShowCancel();
                    }
                    YZSearchViewLayoutHelper.showInputMethod(mSearchEditText);
                }else{
                    YZSearchViewLayoutHelper.hideInputMethod(mSearchEditText);
                }

            }
        });
    }

    //~~~~~callback~~~~~

    public void setOnBackClickListner(OnBackClickListener onBackClickListner) {
        this.onBackClickListner = onBackClickListner;
    }

    private OnBackClickListener onBackClickListner;

    public interface OnBackClickListener{
        void onBackClick();
    }

    public void setOnCancelListner(OnCancelListener onCancelListner) {
        this.onCancelListner = onCancelListner;
    }

    private OnCancelListener onCancelListner;

    public interface OnCancelListener{
        void onCancel();
    }

    /**
     * 监听数据改变，是否显示清除按钮
     * @param s
     */
    private void onTextChanged(CharSequence s){
        // The text is read back from the edit text, so mCurrentQuery holds the live Editable, not
        // the CharSequence snapshot passed in.
        mCurrentQuery = mSearchEditText.getText();
        // Any character counts here, even a space: " " shows the clear button, while onSubmitQuery
        // would ignore it.
        if(!TextUtils.isEmpty(mCurrentQuery)){
            displayClearButton(true);
        }else{
            displayClearButton(false);
        }
        if (mOnQueryTextListener != null ) {
            // The listener's boolean result is ignored for text changes.
            mOnQueryTextListener.onQueryTextChange(s.toString());
        }
        mOldQuery = mCurrentQuery;
    }

    /**
     * 点击键盘搜索按钮后，用户回调
     */
    public void onSubmitQuery() {
        // Also public, so callers can submit without the keyboard. "  " has trimmed length 0 and
        // does nothing. "cat" calls onQueryTextSubmit("cat"): a false result, or no listener at
        // all, clears the text, and a true result keeps it.
        CharSequence query = mSearchEditText.getText();
        //query不为空时才回调，否则不回调
        if(query != null && TextUtils.getTrimmedLength(query) > 0){
            if (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(query.toString())) {
                // Clearing the text goes through onTextChanged, which hides the clear button and
                // reports "" to the listener.
                mSearchEditText.setText("");
            }
        }
    }

    private void displayClearButton(boolean isVisible){
        if(isVisible){
            mClear.setVisibility(VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden clear button gives its space back to the
            // edit text.
            mClear.setVisibility(GONE);
        }
    }
    /**
     * 设置搜索用户回调
     * @param listener
     */
    public void setOnQueryTextListener (OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }


    //~~~~~边和搜索框UI~~~~~

    public void setTextColor(int color){
        mSearchEditText.setTextColor(color);
    }
    public void setHintTextColor(int color){
        mSearchEditText.setHintTextColor(color);
    }
    public void setHint(CharSequence hint){
        mSearchEditText.setHint(hint);
    }
    public void setBackIcon(int iconResource){
        mBack.setImageResource(iconResource);
    }
    public void setClearIcon(int iconId){
        mClear.setImageResource(iconId);
    }
    public void setInputType(int inputType){
        mSearchEditText.setInputType(inputType);
    }

    private void setSearchIconPadding() {
        mSearchIcon.setPadding(searchIconPaddingLeft, 0, searchIconPaddingRight, 0);
    }

    /**
     * 设置搜索框内容
     * @param content
     */
    public void setEditTextContent(String content){
        mSearchEditText.setText(content);
        // setText fires onTextChanged first; the selection then puts the cursor after the last
        // character.
        mSearchEditText.setSelection(content.length());
    }

    public String getEditTextContent(){
        // The result is trimmed, so "  cat " comes back as "cat", while the field itself keeps its
        // spaces.
        return mSearchEditText.getText().toString().trim();
    }


    private void setSearchIcon(int resId) {
        mSearchIcon.setImageResource(resId);
    }

    //~~~~~清除焦点，请求焦点~~~~~

    @Override
    public void clearFocus() {
        // The flag is raised around super.clearFocus so that any focus request made during
        // clearing hits requestFocus below and is refused. The keyboard is hidden through this
        // view's window token.
        mClearingFocus = true;
        YZSearchViewLayoutHelper.hideInputMethod(this);
        super.clearFocus();
        mSearchEditText.clearFocus();
        mClearingFocus = false;
    }
    public void requestEditFocus(){
        mSearchEditText.requestFocus();
    }
    /** {@inheritDoc} */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests on the container are passed to the edit text, except during clearFocus or
        // when this view is not focusable; then they return false.
        if (mClearingFocus || (!isFocusable())) {
            return false;
        } else {
            return mSearchEditText.requestFocus(direction, previouslyFocusedRect);
        }
    }


    //~~~~~显示UI~~~~~

    public void setBackIconVisible(boolean isShow){
        if(isShow){
            mBack.setVisibility(VISIBLE);
        }else{
            mBack.setVisibility(GONE);
        }
    }


    private void setSearchIconVisible(boolean isShow){
        // The null check lets this run even if the inflated layout lacks the search icon view.
        if(mSearchIcon != null){
            if(isShow){
                mSearchIcon.setVisibility(VISIBLE);
            }else{
                mSearchIcon.setVisibility(GONE);
            }
        }

    }

    /**
     * In animated mode this does not restore the width that initViewAnim set to zero; only
     * doShowCancel grows it back.
     */
    public void setCancelTextVisible(boolean isShow){
        if(isShow){
            tvCancel.setVisibility(VISIBLE);
        }else{
            tvCancel.setVisibility(GONE);
        }
    }

    //~~~~~interface~~~~~

    public interface  OnQueryTextListener{
        /**
         * text改变的监听器
         * @param newText
         * @return
         */
        boolean onQueryTextChange(String newText);

        /**
         * submit(ime action)监听
         * @param query
         * @return
         */
        boolean onQueryTextSubmit(String query);
    }



}
