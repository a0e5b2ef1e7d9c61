/*
 * Default loader that takes models from an IModelOperation and hands them to the shared
 * BIMModelControl instance. preLoad, afterLoad and loadSuccess are empty hooks that subclasses
 * override to add work around loading.
 */
package net.pelsator.module.model.core.process.loader;

import android.content.Context;

import java.util.List;

import net.pelsator.module.baseService.bimlink.control.BIMModelControl;
import net.pelsator.module.baseService.entity.model.VoModel;
import net.pelsator.module.model.core.process.operation.IModelOperation;

/**
 * 模型加载器
 */

public class BaseModelLoader implements IModelLoader {

    /**
     * May be null; subclasses check it before each use.
     */
    protected LoadCallback callback;

    protected IModelOperation operation;

    public BaseModelLoader(IModelOperation operation) {
        this.operation = operation;
    }

    public void preLoad(Context context) {
    }

    public void load() {
        List<VoModel> models = operation.getModels();
        if (models == null || models.isEmpty()) {
            return;
        }
        // The project id comes from the first model only, so the list is expected to belong to a
        // single project.
        String projectId = models.get(0).getProjectId();
        // Marks the models as loaded before asking the control to load them.
        BIMModelControl.Companion.getInstance().setLoadedModelExceptContrast(models);
        BIMModelControl.Companion.getInstance().loadModelsWithModels(projectId, models);
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void afterLoad() {

    }

    public void loadSuccess() {

    }

}
