/*
 * A picture descriptor passed between Android components as a Parcelable. The public constructor
 * sets only the tag; the other fields are filled when rebuilding from a Parcel. writeToParcel and
 * the Parcel constructor must keep the same four-string order.
 */
package net.pelsator.lib.ui.yzadater.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VoPicture implements Parcelable {
    private String picture;
    private String thumbnail;
    private String path;
    private String tag;

    public VoPicture(String tag) {
        this.tag = tag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTag() {
        return tag;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the reads in the Parcel constructor; swapping either side puts
        // values into the wrong fields.
        dest.writeString(this.picture);
        dest.writeString(this.thumbnail);
        dest.writeString(this.path);
        dest.writeString(this.tag);
    }

    protected VoPicture(Parcel in) {
        this.picture = in.readString();
        this.thumbnail = in.readString();
        this.path = in.readString();
        this.tag = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<VoPicture> CREATOR = new Parcelable.Creator<VoPicture>() {
        @Override
        public VoPicture createFromParcel(Parcel source) {
            return new VoPicture(source);
        }

        @Override
        public VoPicture[] newArray(int size) {
            return new VoPicture[size];
        }
    };
}
