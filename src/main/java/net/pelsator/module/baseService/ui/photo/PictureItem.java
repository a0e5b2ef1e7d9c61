/*
 * Wraps one media path as a parcelable item and sorts it by file suffix into image, video or
 * other; the public constructor instead makes the "add" placeholder entry. A video item also gets
 * its duration, which is read from the file when the item is built. The static helpers check
 * whether a list holds any video or any image. getDefaultAdd hands out one lazily created
 * placeholder, so adapters can find and remove it by identity. The Parcel constructor reads the
 * type, path and duration in the same order that writeToParcel writes them.
 */
package net.pelsator.module.baseService.ui.photo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.pelsator.lib.common.util.DocumentUtils;
import net.pelsator.lib.common.util.YZFileUtils;
import net.pelsator.lib.common.util.YZTextUtils;

public class PictureItem implements Parcelable {
    private static final String TYPE_ADD = "add";
    private static final String TYPE_IMG = "image";
    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_OTHER = "unknow";
    /**
     * add, image, video or unknow
     */
    private String type;
    /**
     * Stays null for the add placeholder, because the public constructor sets only the type.
     */
    private String path;
    /**
     * Set only for video items and left at 0 for the other types.
     */
    private long duration;
    /**
     * Created on the first getDefaultAdd call and returned on every later call. Any list that
     * holds the placeholder therefore holds this same object.
     */
    private static PictureItem addItem;
    public PictureItem() {
        type = TYPE_ADD;
    }

    /**
     * The image check runs first and the video check second. A suffix that matches neither becomes
     * TYPE_OTHER, which both isImage and isVideo reject. Only a video pays the cost of reading the
     * media file for its duration.
     */
    private PictureItem(String path) {
        String postfix = YZTextUtils.getSuffix(path);

        if (DocumentUtils.isImage(postfix)) {
            type = TYPE_IMG;
        } else if (DocumentUtils.isVideo(postfix)) {
            type = TYPE_VIDEO;
            duration = YZFileUtils.getMediaDuration(path);
        } else {
            type = TYPE_OTHER;
        }
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
        // The constant is the receiver of equals, so a null type, as from a parcel, gives false
        // instead of throwing.
        return TYPE_VIDEO.equals(type);
    }

    public boolean isImage() {
        return TYPE_IMG.equals(type);
    }

    public static PictureItem valueOf(String pic) {
        return new PictureItem(pic);
    }

    public static PictureItem getDefaultAdd() {
        if (addItem == null) {
            addItem = new PictureItem();
        }
        return addItem;
    }

    public static boolean hasVideo(List<PictureItem> items) {
        // A null or empty list gives false. Otherwise the loop returns at the first match.
        if (items == null || items.isEmpty()) return false;
        for (PictureItem item : items) {
            if (item.isVideo()) return true;
        }
        return false;
    }

    public static boolean hasImage(List<PictureItem> items) {
        if (items == null || items.isEmpty()) return false;
        for (PictureItem item : items) {
            if (item.isImage()) return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the reads in the Parcel constructor, or the
        // fields swap values.
        dest.writeString(this.type);
        dest.writeString(this.path);
        dest.writeLong(this.duration);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A type written as null comes
     * back as null.
     */
    protected PictureItem(Parcel in) {
        this.type = in.readString();
        this.path = in.readString();
        this.duration = in.readLong();
    }

    public static final Creator<PictureItem> CREATOR = new Creator<PictureItem>() {
        @Override
        public PictureItem createFromParcel(Parcel source) {
            return new PictureItem(source);
        }

        @Override
        public PictureItem[] newArray(int size) {
            return new PictureItem[size];
        }
    };
}
