/*
 * Shows a bottom-anchored, full-width text entry dialog whose confirm button passes the typed
 * string to a CallBack and then closes it. init inflates the layout and looks up the three views
 * in the constructor, so the setters work before show. On create the window is sized and the
 * buttons are wired; show focuses the field and raises the keyboard after 200 ms; dismiss hides
 * the keyboard before closing. Every setter checks editText for null and does nothing when the
 * layout lacks it.
 */
package net.pelsator.lib.ui.yzdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import net.pelsator.lib.ui.R;

public class YZInputDialog extends AppCompatDialog {
    private EditText editText;
    private View changeLineBtn;
    private View confirmBtn;

    private CallBack mCallBack;

    public interface CallBack {
        void confirmInput(String value);
    }

    /**
     * Applies YZInputDialogStyle and runs init at once, so the views exist right after
     * construction.
     */
    public YZInputDialog(Activity activty) {
        super(activty, R.style.YZInputDialogStyle);
        init();
    }

    private void init() {
        setCancelable(true);
        setContentView(R.layout.ui_dialog_input_text);
        editText = (EditText) findViewById(R.id.ui_et_input);
        changeLineBtn = findViewById(R.id.ui_iv_change_line);
        confirmBtn = findViewById(R.id.ui_iv_confirm);


    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window the placement step is skipped. Gravity BOTTOM with MATCH_PARENT width
        // pins the dialog along the screen's lower edge.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // lets the window interact with the soft keyboard
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        if(editText!=null) {
            // A missing button is simply left unwired.
            if (confirmBtn != null)
                confirmBtn.setOnClickListener(v -> {
                    // The callback is optional, and dismiss runs either way, so confirm always
                    // closes the dialog.
                    if (mCallBack != null)
                        mCallBack.confirmInput(editText.getText().toString());
                    dismiss();
                });
            if (changeLineBtn != null)
                changeLineBtn.setOnClickListener(v -> {
                    // Appends a newline, then moves the cursor to the end, because setText puts it
                    // back at the start. For example, "ab" becomes "ab\n" with the cursor at 3.
                    String changedStr = editText.getText().toString() + "\n";
                    editText.setText(changedStr);
                    editText.setSelection(editText.getText().toString().length());
                });
        }
    }

    @Override
    public void show() {
        super.show();
        if(editText!=null) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // The delay lets the window opened by super.show take focus before the keyboard is
            // requested. The cursor is then placed after any preset text.
            editText.postDelayed(() -> {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().toString().length());
            }, 200);
        }
    }

    @Override
    public void dismiss() {
        // Uses the field's window token while the window still exists, so the keyboard closes
        // along with the dialog.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * true shows the newline button and allows multiple lines; false removes the button from the
     * layout and forces a single line. A null Boolean throws when unboxed.
     */
    public void setCanChangeLine(Boolean canChangeLine) {
        if(changeLineBtn!=null)
            changeLineBtn.setVisibility(canChangeLine ? View.VISIBLE : View.GONE);
        if(editText!=null)
            editText.setSingleLine(!canChangeLine);

    }

    public void setInputType(int type) {
        if(editText!=null)
            editText.setInputType(type);
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void clear() {
        if(editText!=null)
            editText.setText("");
    }

    public void setInputFilter(InputFilter[] inputFilter) {
        if(editText!=null)
            editText.setFilters(inputFilter);

    }

    /**
     * An empty array also drops any length limit set by setMaxLength.
     */
    public void clearFilter() {
        if(editText!=null)
            editText.setFilters(new InputFilter[]{});
    }

    /**
     * Replaces every filter, including those from setInputFilter. A length of zero or less becomes
     * Integer.MAX_VALUE, which means no practical limit.
     */
    public void setMaxLength(int length) {
        if(editText!=null) {
            if (length > 0)
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            else
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        }
    }

    public void setText(String text) {
        if(editText!=null)
            editText.setText(text);
    }


}
