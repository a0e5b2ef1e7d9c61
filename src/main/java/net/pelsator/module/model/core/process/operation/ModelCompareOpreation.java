/*
 * Carries a list of version-contrast records across Parcel boundaries and, when run, asks the BIM
 * control singleton to build one comparison per record. Each comparison is built from the record's
 * base version model, that model's path and the record's added, deleted, property-changed and
 * position-changed sets. getModels and getContrastModels derive their model lists from the same
 * record list through helper methods on the contrast type's CREATOR. The list is the only state,
 * and it is shared by parceling, the model getters and operation.
 */
package net.pelsator.module.model.core.process.operation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.pelsator.module.baseService.bimlink.control.BIMModelControl;
import net.pelsator.module.baseService.entity.model.VoModel;
import net.pelsator.module.model.data.entity.VoModelVersionContrast;

import org.jetbrains.annotations.NotNull;

public class ModelCompareOpreation extends BaseModelOperation {
    /**
     * Sole state; may be null when the public constructor receives null, which operation tolerates
     * but the CREATOR helpers receive unchanged.
     */
    private List<VoModelVersionContrast> voModelVersionContrasts;

    public ModelCompareOpreation(List<VoModelVersionContrast> voModelVersionContrasts) {
        this.voModelVersionContrasts = voModelVersionContrasts;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paired with createTypedArrayList in the Parcel constructor; a null list is written as a
        // null marker and read back as null.
        dest.writeTypedList(this.voModelVersionContrasts);
    }

    protected ModelCompareOpreation(Parcel in) {
        this.voModelVersionContrasts = in.createTypedArrayList(VoModelVersionContrast.CREATOR);
    }

    public static final Parcelable.Creator<ModelCompareOpreation> CREATOR = new Parcelable.Creator<ModelCompareOpreation>() {
        @Override
        public ModelCompareOpreation createFromParcel(Parcel source) {
            return new ModelCompareOpreation(source);
        }

        @Override
        public ModelCompareOpreation[] newArray(int size) {
            return new ModelCompareOpreation[size];
        }
    };

    @Override
    public List<VoModel> getModels() {
        // Passes the whole record list to a helper on the contrast type's CREATOR rather than
        // computing the list here.
        return VoModelVersionContrast.CREATOR.getAllModel(voModelVersionContrasts);
    }

    @NotNull
    @Override
    public List<VoModel> getContrastModels() {
        // The annotation promises a non-null result, so the CREATOR helper must not return null.
        return VoModelVersionContrast.CREATOR.getContrastModel(voModelVersionContrasts);
    }


    @Override
    public void operation() {
        // With no records, no comparison is requested at all.
        if(voModelVersionContrasts == null || voModelVersionContrasts.isEmpty()){
            return;
        }
        for(VoModelVersionContrast voModelVersionContrast:voModelVersionContrasts){
            // Precondition: each record's base version model must be non-null, because
            // getModelPath is called on it in the next statement.
            VoModel version = voModelVersionContrast.getBaseVersionModel();
            // One creatComparison call per record, made in list order.
            BIMModelControl.Companion.getInstance().creatComparison(version, version.getModelPath(),voModelVersionContrast.getAdded(),
                                                   voModelVersionContrast.getDeleted(), voModelVersionContrast.getPropertyChanged(), voModelVersionContrast.getPositionChanged());
        }

    }
}
