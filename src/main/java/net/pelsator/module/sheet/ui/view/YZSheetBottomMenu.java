/*
 * A bottom toolbar for editing one spreadsheet cell, built as a LinearLayout that inflates its own
 * layout. It toggles bold, underline and wrap, and switches between three mutually exclusive
 * areas: an attachment panel, a font/colour/size/alignment panel, and a text-edit row with the
 * soft keyboard. The two panels are swapped in and out of one container, llMenuContent. The
 * selected state of each toolbar icon records which area is open, and opening one area closes the
 * others first. Every user choice goes to the single SheetMenuCallBack; events that arrive before
 * setSheetMenuCallBack are dropped.
 */
package net.pelsator.module.sheet.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.pelsator.lib.common.util.YZUIUtils;
import net.pelsator.lib.ui.YZRecyclerViewMargin;
import net.pelsator.module.sheet.R;
import net.pelsator.module.sheet.ui.view.adapter.YZSheetColorPickAdapter;
import net.pelsator.module.sheet.ui.view.adapter.YZSheetFontSizePickAdapter;

public class YZSheetBottomMenu extends LinearLayout {
    public enum HAlignEnum{
        HAlign_Left,HAlign_Middle,HAlign_Right
    }
    public enum VAlignEnum{
        VAlign_Top,VAlign_Center,VAlign_Bottom
    }

    /**
     * Attachment panel, inflated detached and only attached to llMenuContent while shown;
     * setIsFromCost replaces it with a different layout.
     */
    private View llMenuContentAdd;
    private View llMenuContentFont;
    private View llMenuContentEditText;
    private AppCompatImageView ivMenuAdd;
    private AppCompatImageView ivMenuFont;
    private AppCompatImageView ivMenuBold;
    private AppCompatImageView ivMenuLine;
    private AppCompatImageView ivMenuWrap;
    private AppCompatImageView ivMenuKeyBoard;
    /**
     * Container that holds at most one panel at a time; it is GONE whenever it is empty.
     */
    private LinearLayout llMenuContent;
    private RecyclerView rvMenuContentFontPick;//字色
    private RecyclerView rvMenuContentSolidPick;//表格底色
    private RecyclerView rvMenuContentFontSizePick;//字体大小
    private RadioGroup rgSheetHAlign;
    private RadioGroup rgSheetVAlign;
    private AppCompatEditText etContent;
    private SheetMenuCallBack sheetMenuCallBack;
    /**
     * Stays false during construction, because initView runs from the constructor before any
     * setter can run.
     */
    private boolean mIsFromCost;

    public YZSheetBottomMenu(Context context) {
        this(context, null);
    }

    public YZSheetBottomMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZSheetBottomMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the layout params are set explicitly on the next line
        // before addView.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.sheet_layout_menu_bottom, null);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        ivMenuAdd = root.findViewById(R.id.sheet_iv_sheet_menu_add);
        ivMenuFont = root.findViewById(R.id.sheet_iv_sheet_menu_font) ;
        ivMenuBold = root.findViewById(R.id.sheet_iv_sheet_menu_bold) ;
        ivMenuLine = root.findViewById(R.id.sheet_iv_sheet_menu_line) ;
        ivMenuWrap = root.findViewById(R.id.sheet_iv_sheet_menu_wrap) ;
        ivMenuKeyBoard = root.findViewById(R.id.sheet_iv_sheet_menu_keyboard) ;
        addView(root);


        llMenuContent = root.findViewById(R.id.sheet_ll_menu_bottom_content);

        ivMenuAdd.setOnClickListener(v -> showHideMenuAdd());
        ivMenuFont.setOnClickListener(v -> showHideMenuFont());
        ivMenuBold.setOnClickListener(v -> showHideMenuBold());
        ivMenuLine.setOnClickListener(v -> showHideMenuLine());
        ivMenuWrap.setOnClickListener(v -> showHideMenuWrap());

        ivMenuKeyBoard.setOnClickListener(v -> showHideKeyBoard());
        llMenuContentEditText = root.findViewById(R.id.sheet_ll_root_edit);
        ImageView ivNextLine = llMenuContentEditText.findViewById(R.id.sheet_iv_bottom_next_line);
        etContent = llMenuContentEditText.findViewById(R.id.sheet_et_bottom_edit_view);
        // Consumes any editor action that carries a specific IME action, so the default handling
        // for that action does not run; line breaks come only from the next-line button.
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if((actionId & EditorInfo.IME_MASK_ACTION)!=EditorInfo.IME_ACTION_UNSPECIFIED){
                return true;
            }
            return false;
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for every change, including the programmatic setText calls in changeLine
                // and setDefaultText, and always passes the whole current text.
                if (sheetMenuCallBack!=null)sheetMenuCallBack.updateText(s.toString());
            }
        });
        ivNextLine.setOnClickListener(v -> changeLine());

        // Because mIsFromCost is still false here, the regular add layout is inflated;
        // setIsFromCost swaps in the cost layout later if needed.
        if (mIsFromCost){
            llMenuContentAdd = LayoutInflater.from(getContext()).inflate(R.layout.sheet_layout_menu_cost_add, null);
        }else {
            llMenuContentAdd = LayoutInflater.from(getContext()).inflate(R.layout.sheet_layout_menu_add, null);
        }
        llMenuContentAdd.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run after llMenuContentAdd is inflated, because it looks up the panel's buttons
        // inside that view.
        setListener();

        llMenuContentFont = LayoutInflater.from(getContext()).inflate(R.layout.sheet_layout_menu_font, null);
        llMenuContentFont.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rvMenuContentSolidPick = llMenuContentFont.findViewById(R.id.sheet_rv_solid_pick);
        rvMenuContentFontPick = llMenuContentFont.findViewById(R.id.sheet_rv_font_pick);
        rvMenuContentFontSizePick = llMenuContentFont.findViewById(R.id.sheet_rv_font_size_pick);
        rgSheetHAlign = llMenuContentFont.findViewById(R.id.sheet_rg_h_align);
        rgSheetVAlign = llMenuContentFont.findViewById(R.id.sheet_rg_v_align);
        // Only the three known radio ids reach the callback; the -1 reported by clearCheck matches
        // no branch and is ignored.
        rgSheetHAlign.setOnCheckedChangeListener((group, checkedId) -> {
            if (sheetMenuCallBack==null)return;

            if (checkedId==R.id.sheet_rb_halign_left){
                sheetMenuCallBack.onHAlignPick(HAlignEnum.HAlign_Left);
            }else if (checkedId==R.id.sheet_rb_halign_middle){
                sheetMenuCallBack.onHAlignPick(HAlignEnum.HAlign_Middle);
            }else if (checkedId==R.id.sheet_rb_halign_right){
                sheetMenuCallBack.onHAlignPick(HAlignEnum.HAlign_Right);
            }
        });
        rgSheetVAlign.setOnCheckedChangeListener((group, checkedId) -> {
            if (sheetMenuCallBack==null)return;

            if (checkedId==R.id.sheet_rb_valign_top){
                sheetMenuCallBack.onVAlignPick(VAlignEnum.VAlign_Top);
            }else if (checkedId==R.id.sheet_rb_valign_center){
                sheetMenuCallBack.onVAlignPick(VAlignEnum.VAlign_Center);
            }else if (checkedId==R.id.sheet_rb_valign_bottom){
                sheetMenuCallBack.onVAlignPick(VAlignEnum.VAlign_Bottom);
            }
        });

        rvMenuContentFontPick.addItemDecoration(YZRecyclerViewMargin.create(14));
        rvMenuContentSolidPick.addItemDecoration(YZRecyclerViewMargin.create(14));

        // Six columns per row, and the grid does not scroll vertically on its own.
        rvMenuContentFontPick.setLayoutManager(new GridLayoutManager(getContext(),6){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvMenuContentSolidPick.setLayoutManager(new GridLayoutManager(getContext(),6){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvMenuContentFontSizePick.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));


        YZSheetColorPickAdapter fontPickAdapter = YZSheetColorPickAdapter.getFontPickColorAdapter(getContext());
        fontPickAdapter.setOnItemClickListener((item, position) -> {
            // The adapter item holds a colour resource id, which changeColor turns into a
            // "#rrggbb" string before it reaches the callback.
            if (sheetMenuCallBack!=null)sheetMenuCallBack.onFontColorPick(changeColor(item.getValue()));
        });
        rvMenuContentFontPick.setAdapter(fontPickAdapter);

        YZSheetColorPickAdapter solidPickAdapter = YZSheetColorPickAdapter.getSolidPickColorAdapter(getContext());
        rvMenuContentSolidPick.setAdapter(solidPickAdapter);
        solidPickAdapter.setOnItemClickListener((item, position) -> {
            if (sheetMenuCallBack!=null)sheetMenuCallBack.onSolidColorPick(changeColor(item.getValue()));
        });

        YZSheetFontSizePickAdapter fontSizePickAdapter = YZSheetFontSizePickAdapter.getPickFontSizeAdapter(getContext());
        fontSizePickAdapter.setOnItemClickListener((item, position) -> {
            // Size values are stored as strings and parsed here; a non-numeric value would throw
            // NumberFormatException from inside the click handler.
            if (sheetMenuCallBack!=null)sheetMenuCallBack.onFontSizePick(Integer.parseInt(item.getValue()));
        });
        rvMenuContentFontSizePick.setAdapter(fontSizePickAdapter);
    }



    /**
     * Binds the buttons of whichever add layout is current. It has to be called again after every
     * re-inflation, because the new view has fresh, unbound buttons.
     */
    private void setListener() {
        ImageView ivCamer = llMenuContentAdd.findViewById(R.id.sheet_iv_sheet_menu_add_camera);
        ImageView ivPhoto = llMenuContentAdd.findViewById(R.id.sheet_iv_sheet_menu_add_photo);
        ImageView ivSign = llMenuContentAdd.findViewById(R.id.sheet_iv_sheet_menu_add_sign);
        ImageView ivSeal = llMenuContentAdd.findViewById(R.id.sheet_iv_sheet_menu_add_seal);
        ImageView bgMenuLink = llMenuContentAdd.findViewById(R.id.sheet_bg_menu_associate_system);

        ivCamer.setOnClickListener(v -> {
            if (sheetMenuCallBack!=null)sheetMenuCallBack.onTakeShoot();
        });
        ivPhoto.setOnClickListener(v -> {
            if (sheetMenuCallBack!=null)sheetMenuCallBack.onGetSysytemPhoto();
        });
        ivSign.setOnClickListener(v -> {
            if (sheetMenuCallBack!=null)sheetMenuCallBack.onSign();
        });
        ivSeal.setOnClickListener(v -> {
            if (sheetMenuCallBack!=null)sheetMenuCallBack.onSeal();
        });
        // The link button is looked up and null-checked, so an add layout without it is still
        // accepted.
        if (bgMenuLink != null) {
            bgMenuLink.setOnClickListener(v -> {
                if (sheetMenuCallBack!=null)sheetMenuCallBack.onLinkPick();
            });
        }
    }

    /**
     * Always appends the newline at the end of the text, whatever the cursor position, then moves
     * the cursor to the end. The setText call also triggers updateText.
     */
    private void changeLine() {
        String before = etContent.getText().toString();
        StringBuilder afterBuilder = new StringBuilder(before);
        afterBuilder.append("\n");
        String after = afterBuilder.toString();
        etContent.setText(after);
        etContent.setSelection(after.length());
    }

    private void showHideKeyBoard() {
        if (ivMenuKeyBoard==null)return;
        if (ivMenuKeyBoard.isSelected()){
            hideMenuKeyBoard();
        }else {
            showMenuKeyBoard();
        }
    }

    /**
     * Public so the host can open the edit row directly. The icon's selected flag guards against
     * repeat calls, and both panels are hidden because the edit row lives outside llMenuContent.
     */
    public void showMenuKeyBoard() {
        if (!ivMenuKeyBoard.isSelected()){
            ivMenuKeyBoard.setSelected(true);
            YZUIUtils.showSoftKeyboard(etContent, getContext());
            llMenuContentEditText.setVisibility(VISIBLE);
            hideMenuAdd();
            hideMenuFont();
        }
    }
    /**
     * 隐藏键盘, 以及底部菜单键盘视图
     */
    private void hideMenuKeyBoard() {
        // Only acts when the keyboard area is marked open. It also empties llMenuContent, which is
        // why callers must run it before showing a new panel.
        if (ivMenuKeyBoard.isSelected()){
            ivMenuKeyBoard.setSelected(false);
            hideMenuContent();
            YZUIUtils.hideFocesViewKeyboard(getContext(), etContent);
            llMenuContentEditText.setVisibility(GONE);
        }
    }

    /**
     * Flips the icon state and reports the new state. Example: unselected becomes selected, so the
     * callback receives true.
     */
    private void showHideMenuWrap() {
        if (ivMenuWrap==null)return;
        if (ivMenuWrap.isSelected()){
            ivMenuWrap.setSelected(false);
        }else {
            ivMenuWrap.setSelected(true);
        }
        if (sheetMenuCallBack!=null)sheetMenuCallBack.onWrapPick(ivMenuWrap.isSelected());
    }



    private void showHideMenuLine() {
        if (ivMenuLine==null)return;
        if (ivMenuLine.isSelected()){
            ivMenuLine.setSelected(false);
        }else {
            ivMenuLine.setSelected(true);
        }
        if (sheetMenuCallBack!=null)sheetMenuCallBack.onUnderLinePick(ivMenuLine.isSelected());
    }

    private void showHideMenuBold() {
        if (ivMenuBold==null)return;
        if (ivMenuBold.isSelected()){
            ivMenuBold.setSelected(false);
        }else {
            ivMenuBold.setSelected(true);
        }
        if (sheetMenuCallBack!=null)sheetMenuCallBack.onTextBold(ivMenuBold.isSelected());
    }

    private void showHideMenuFont() {
        if (ivMenuFont==null)return;
        if (ivMenuFont.isSelected()){
            hideMenuFont();
        }else {
            showMenuFont();
        }
    }

    /**
     * Order matters here: hideMenuKeyBoard empties llMenuContent, so calling it after
     * showMenuContent would remove the font panel just added.
     */
    private void showMenuFont() {
        hideMenuAdd();
        hideMenuKeyBoard();
        ivMenuFont.setSelected(true);
        showMenuContent(llMenuContentFont);
    }

    private void hideMenuFont(){
        // Clears the whole container, not only the font panel. This is harmless because at most
        // one panel is ever attached.
        ivMenuFont.setSelected(false);
        hideMenuContent();
    }
    /**
     * 点击添加菜单选项时调用
     */
    private void showHideMenuAdd(){
        if (ivMenuAdd==null)return;
        if (ivMenuAdd.isSelected()){//当前添加菜单显示
            hideMenuAdd();
        }else {//当前添加菜单隐藏
            showMenuAdd();
        }
    }

    /**
     * Example: with the font panel open, hideMenuFont empties the container and sets it GONE, so
     * showMenuContent then finds no children and makes it visible again.
     */
    private void showMenuAdd() {
        hideMenuFont();
        hideMenuKeyBoard();
        ivMenuAdd.setSelected(true);
        showMenuContent(llMenuContentAdd);
    }

    private void hideMenuAdd(){
        ivMenuAdd.setSelected(false);
        hideMenuContent();
    }

    /**
     * 隐藏底部Menu选项内容
     */
    private void hideMenuContent(){
        // Returns early when the container is already empty, which makes repeated hide calls from
        // the show methods cheap no-ops.
        if (llMenuContent ==null)return;
        if (llMenuContent.getChildCount()==0)return;

        llMenuContent.removeAllViews();
        llMenuContent.setVisibility(GONE);
    }


    /**
     * 显示底部Menu选项内容
     */
    private void showMenuContent(View menuContent){
        // Showing the panel that is already attached does nothing. Otherwise any other panel is
        // removed first, so the container never holds two panels and the detached view can be
        // re-added later.
        if (menuContent.getParent() == llMenuContent)return;
        if (llMenuContent.getChildCount()>0){
           llMenuContent.removeAllViews();
        }else {
            // Visibility only needs restoring when the container was empty, since hideMenuContent
            // sets it GONE only together with emptying it.
            llMenuContent.setVisibility(VISIBLE);
        }
        llMenuContent.addView(menuContent);
    }



    public void setSheetMenuCallBack(SheetMenuCallBack sheetMenuCallBack) {
        this.sheetMenuCallBack = sheetMenuCallBack;
    }



    /**
     * Only updates the icon so it reflects the current cell; unlike a tap, it does not call
     * onTextBold.
     */
    public void setMenuBold(boolean enable){
        if (ivMenuBold==null)return;
        ivMenuBold.setSelected(enable);
    }
    public void setMenuUnderline(boolean enable){
        if (ivMenuLine==null)return;
        ivMenuLine.setSelected(enable);
    }
    public void setMenuWrap(boolean enable){
        if (ivMenuWrap==null)return;
        ivMenuWrap.setSelected(enable);
    }
    /**
     * clearCheck fires the listener with -1, which is ignored, but check fires it again with the
     * chosen id. So a programmatic set still calls onHAlignPick when a callback is registered. A
     * null argument throws NullPointerException at the switch.
     */
    public void setMenuHAlign(HAlignEnum hae){
        if (rgSheetHAlign==null)return;
        rgSheetHAlign.clearCheck();
        switch (hae){
            case HAlign_Left:
                rgSheetHAlign.check(R.id.sheet_rb_halign_left);
                break;
            case HAlign_Middle:
                rgSheetHAlign.check(R.id.sheet_rb_halign_middle);
                break;
            case HAlign_Right:
                rgSheetHAlign.check(R.id.sheet_rb_halign_right);
                break;
        }
    }
    /**
     * Same flow as setMenuHAlign: after clearCheck, the check call reports the new value through
     * onVAlignPick.
     */
    public void setMenuVAlign(VAlignEnum vae){
        if (rgSheetVAlign==null)return;
        rgSheetVAlign.clearCheck();
        switch (vae){
            case VAlign_Top:
                rgSheetVAlign.check(R.id.sheet_rb_valign_top);
                break;
            case VAlign_Center:
                rgSheetVAlign.check(R.id.sheet_rb_valign_center);
                break;
            case VAlign_Bottom:
                rgSheetVAlign.check(R.id.sheet_rb_valign_bottom);
                break;
        }
    }
    /**
     * 将color的int值转化为 #000000形式的字符串
     */
    public String changeColor(int color){
        // getColor resolves the resource id to an ARGB int. The hex string's characters 2 to 8
        // drop the alpha byte, for example 0xFF1A2B3C gives "ff1a2b3c" and then "#1a2b3c". The
        // colour's alpha must be at least 0x10 so the string has eight digits; a shorter one makes
        // append throw IndexOutOfBoundsException.
        int rgb = getContext().getResources().getColor(color);
        StringBuilder builder = new StringBuilder();
        builder.append("#").append(Integer.toHexString(rgb), 2, 8);
        return builder.toString();
    }



    public void setFontSize(int fontSize){
    }
    /**
     * Implemented by the host. Each method is invoked from a click, check or text listener in this
     * view, and only while a callback is set.
     */
    public interface SheetMenuCallBack {
        void onTextBold(boolean isBold);
        void onUnderLinePick(boolean isUnderline);
        void onWrapPick(boolean isWrap);
        void onFontColorPick(String fontColor);
        void onSolidColorPick(String solidColor);
        void onFontSizePick(int fontSize);
        void onHAlignPick(HAlignEnum hae);
        void onVAlignPick(VAlignEnum vae);
        void updateText(String contentText);
        void onLinkPick();
        void onTakeShoot();
        void onGetSysytemPhoto();
        void onSign();
        void onSeal();
    }

    /**
     * @param defaultText 表格内默认显示的内容
     */
    public void setDefaultText(String defaultText) {
        // A null defaultText is not guarded: it would fail at defaultText.length(). Setting the
        // text also triggers updateText with the new value.
        if (etContent == null){
            return;
        }else {
            etContent.setText(defaultText);
            etContent.setSelection(defaultText.length());
        }
    }

    /**
     * Re-inflates and rebinds the add panel. If the old panel is showing at that moment, it stays
     * attached until the add menu is next hidden, and the next showMenuAdd attaches the new view.
     */
    public void setIsFromCost(boolean isFromCost) {
        mIsFromCost = isFromCost;
        if (mIsFromCost) {
            llMenuContentAdd = LayoutInflater.from(getContext()).inflate(R.layout.sheet_layout_menu_cost_add, null);
        }else {
            llMenuContentAdd = LayoutInflater.from(getContext()).inflate(R.layout.sheet_layout_menu_add, null);
        }
        setListener();

    }
}
