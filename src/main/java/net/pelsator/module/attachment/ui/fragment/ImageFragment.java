package net.pelsator.module.attachment.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.ui.BaseFragment;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;
import net.pelsator.module.attachment.R;

import uk.co.senab.photoview.PhotoView;

@Route(path = "/attach/preview/image")
public class ImageFragment extends BaseFragment {

    private String path;


    public static ImageFragment newInstance(Bundle bundle) {
        ImageFragment fragment = new ImageFragment();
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

    /**
     * The PhotoView from the layout supports pinch zoom on the loaded image.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, R.layout.attach_fragment_image);
        ivPhoto = (PhotoView) view.findViewById(R.id.attach_iv_photo);
        return view;
    }


    PhotoView ivPhoto;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing path and a path to a nonexistent file are reported with different messages.
        // Neither case loads anything.
        if (TextUtils.isEmpty(path)) {
            showShort(R.string.attach_text_message_file_load_error);
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            showShort(R.string.base_file_not_find);
            return;
        }
        // Loading is delegated to the shared image loader with the local path.
        YZImageLoader.load(path, ivPhoto);
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }
}
