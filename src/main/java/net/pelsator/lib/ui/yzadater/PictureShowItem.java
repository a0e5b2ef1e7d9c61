/*
 * Describes one cell of a picker grid: a local or network image or video, or the placeholder "add"
 * slot, and carries it between Android components as a Parcelable. valueOf reads the path suffix
 * and, for a video suffix, fetches duration and thumbnail before calling the main constructor,
 * which picks the type and the LOCAL or NET tag. The no-argument constructor builds the add slot,
 * which getDefaultAdd shares as one lazily created static instance. hasVideo and hasImage scan a
 * list for either type, and writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package net.pelsator.lib.ui.yzadater;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import net.pelsator.lib.common.util.DocumentUtils;
import net.pelsator.lib.common.util.YZFileUtils;
import net.pelsator.lib.common.util.YZTextUtils;

public class PictureShowItem implements Parcelable {
    private String type;
    private String path;//uri
    private String videoThumnail;//视频缩略图
    private long duration;//视频时长
    private boolean isOringin;//是否原图
    private String tag;//标签

    public String getTag() {
        return tag;
    }

    /**
     * Shared add placeholder. equals is not overridden, so lists find it with contains and remove
     * by identity, and this one instance is what they match.
     */
    private static PictureShowItem addItem;

    /**
     * Builds the add placeholder: only type is set, so path, tag and thumbnail stay null and
     * isImage and isVideo both return false.
     */
    public PictureShowItem() {
        type = TYPE_ADD;
    }

    /**
     * A path containing the file separator is LOCAL and its type comes from the suffix. Any other
     * path is NET and its type comes from duration alone, e.g. duration 0 gives image and 15 gives
     * video. A null or empty path returns at once, leaving every field at its default, type
     * included (null).
     */
    public PictureShowItem(String path, int duration, String videoThumnail,boolean isOringin) {
        if(TextUtils.isEmpty(path)){
            return;
        }
          if(path.contains(File.separator)){
              tag="LOCAL";
              String suffix= YZTextUtils.getSuffix(path);
              if (DocumentUtils.isImage(suffix)) {
                  this.type = TYPE_IMAGE;
              } else if (DocumentUtils.isVideo(suffix)) {
                  this.type = TYPE_VIDEO;
                  this.duration = duration;
              } else {
                  // Neither image nor video, so isImage and isVideo both return false and the
                  // adapter's path and media getters skip this item.
                  this.type = "unknow";
              }
          }else{
              tag="NET";
              if (duration==0){
                  type=TYPE_IMAGE;
              }else{
                  type=TYPE_VIDEO;
              }
              this.duration=duration;
          }
        this.isOringin=isOringin;
        this.videoThumnail = videoThumnail;
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equals(type);
    }

    public boolean isImage() {
        return TYPE_IMAGE.equals(type);
    }

public boolean isOringin(){
    return isOringin;
}
    public String getVideoThumnail() {
        return videoThumnail;
    }

    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_ADD = "add";

    /**
     * Only a video suffix triggers the duration and thumbnail lookups; other paths keep duration 0
     * and an empty thumbnail. For a network path this duration then decides the type: a non-zero
     * value gives a video, 0 gives an image. The long duration is narrowed to int for the
     * constructor.
     */
    public static PictureShowItem valueOf(String path,boolean isOringin) {
        int duration=0;
        String thumnail="";
        String suffix= YZTextUtils.getSuffix(path);
        if(DocumentUtils.isVideo(suffix)){
            duration = (int) YZFileUtils.getMediaDuration(path);
            thumnail=YZFileUtils.getMediaThumbnailPath(path);
        }
        return new PictureShowItem(path,duration,thumnail,isOringin);
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static PictureShowItem getDefaultAdd() {
        if (addItem == null) {
            addItem = new PictureShowItem();
        }
        return addItem;
    }

    /**
     * 判断PictureShowItem的list内是否已经有视频存在
     *
     * @param pictureItems PictureShowItem的list集合
     * @return 如果包含video类型的PictureShowItem则返回true，否则返回false
     */
    public static boolean hasVideo(List<PictureShowItem> pictureItems) {
        if (pictureItems == null || pictureItems.isEmpty()) {
            return false;
        }
        for (PictureShowItem pictureItem : pictureItems) {
            if (pictureItem.isVideo()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same scan as hasVideo but for the image type. A null or empty list gives false, and add or
     * unknown-type items never count.
     */
    public static boolean hasImage(List<PictureShowItem> pictureItems) {
        if (pictureItems == null || pictureItems.isEmpty()) {
            return false;
        }
        for (PictureShowItem pictureItem : pictureItems) {
            if (pictureItem.isImage()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in the Parcel constructor; the boolean travels as one
     * byte, 1 for true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.path);
        dest.writeString(this.videoThumnail);
        dest.writeString(this.tag);
        dest.writeLong(this.duration);
        dest.writeByte(this.isOringin ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; any non-zero byte restores
     * isOringin as true.
     */
    protected PictureShowItem(Parcel in) {
        this.type = in.readString();
        this.path = in.readString();
        this.videoThumnail = in.readString();
        this.tag = in.readString();
        this.duration = in.readLong();
        this.isOringin = in.readByte() != 0;
    }

    /**
     * Parcelable needs this to rebuild single items and arrays from a Parcel.
     */
    public static final Creator<PictureShowItem> CREATOR = new Creator<PictureShowItem>() {
        @Override
        public PictureShowItem createFromParcel(Parcel source) {
            return new PictureShowItem(source);
        }

        @Override
        public PictureShowItem[] newArray(int size) {
            return new PictureShowItem[size];
        }
    };
}
