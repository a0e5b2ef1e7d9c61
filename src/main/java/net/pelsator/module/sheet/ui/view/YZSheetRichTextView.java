/*
 * TextView that renders HTML strings and makes their links tappable through the LinkMovementMethod
 * set in the constructor.
 */
package net.pelsator.module.sheet.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class YZSheetRichTextView extends AppCompatTextView {

    public YZSheetRichTextView(Context context) {
        this(context, null);
    }

    public YZSheetRichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZSheetRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置内容
     *
     * @param content content
     */
    public void setRichText(CharSequence content) {
        // Null or empty content returns early and leaves the previous text on screen; it does not
        // clear it.
        if (content == null || content.length() == 0) {
            return;
        }
        // The string is parsed with the single-argument Html.fromHtml, and the resulting spans
        // keep their link targets.
        setText(Html.fromHtml(content.toString()));
    }
}
