/*
 * Holds a list of models, parcels it as a typed list and returns it from getModels, while its
 * operation does nothing.
 */
package net.pelsator.module.model.core.process.operation;

import android.os.Parcel;

import java.util.List;

import net.pelsator.module.baseService.entity.model.VoModel;

/**
 * 包含模型列表的数据
 */
public class ModelOpreation extends BaseModelOperation {

    public ModelOpreation(List<VoModel> models) {
        this.models = models;
    }


    /**
     * A null list is parceled as null and returned unchanged from getModels.
     */
    private List<VoModel> models;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.models);
    }

    protected ModelOpreation(Parcel in) {
        this.models = in.createTypedArrayList(VoModel.CREATOR);
    }

    public static final Creator<ModelOpreation> CREATOR = new Creator<ModelOpreation>() {
        @Override
        public ModelOpreation createFromParcel(Parcel source) {
            return new ModelOpreation(source);
        }

        @Override
        public ModelOpreation[] newArray(int size) {
            return new ModelOpreation[size];
        }
    };

    @Override
    public List<VoModel> getModels() {
        return models;
    }

    /**
     * The body is empty, so running this operation makes no BIM control call.
     */
    @Override
    public void operation() {

    }
}
