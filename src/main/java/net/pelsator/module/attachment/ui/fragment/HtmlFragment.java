/*
 * Displays a local file in a WebView that serves as the fragment's whole view. The path comes from
 * the "path" argument in onCreate and is turned into a file URI. That URI is loaded once the view
 * exists, and the WebView is destroyed and dropped when the view goes.
 */
package net.pelsator.module.attachment.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseFragment;

@Route(path = "/attach/preview/html")
public class HtmlFragment extends BaseFragment {
    private String path;

    /**
     * Created per view in onCreateView and set to null in onDestroyView, so it can be used only in
     * between.
     */
    WebView webView;

    public static HtmlFragment newInstance(Bundle bundle) {
        HtmlFragment fragment = new HtmlFragment();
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        webView = new WebView(getActivity());
        return webView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty or missing path leaves the WebView blank.
        if (!TextUtils.isEmpty(path)) {
            // Uri.fromFile gives a file-scheme URI, which is then loaded as a string.
            Uri uri = Uri.fromFile(new File(path));
            webView.loadUrl(String.valueOf(uri));
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }
}
