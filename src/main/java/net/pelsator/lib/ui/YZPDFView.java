/*
 * A RelativeLayout that pairs a PDF viewer with a page counter text. loadFile checks that the path
 * names an existing file that is not a directory, then sets up and starts the viewer, and the
 * viewer's page-change callback keeps the counter text up to date.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.File;

public class YZPDFView extends RelativeLayout {

    private PDFView pdfView;

    private TextView tvPage;

    /**
     * Passed as defaultPage; nothing here changes it, so loading starts at page 0, the first page.
     */
    private int pageNumber = 0;

    public YZPDFView(Context context) {
        this(context, null);
    }


    public YZPDFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YZPDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.ui_pdf_view, this);
        pdfView = view.findViewById(R.id.ui_pdf_view);
        tvPage = view.findViewById(R.id.ui_tv_page_info);
    }


    /**
     * page is zero-based, so page 0 of 12 shows "1/12".
     */
    OnPageChangeListener onPageChangeListener = (page, pageCount) -> tvPage.setText(page + 1 + "/" + pageCount);
    /**
     * Load completion and page scrolling are registered with the viewer but not acted on.
     */
    OnLoadCompleteListener onLoadCompleteListener = nbPages -> {

    };
    OnPageScrollListener onPageScrollListener = (page, positionOffset) -> {

    };

    public void loadFile(String path) {

        // An empty path, a missing file or a directory returns without loading, so the viewer
        // keeps whatever it showed before.
        if (TextUtils.isEmpty(path)) return;

        File file = new File(path);
        if (!file.exists() || file.isDirectory()) return;

        pdfView.fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange(onPageChangeListener)
                .enableAnnotationRendering(true)
                .onLoad(onLoadCompleteListener)
                .onPageScroll(onPageScrollListener)
                .load();
    }


}
