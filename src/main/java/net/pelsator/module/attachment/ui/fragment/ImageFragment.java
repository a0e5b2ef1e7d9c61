/*
 * Shows a local image in a zoomable PhotoView and is routed as the image preview. It inflates its
 * own layout and relies on LocalFilePreviewFragment for the rest, overriding show to load the
 * inherited path into the PhotoView.
 */
package net.pelsator.module.attachment.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;
import net.pelsator.module.attachment.R;

import uk.co.senab.photoview.PhotoView;

@Route(path = "/attach/preview/image")
public class ImageFragment extends LocalFilePreviewFragment {


    public static ImageFragment newInstance(Bundle bundle) {
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, R.layout.attach_fragment_image);
        ivPhoto = (PhotoView) view.findViewById(R.id.attach_iv_photo);
        return view;
    }


    /**
     * Bound in onCreateView; show needs it set before loading.
     */
    PhotoView ivPhoto;

    @Override
    protected void show(View view, File file) {
        // Loads by the path field inherited from LocalFilePreviewFragment, through YZImageLoader.
        YZImageLoader.load(path, ivPhoto);
    }
}
