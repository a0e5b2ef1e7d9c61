/*
 * Recolors groups of entities named by a map whose keys are color strings and whose values are
 * lists of entity ids. operation first frames every id in the map with zoomToEntities, then calls
 * unHightLight, then applies coverColor once per color key. Models are only carried and returned
 * by getModels. Parceling writes the map as a count followed by key and id-list pairs, and the
 * Parcel constructor reads them back in that same order.
 */
package net.pelsator.module.model.core.process.operation;

import android.graphics.Color;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.pelsator.module.baseService.bimlink.control.BIMModelControl;
import net.pelsator.module.baseService.entity.model.VoModel;

public class ModelConvertEntitiesOpreation extends BaseModelOperation {

    private List<VoModel> models;
    /**
     * Keys must be strings Color.parseColor accepts, such as "#FF0000"; values are the entity id
     * lists to recolor, and every value must be non-null.
     */
    private Map<String, List<String>> colorMap;

    public ModelConvertEntitiesOpreation(List<VoModel> models, Map<String, List<String>> colorMap) {
        this.models = models;
        this.colorMap = colorMap;
    }

    private void colorCover(Set<String> keys) {
        for (String key : keys) {
            // For example, "#FF0000" parses to the int 0xFFFF0000; an unparseable key throws
            // IllegalArgumentException and stops the remaining keys.
            int color = Color.parseColor(key);
            BIMModelControl.Companion.getInstance().coverColor(key, color, colorMap.get(key));
        }
    }


    private void highLight(Set<String> keys) {

        // All ids from every color group are gathered so one zoomToEntities call covers them
        // together.
        List<String> uuids = new ArrayList<>();
        for (String key : keys) {
            List<String> tempUuids = colorMap.get(key);
            uuids.addAll(tempUuids);
        }
        BIMModelControl.Companion.getInstance().zoomToEntities(uuids, true);
    }

    @Override
    public List<VoModel> getModels() {
        return models;
    }

    @Override
    public void operation() {
        // A null map skips all three control calls.
        if (colorMap == null) return;
        Set<String> keys = colorMap.keySet();
        // The three calls run in this order: framing all ids, the unHightLight call, then per-key
        // recoloring.
        highLight(keys);
        BIMModelControl.Companion.getInstance().unHightLight();
        colorCover(keys);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.models);
        // The entry count is written first so the reading constructor knows how many key and list
        // pairs follow; colorMap must be non-null here.
        dest.writeInt(this.colorMap.size());
        for (Map.Entry<String, List<String>> entry : this.colorMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeStringList(entry.getValue());
        }
    }

    protected ModelConvertEntitiesOpreation(Parcel in) {
        this.models = in.createTypedArrayList(VoModel.CREATOR);
        int colorMapSize = in.readInt();
        // The rebuilt map is a HashMap, so key iteration order after unparceling need not match
        // the original map's order.
        this.colorMap = new HashMap<String, List<String>>(colorMapSize);
        for (int i = 0; i < colorMapSize; i++) {
            String key = in.readString();
            List<String> value = in.createStringArrayList();
            this.colorMap.put(key, value);
        }
    }

    public static final Creator<ModelConvertEntitiesOpreation> CREATOR = new Creator<ModelConvertEntitiesOpreation>() {
        @Override
        public ModelConvertEntitiesOpreation createFromParcel(Parcel source) {
            return new ModelConvertEntitiesOpreation(source);
        }

        @Override
        public ModelConvertEntitiesOpreation[] newArray(int size) {
            return new ModelConvertEntitiesOpreation[size];
        }
    };
}
