/*
 * Regular model loader whose afterLoad restores saved view states. It collects ids of models whose
 * files exist on disk, asks ModelManager for their stored view ports, and applies each non-empty
 * posmes through BIMModelControl. On success it asks the callback to restore status.
 */
package net.pelsator.module.model.core.process.loader;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.common.util.YZFileUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.module.baseService.bimlink.control.BIMModelControl;
import net.pelsator.module.baseService.entity.model.VoModel;
import net.pelsator.module.model.core.process.operation.IModelOperation;
import net.pelsator.module.model.data.manager.ModelManager;

import rx.schedulers.Schedulers;

/**
 * 模型加载
 */

public class ModelLoader extends BaseModelLoader {

    private ModelManager modelManager;

    public ModelLoader(IModelOperation operation, ModelManager modelManager) {
        super(operation);
        this.modelManager = modelManager;
    }

    @Override
    public void afterLoad() {
        if (modelManager == null) {
            return;
        }
        if (operation == null) {
            return;
        }
        List<VoModel> models = operation.getModels();
        List<String> ids = new ArrayList<>();
        for (VoModel model : models) {
            // Only models whose files exist on disk take part; their getId values, not file ids,
            // are used to look up the view ports.
            boolean exist = YZFileUtils.existFiles(model.getModelPath());
            if (!exist) {
                continue;
            }
            ids.add(model.getId());
        }
        // With no model on disk, no view-port query is made.
        if (ids.isEmpty()) {
            return;
        }
        restoreViewPort(ids);
    }

    private void restoreViewPort(List<String> modelIds) {
        // Both subscription and observation use the io scheduler, so loadViewState is called off
        // the main thread. Models without a view state or with an empty posmes are skipped.
        modelManager.getModelsViewPort(modelIds).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).subscribe(model -> {
            if (model == null) {
                return;
            }
            String posmes = model.getPosmes();
            if (YZTextUtils.isNull(posmes)) {
                return;
            }
            BIMModelControl.Companion.getInstance().loadViewState(posmes);
        });
    }

    @Override
    public void loadSuccess() {
        if (callback != null) {
            callback.restoreStatus();
        }
    }
}
