/*
 * Full-screen activity that pages through a list of images and lets the user save the current one.
 * getCallingIntent packs the image list, a source type and a start index into extras, and onCreate
 * reads them back under the same keys to build a ViewPager adapter. A counter label shows the
 * current page as "n/total". The download button appears only for non-local images, and it passes
 * the current image's URL to ImageDownloadPresenter, which calls back saveSuccess or showError.
 * Tapping an image closes the screen.
 */
package net.pelsator.module.baseService.ui.imagepreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import net.pelsator.lib.base.cache.AppBaseCache;
import net.pelsator.lib.base.ui.BaseActivity;
import net.pelsator.lib.common.util.YZToastManager;
import net.pelsator.lib.net.YZNetServer;
import net.pelsator.lib.ui.YZExtendViewPager;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;
import net.pelsator.module.baseService.R;

import uk.co.senab.photoview.PhotoView;

@Route(path = "/base/image_preview")
public class ImagesPreviewActivity extends BaseActivity<ImageDownloadPresenter> implements View.OnClickListener,IImageDownloadContract.IImageDownloadView{

    YZExtendViewPager vpImgPreview;
    TextView tvCurrentImageIndex;
    ImageView mImageView;

    TouchImageAdapter touchImageAdapter;

    private ArrayList<String> arrayList;

    private boolean isLocaled;

    /**
     * Type 0 marks the images as local, which hides the download button; the list is copied into
     * an ArrayList because putStringArrayListExtra only accepts that type.
     */
    public static Intent getCallingIntent(Context context,int type, List<String> urls, int position){
        Intent intent = new Intent(context, ImagesPreviewActivity.class);
        intent.putExtra("typeKey", type);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(urls);
        intent.putStringArrayListExtra("imagesKey",arrayList);
        intent.putExtra("indexKey", position);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBaseCache.getInstance();
        createView(R.layout.base_activity_images_preview, 0, false);

        vpImgPreview = (YZExtendViewPager) findViewById(R.id.vp_img_preview);
        tvCurrentImageIndex = (TextView) findViewById(R.id.tv_current_image_index);
        mImageView = (ImageView) findViewById(R.id.iv_image_download);

        arrayList = getIntent().getStringArrayListExtra("imagesKey");

        int type = getIntent().getIntExtra("typeKey", 0);
        // Any type other than 0 counts as remote and shows the download button below.
        isLocaled = type == 0 ? true : false;
        int index = getIntent().getIntExtra("indexKey", 0);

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
        // Sets the label for the starting page directly, since the page listener only updates it
        // on later page changes.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after finishing so the screen slides out to the bottom; image taps use the same
        // exit animation.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
    }

    private void initIndex(){
        if(touchImageAdapter == null){
            return;
        }
        // With no images the label is left unchanged.
        int count = touchImageAdapter.getCount();
        if(count == 0){
            return ;
        }
        StringBuilder s = new StringBuilder();
        // The pager index is zero-based, so with current item 2 of 5 images the label reads "3/5".
        s.append(vpImgPreview.getCurrentItem()+1);
        s.append("/");
        s.append(count);
        tvCurrentImageIndex.setText(s.toString());

    }

    @Override
    public void saveSuccess() {
        YZToastManager.getInstance().showShort("保存成功");
    }


    /**
     * Pages the image list with one zoomable PhotoView per page; the pager tracks each page by its
     * view object.
     */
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
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return view == object;
        }

        @RequiresApi
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is created for each page and removed again in destroyItem.
            PhotoView photoView = new PhotoView(container.getContext());
            YZImageLoader.load(images.get(position), photoView);
            photoView.setOnClickListener(v ->{
                    ImagesPreviewActivity.this.finish();
                    overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
            });
            // Both a plain click and a photo tap close the activity with the slide-out animation.
            photoView.setOnPhotoTapListener((v, x, y) -> {
                    ImagesPreviewActivity.this.finish();
                    overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
            });

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_image_download){
            // A value with no path separator is treated as a server file name and expanded by
            // getPicUrl; any other value is used as the URL as it is.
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
}
