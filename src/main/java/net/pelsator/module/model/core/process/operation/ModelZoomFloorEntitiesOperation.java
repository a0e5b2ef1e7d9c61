/*
 * Reuses the parent's entity list, model lookup and Parcel format but zooms with
 * zoomToFloorEntities instead of zoomToEntities. Its only constructor takes a Parcel, so instances
 * come from CREATOR or that constructor.
 */
package net.pelsator.module.model.core.process.operation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.module.baseService.bimlink.control.BIMModelControl;
import net.pelsator.module.baseService.entity.link.VoLinkEntity;

public class ModelZoomFloorEntitiesOperation extends ModelZoomEntitiesOpreation {


    @Override
    public void operation() {
        // Same flattening as the parent: ids in entity order, duplicates kept, null id lists
        // skipped.
        List<String> uuidStrs = new ArrayList<>();
        if(entities!=null){
            for(VoLinkEntity entity:entities){
                List<String> uuids = entity.getUuids();
                if(uuids!=null){
                    uuidStrs.addAll(uuids);
                }
            }
        }
        BIMModelControl.Companion.getInstance().zoomToFloorEntities(uuidStrs,true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is exactly the parent's, just the entity list.
        super.writeToParcel(dest, flags);
    }

    protected ModelZoomFloorEntitiesOperation(Parcel in) {
        // The parent's Parcel constructor skips filterEntities, so setAllUuids is not called here
        // either.
        super(in);
    }

    /**
     * Its own CREATOR lets unparceling rebuild this subclass rather than the parent type.
     */
    public static final Parcelable.Creator<ModelZoomFloorEntitiesOperation> CREATOR = new Parcelable.Creator<ModelZoomFloorEntitiesOperation>() {
        @Override
        public ModelZoomFloorEntitiesOperation createFromParcel(Parcel source) {
            return new ModelZoomFloorEntitiesOperation(source);
        }

        @Override
        public ModelZoomFloorEntitiesOperation[] newArray(int size) {
            return new ModelZoomFloorEntitiesOperation[size];
        }
    };
}
