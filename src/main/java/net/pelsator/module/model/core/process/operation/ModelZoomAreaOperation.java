/*
 * Highlights a component bounded by up to four axis ids, using the first entity id gathered from
 * linked entities and an optional flag string. getModels collects the non-null models attached to
 * those entities. operation flattens every entity's id list, maps axis ids by position to top,
 * bottom, left and right, and calls hightLightComponentByAxis once when both axes and ids exist.
 * flag is assigned only by the Parcel constructor, and writeToParcel and that constructor must
 * keep the same field order.
 */
package net.pelsator.module.model.core.process.operation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.module.baseService.bimlink.control.BIMModelControl;
import net.pelsator.module.baseService.entity.link.VoLinkEntity;
import net.pelsator.module.baseService.entity.model.VoModel;

public class ModelZoomAreaOperation extends BaseModelOperation {
    /**
     * entities and axixIds are package-visible, so same-package code may assign them directly.
     */
    List<VoLinkEntity> entities;
    List<String> axixIds;
    private String flag;

    @Override
    public List<VoModel> getModels() {
        // Returns a new list, empty when entities is null.
        List<VoModel> models = new ArrayList<>();
        if(entities!=null){
            for(VoLinkEntity linkEntity:entities) {
                // Entities without an attached model are skipped.
                VoModel model = linkEntity.getModel();
                if(model!=null){
                    models.add(model);
                }
            }
        }
        return models;
    }

    @Override
    public void operation() {
        // Ids are concatenated in entity order and duplicates are kept; entities with null id
        // lists are skipped.
        List<String> uuidStrs = new ArrayList<>();
        if(entities!=null){
            for(VoLinkEntity entity:entities) {

                List<String> uuids = entity.getUuids();
                if(uuids!=null){
                    uuidStrs.addAll(uuids);
                }
            }
        }
        // The control is called only when at least one axis id and at least one entity id exist;
        // otherwise operation does nothing.
        if(axixIds!=null&&!axixIds.isEmpty()&&!uuidStrs.isEmpty()){
            String top =null;
            String bottom =null;
            String left =null;
            String right =null;
            // Position decides the side: index 0 is top, 1 bottom, 2 left, 3 right, and ids past
            // index 3 are ignored; for ["A","B"], top is "A", bottom is "B", and left and right
            // stay null.
            for(int i=0;i<axixIds.size();i++){
                String axix = axixIds.get(i);
                switch (i){
                    case 0:
                        top =axix;
                        break;
                    case 1:
                        bottom =axix;
                        break;
                    case 2:
                        left =axix;
                        break;
                    case 3:
                        right =axix;
                        break;
                }

            }
            // Null sides and a null flag become empty strings, and only the first gathered entity
            // id is passed.
            BIMModelControl.Companion.getInstance().hightLightComponentByAxis(top==null?"":top,bottom==null?"":bottom,left==null?"":left,right==null?"":right,uuidStrs.get(0),flag==null?"":flag);
       return;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as flag, entities, axixIds; the Parcel constructor reads in exactly this order.
        dest.writeString(flag);
        dest.writeTypedList(this.entities);
        dest.writeStringList(this.axixIds);
    }

    protected ModelZoomAreaOperation(Parcel in) {
        this.flag=in.readString();
        this.entities = in.createTypedArrayList(VoLinkEntity.CREATOR);
        this.axixIds = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ModelZoomAreaOperation> CREATOR = new Parcelable.Creator<ModelZoomAreaOperation>() {
        @Override
        public ModelZoomAreaOperation createFromParcel(Parcel source) {
            return new ModelZoomAreaOperation(source);
        }

        @Override
        public ModelZoomAreaOperation[] newArray(int size) {
            return new ModelZoomAreaOperation[size];
        }
    };
}
