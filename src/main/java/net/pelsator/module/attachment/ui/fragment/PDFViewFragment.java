/*
 * Shows a local PDF in a YZPDFView taken from the fragment's layout. The path is read from the
 * "path" argument in onCreate, the view is bound in onCreateView, and the file is loaded in
 * onViewCreated. These steps rely on that lifecycle order, and the fragment has no presenter.
 */
package net.pelsator.module.attachment.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseFragment;
import net.pelsator.lib.ui.YZPDFView;
import net.pelsator.module.attachment.R;

@Route(path = "/attach/preview/pdf")
public class PDFViewFragment extends BaseFragment {

    private String path;

    public static PDFViewFragment newInstance(Bundle bundle) {
        PDFViewFragment fragment = new PDFViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            path = getArguments().getString("path");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, R.layout.attach_fragment_pdf);
        pdfView = (YZPDFView) view.findViewById(R.id.attach_pdf_view);
        return view;
    }

    /**
     * Bound in onCreateView and needed by onViewCreated to load the file.
     */
    YZPDFView pdfView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // path is null when no arguments were given, and it is passed to loadFile as it is.
        pdfView.loadFile(path);
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }
}
