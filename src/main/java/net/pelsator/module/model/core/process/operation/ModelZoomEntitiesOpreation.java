/*
 * Wraps a list of linked entities and zooms the model view to all of their entity ids. The public
 * constructor also gathers those ids, removes duplicates while keeping first-seen order and hands
 * them to setAllUuids on the control singleton. getModels collects the entities' non-null models.
 * The Parcel constructor does not run that filtering step.
 */
package net.pelsator.module.model.core.process.operation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.pelsator.module.baseService.bimlink.control.BIMModelControl;
import net.pelsator.module.baseService.entity.link.VoLinkEntity;
import net.pelsator.module.baseService.entity.model.VoModel;

/**
 *分析包含uuids数据的操作
 */
public class ModelZoomEntitiesOpreation extends BaseModelOperation {
    /**
     * Package-visible so the floor subclass can read it in its own operation.
     */
    List<VoLinkEntity> entities;



    public ModelZoomEntitiesOpreation(List<VoLinkEntity> entities) {
        this.entities = entities;
        // Constructing an instance therefore changes singleton state immediately, before operation
        // runs.
        filterEntities();
    }
    private void filterEntities(){
        List<String> uuids =new ArrayList<>();
        // Null or empty input leaves setAllUuids uncalled.
        if(entities==null||entities.isEmpty()){
            return;
        }
        for (VoLinkEntity entity:entities) {
            List<String> entityUuids = entity.getUuids();
            if(entityUuids!=null){
                uuids.addAll(entityUuids);
            }
        }
        // LinkedHashSet keeps the first occurrence of each id: ["a","b","a","c"] becomes
        // ["a","b","c"].
        Set<String> set = new LinkedHashSet<>(uuids.size());
        set.addAll(uuids);
        uuids.clear();
        uuids.addAll(set);
        BIMModelControl.Companion.getInstance().setAllUuids(uuids);
    }
    @Override
    public List<VoModel> getModels() {
        List<VoModel> models = new ArrayList<>();
        if(entities!=null){
            for(VoLinkEntity linkEntity:entities){
                VoModel model = linkEntity.getModel();
                if (model==null) continue;
                models.add(model);
            }
        }
        return models;
    }

    @Override
    public void operation() {
        // Unlike filterEntities, duplicates are not removed here, so repeated ids reach
        // zoomToEntities.
        List<String> uuidStrs = new ArrayList<>();
        if(entities!=null){
            for(VoLinkEntity entity:entities){
                List<String> uuids = entity.getUuids();
                if(uuids!=null){
                    uuidStrs.addAll(uuids);
                }
            }
        }
         // Called even when the id list is empty.
         BIMModelControl.Companion.getInstance().zoomToEntities(uuidStrs,true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.entities);
    }

    /**
     * Only entities are read back; filterEntities is not called, so an instance rebuilt from a
     * Parcel does not call setAllUuids.
     */
    protected ModelZoomEntitiesOpreation(Parcel in) {
        this.entities = in.createTypedArrayList(VoLinkEntity.CREATOR);
    }

    public static final Parcelable.Creator<ModelZoomEntitiesOpreation> CREATOR = new Parcelable.Creator<ModelZoomEntitiesOpreation>() {
        @Override
        public ModelZoomEntitiesOpreation createFromParcel(Parcel source) {
            return new ModelZoomEntitiesOpreation(source);
        }

        @Override
        public ModelZoomEntitiesOpreation[] newArray(int size) {
            return new ModelZoomEntitiesOpreation[size];
        }
    };
}
