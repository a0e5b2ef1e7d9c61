/*
 * Holds a list of models and a saved view-state string; operation passes that string to
 * loadViewState on the control singleton. getModels checks the control's current model ids on
 * every call and returns the stored models only when that list is non-empty. Parceling writes the
 * models and then the string, and the Parcel constructor reads them in that order.
 */
package net.pelsator.module.model.core.process.operation;

import android.os.Parcel;

import java.util.Collections;
import java.util.List;

import net.pelsator.module.baseService.bimlink.control.BIMModelControl;
import net.pelsator.module.baseService.entity.model.VoModel;

/**
 * Description:保存视角的位置和模型对象
 */
public class ModelZoomViewPortOpreation extends BaseModelOperation {
    private List<VoModel> models;
    /**
     * Passed unchanged to loadViewState, including when null.
     */
    private String posmes;

    public ModelZoomViewPortOpreation(List<VoModel> models, String posmes) {
        this.models = models;
        this.posmes = posmes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.models);
        dest.writeString(this.posmes);
    }

    protected ModelZoomViewPortOpreation(Parcel in) {
        this.models = in.createTypedArrayList(VoModel.CREATOR);
        this.posmes = in.readString();
    }

    public static final Creator<ModelZoomViewPortOpreation> CREATOR = new Creator<ModelZoomViewPortOpreation>() {
        @Override
        public ModelZoomViewPortOpreation createFromParcel(Parcel source) {
            return new ModelZoomViewPortOpreation(source);
        }

        @Override
        public ModelZoomViewPortOpreation[] newArray(int size) {
            return new ModelZoomViewPortOpreation[size];
        }
    };

    @Override
    public List<VoModel> getModels() {
        // getModelIds must return a non-null list, because isEmpty is called on it directly.
        List<String> modelIds= BIMModelControl.Companion.getInstance().getModelIds();
        // Returns an immutable empty list when models is null or no model ids exist; otherwise it
        // returns the stored list itself.
        if(models==null||modelIds.isEmpty()){
            return Collections.emptyList();
        }
        return models;
    }

    @Override
    public void operation() {
        BIMModelControl.Companion.getInstance().loadViewState(posmes);
    }
}
