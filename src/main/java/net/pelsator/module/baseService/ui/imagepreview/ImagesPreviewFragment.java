/*
 * Fragment version of the image preview screen: it pages through images, shows an "n/total"
 * counter and lets the user save the current image. Its setup data comes from fragment arguments
 * under the same keys the activity reads from its intent. It works like ImagesPreviewActivity with
 * three differences: it finds its views through the host activity, it hides the counter when there
 * is only one image, and an image tap finishes the host activity. Saving goes through
 * ImageDownloadPresenter, which calls back saveSuccess or showError.
 */
package net.pelsator.module.baseService.ui.imagepreview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.base.ui.BaseFragment;
import net.pelsator.lib.common.util.YZToastManager;
import net.pelsator.lib.net.YZNetServer;
import net.pelsator.lib.ui.YZExtendViewPager;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;
import net.pelsator.module.baseService.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@Route(path = "/base/image_preview/fragment")
public class ImagesPreviewFragment extends BaseFragment<ImageDownloadPresenter> implements View.OnClickListener, IImageDownloadContract.IImageDownloadView {

    YZExtendViewPager vpImgPreview;
    TextView tvCurrentImageIndex;
    ImageView mImageView;
    TouchImageAdapter touchImageAdapter;
    private ArrayList<String> arrayList;
    private boolean isLocaled;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
         return createView(inflater,container,R.layout.base_activity_images_preview_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up through the host activity rather than the fragment's own view, so
        // these ids must be reachable in the activity's view hierarchy by the time onViewCreated
        // runs.
        vpImgPreview = (YZExtendViewPager) getActivity().findViewById(R.id.vp_img_preview);
        tvCurrentImageIndex = (TextView) getActivity().findViewById(R.id.tv_current_image_index);
        mImageView = (ImageView) getActivity().findViewById(R.id.iv_image_download);

        // getArguments must not return null here, so the fragment has to be created with an
        // arguments bundle holding the image list, type and index.
        arrayList = getArguments().getStringArrayList("imagesKey");

        int type = getArguments().getInt("typeKey", 0);
        // As in the activity, type 0 means local images, so the download button is hidden; any
        // other value shows it.
        isLocaled = type == 0 ? true : false;
        int index = getArguments().getInt("indexKey", 0);

        touchImageAdapter = new TouchImageAdapter(arrayList,type == 0 ? true : false);

        vpImgPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initIndex();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpImgPreview.setAdapter(touchImageAdapter);
        if(vpImgPreview != null){
            vpImgPreview.setCurrentItem(index);
        }
        // Sets the counter and its visibility for the starting page; the page listener handles
        // later changes.
        initIndex();
        mImageView.setOnClickListener(this);

        if(isLocaled){
            mImageView.setVisibility(View.GONE);
        }else {
            mImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ImageDownloadPresenter createPresenter() {
        return new ImageDownloadPresenter();
    }

    private void initIndex(){
        if(touchImageAdapter == null){
            return;
        }
        int count = touchImageAdapter.getCount();
        if(count == 0){
            return ;
        }
        StringBuilder s = new StringBuilder();
        // With current item 0 of 4 images the label reads "1/4".
        s.append(vpImgPreview.getCurrentItem()+1);
        s.append("/");
        s.append(count);
        tvCurrentImageIndex.setText(s.toString());
        // A single image needs no counter, so the label is hidden when the count is 1 and shown
        // for any larger count.
        if(count == 1){
            tvCurrentImageIndex.setVisibility(View.GONE);
        }else{
            tvCurrentImageIndex.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void saveSuccess() {
        YZToastManager.getInstance().showShort("保存成功");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_image_download){
            // A value with no path separator is expanded into a server URL by getPicUrl; any other
            // value is passed on as it is.
            String image = arrayList.get(vpImgPreview.getCurrentItem());
            String url ;
            if(!image.contains(File.separator)) {
                url = YZNetServer.getInstance().getPicUrl(image);
            }else{
                url = image;
            }
            presenter.savePhoto(url);
        }
    }

    class TouchImageAdapter extends PagerAdapter{

        private List<String> images;

        private boolean isLocal;

        public TouchImageAdapter(List<String> images,boolean isLocal) {
            this.images = images;
            this.isLocal = isLocal;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @RequiresApi
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Local and remote images go through the same loader call, so isLocal does not change
            // how a page loads.
            if(isLocal) {
                YZImageLoader.load(images.get(position), photoView);
            }else{
                YZImageLoader.load(images.get(position), photoView);
            }
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an image closes the whole host activity, not just this fragment, and
                    // plays the slide-out animation.
                    ImagesPreviewFragment.this.getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
                }
            });
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    ImagesPreviewFragment.this.getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
                }
            });

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

    }
}
