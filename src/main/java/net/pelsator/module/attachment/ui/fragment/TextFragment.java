package net.pelsator.module.attachment.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseFragment;
import net.pelsator.module.attachment.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Preview of a downloaded text attachment (the "path" argument): its text, scrollable.
 */
@Route(path = "/attach/preview/text")
public class TextFragment extends BaseFragment {

    private String path;

    public static TextFragment newInstance(Bundle bundle) {
        TextFragment fragment = new TextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) path = getArguments().getString("path");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.attach_fragment_text);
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
        try {
            ((TextView) view.findViewById(R.id.attach_tv_text)).setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            showShort(R.string.attach_text_message_file_load_error);
        }
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }
}
