/*
 * Loads the operation's contrast models instead of its regular models, then runs the operation's
 * action and shows the entity bill menu on success.
 */
package net.pelsator.module.model.core.process.loader;

import java.util.List;

import net.pelsator.module.baseService.bimlink.control.BIMModelControl;
import net.pelsator.module.baseService.entity.model.VoModel;
import net.pelsator.module.model.core.process.operation.IModelOperation;

public class ModelCompareLoader extends BaseModelLoader {

    public ModelCompareLoader(IModelOperation operation) {
        super(operation);
    }

    @Override
    public void load() {
        // Uses getContrastModels and skips setLoadedModelExceptContrast, so the list of loaded
        // models is not updated here.
        List<VoModel> models = operation.getContrastModels();
        if (models == null || models.isEmpty()) {
            return;
        }
        String projectId = models.get(0).getProjectId();
        BIMModelControl.Companion.getInstance().loadModelsWithModels(projectId, models);
    }

    @Override
    public void afterLoad() {
        operation.operation();
    }

    @Override
    public void loadSuccess() {
        if (callback != null) {
            callback.showEntityBillMeun();
        }
    }
}
