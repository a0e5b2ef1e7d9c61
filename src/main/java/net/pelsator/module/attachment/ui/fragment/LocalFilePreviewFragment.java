package net.pelsator.module.attachment.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseFragment;
import net.pelsator.module.attachment.R;

import java.io.File;

/**
 * A preview of a downloaded attachment (the "path" argument) that FilePreviewActivity shows: a missing path and a
 * missing file are told apart, and nothing is shown.
 */
abstract class LocalFilePreviewFragment extends BaseFragment {

    protected String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) path = getArguments().getString("path");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (TextUtils.isEmpty(path)) {
            showShort(R.string.attach_text_message_file_load_error);
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            showShort(R.string.base_file_not_find);
            return;
        }
        show(view, file);
    }

    /** Shows the file, which exists, in the fragment's view. */
    protected abstract void show(View view, File file);

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }
}
