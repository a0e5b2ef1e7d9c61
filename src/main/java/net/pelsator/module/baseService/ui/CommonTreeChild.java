/*
 * A selectable leaf with an id, key, name and selected flag, which can travel in a Bundle or
 * Intent as a Parcelable. Equality and hash use only id and key, so a child whose name or
 * selection changes stays equal to its old self in sets and maps.
 */
package net.pelsator.module.baseService.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A leaf of a CommonTreeAdapter tree, which can be ticked while the tree is in select mode.
 * Children with the same id and key are equal.
 */
public class CommonTreeChild implements Parcelable {

    public String id;
    public String key;
    public String name;
    protected boolean selected;

    public CommonTreeChild(String id, String key, String name, boolean selected) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.selected = selected;
    }

    protected CommonTreeChild(Parcel in) {
        // Reads the fields in the order writeToParcel writes them: id, key, name, then the flag
        // byte. A change to one order must be made to the other.
        this(in.readString(), in.readString(), in.readString(), in.readByte() != 0);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(key);
        dest.writeString(name);
        // The flag travels as one byte, 1 or 0, and is read back as true for any non-zero value.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommonTreeChild)) {
            return false;
        }
        CommonTreeChild that = (CommonTreeChild) o;
        // Tolerates nulls, so two children with null ids and equal keys are equal. Because the
        // check uses instanceof, a subclass instance can also equal a CommonTreeChild.
        return (id == null ? that.id == null : id.equals(that.id)) && (key == null ? that.key == null : key.equals(that.key));
    }

    @Override
    public int hashCode() {
        // Matches equals. For example, id "a" and key null give 31 * 97 + 0 = 3007, whatever the
        // name or selection.
        return 31 * (id == null ? 0 : id.hashCode()) + (key == null ? 0 : key.hashCode());
    }

    public static final Creator<CommonTreeChild> CREATOR = new Creator<CommonTreeChild>() {
        @Override
        public CommonTreeChild createFromParcel(Parcel in) {
            return new CommonTreeChild(in);
        }

        @Override
        public CommonTreeChild[] newArray(int size) {
            return new CommonTreeChild[size];
        }
    };
}
