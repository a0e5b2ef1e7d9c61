/*
 * Holds one selectable list entry as plain fields plus a mutable selected flag, and makes it
 * passable between Android components through Parcelable. Each constructor fills a different
 * subset of fields, and the rest keep Java defaults: null strings, zero numbers, false flags.
 * writeToParcel and the Parcel constructor move every field in one fixed order. Equality and
 * hashing look only at id and name, and the category and moudleId getters turn null into an empty
 * string.
 */
package net.pelsator.lib.ui.select;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class BaseSelectItem implements Parcelable,YZSelectItem {

    /**
     * Together with name, this is the only state equals and hashCode compare.
     */
    private String id ;

    private String name;

    private String type;

    private int icon;

    private boolean isSelected = false;

    private int textColor;

    /**
     * Kept as a long and written to the Parcel with writeLong, so the read side must use readLong
     * at the same position.
     */
    private long textSize;

    private int order;

    private boolean showIcon;

    private String category;

    private String moudleId;

    public BaseSelectItem(String id, String name, boolean isSelected, String category, String moudleId) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
        this.category = category;
        this.moudleId = moudleId;
    }

    public BaseSelectItem(String id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    public BaseSelectItem(String name, int textColor) {
        this.name = name;
        this.textColor = textColor;
    }

    public BaseSelectItem(String id, String name, String type, int textColor) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.textColor = textColor;
    }

    public BaseSelectItem(String id, String name, String type, int textColor, int icon) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.textColor = textColor;
        this.icon = icon;
    }

    public BaseSelectItem(String id, String name, int order, boolean showIcon) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.showIcon = showIcon;
    }

    public BaseSelectItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * showIcon comes first because a (String, String, boolean) constructor already exists for
     * isSelected, and the leading boolean is what picks this overload.
     */
    public BaseSelectItem(boolean showIcon, String id, String name ) {
        this.id = id;
        this.name = name;
        this.showIcon = showIcon;
    }

    public BaseSelectItem(String name, int textColor, long textSize) {
        this.name = name;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public BaseSelectItem(String id, String name, int textColor, long textSize) {
        this.id = id;
        this.name = name;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one side must
     * be added at the same position on the other, or every later value is read from the wrong
     * slot.
     */
    protected BaseSelectItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        isSelected = in.readByte() != 0;
        textColor = in.readInt();
        order = in.readInt();
        showIcon = in.readByte() != 0;
        textSize=in.readLong();
        category = in.readString();
        moudleId = in.readString();
        icon = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        // Booleans travel as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(textColor);
        dest.writeInt(order);
        dest.writeByte((byte) (showIcon ? 1 : 0));
        dest.writeLong(textSize);
        dest.writeString(category);
        dest.writeString(moudleId);
        dest.writeInt(icon);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild items, and arrays of items, from a
     * Parcel.
     */
    public static final Creator<BaseSelectItem> CREATOR = new Creator<BaseSelectItem>() {
        @Override
        public BaseSelectItem createFromParcel(Parcel in) {
            return new BaseSelectItem(in);
        }

        @Override
        public BaseSelectItem[] newArray(int size) {
            return new BaseSelectItem[size];
        }
    };

    @Override
    public String getName() {
        return name;
    }
    @Override
    public String getType(){
        return type;
    }
    @Override
    public int getIcon(){
        return icon;
    }
    @Override
    public int getTextColor(){
        return textColor;
    }

    public int getOrder() {
        return order;
    }


    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setOrder(int order) {
        this.order = order;
    }
    public boolean isShowIcon() {
        return showIcon;
    }
    @Override
    public long getTextSize() {
        return textSize;
    }

    /**
     * Only id and name count, so two items that differ only in isSelected, order or colors are
     * equal. The getClass check means a subclass instance never equals a plain BaseSelectItem.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseSelectItem selectItem = (BaseSelectItem) o;
        return Objects.equals(id, selectItem.id) && Objects.equals(name, selectItem.name);
    }


    /**
     * Hashes the same two fields equals compares, so equal items land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

  /**
   * Null becomes "", so callers can compare or display the value without a null check.
   */
  public   String getCategory(){
        return category ==null?"":category;
  }
  public   String getMoudleId(){
        return moudleId ==null?"":moudleId;
  }
}
