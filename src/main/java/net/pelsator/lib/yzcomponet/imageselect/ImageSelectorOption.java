/*
 * Chainable request for an image or video picker. from sets the launching Activity, choose sets
 * the media kind, and max sets the selection limit, which defaults to 9. forResult sets the
 * callback that will receive the chosen paths. The finished option goes to YZImageSelector, which
 * passes it to its strategy.
 */
package net.pelsator.lib.yzcomponet.imageselect;

import android.app.Activity;

import androidx.annotation.StyleRes;

/**
 * Usage: 图片选择器选项
 */

public class ImageSelectorOption {
    public int max = 9;//最多可选数量
    public String CapturePath;//拍照后得到的路径
    public Activity context;
    public boolean singleMediaType;//只显示单一媒体类型
    public enum MediaType {
        OFAll, OFIMAGE, OFVIDEO
    }
    /**
     * Stays null until choose is called.
     */
    public MediaType mediaType;
    public boolean countable;
    @StyleRes public int theme;
    public ImageSelectCallBack callBack;
    public boolean singleVideo;
    /**
     * Starts as true and has no setter here, so only code in this package can change it.
     */
    boolean isOriginal=true;
    public boolean isOriginal() {
        return isOriginal;
    }
    public ImageSelectorOption forResult(ImageSelectCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public ImageSelectorOption from(Activity context) {
        this.context = context;
        return this;
    }
    public ImageSelectorOption choose(MediaType mediaType){
        this.mediaType=mediaType;
        return this;
    }
    public ImageSelectorOption showSingleMediaType(boolean singleMediaType){
        this.singleMediaType=singleMediaType;
        return this;
    }
    public ImageSelectorOption countable(boolean countable){
        this.countable=countable;
        return this;
    }
    /**
     * The value is stored as given; zero or negative limits are not checked here.
     */
    public ImageSelectorOption max(int max){

        this.max=max;
        return this;
    }
    /**
     * 视频的单选
     * */
    public ImageSelectorOption singleVideo(boolean singleVideo) {
        this.singleVideo = singleVideo;
        return this;
    }

}
