/*
 * Previews a text attachment by filling a TextView with the whole file decoded as UTF-8.
 * LocalFilePreviewFragment reads the "path" argument and calls show only when the file exists.
 */
package net.pelsator.module.attachment.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import net.pelsator.module.attachment.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Preview of a downloaded text attachment (the "path" argument): its text, scrollable.
 */
@Route(path = "/attach/preview/text")
public class TextFragment extends LocalFilePreviewFragment {

    /**
     * The bundle is expected to carry the "path" argument that the base class reads in onCreate.
     */
    public static TextFragment newInstance(Bundle bundle) {
        TextFragment fragment = new TextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.attach_fragment_text);
    }

    @Override
    protected void show(View view, File file) {
        // The whole file is read into memory at once; bytes that are not valid UTF-8 become
        // replacement characters. A read failure shows the same load-error message the base class
        // uses for a missing path.
        try {
            ((TextView) view.findViewById(R.id.attach_tv_text)).setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            showShort(R.string.attach_text_message_file_load_error);
        }
    }
}
