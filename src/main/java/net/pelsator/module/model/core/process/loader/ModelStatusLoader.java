/*
 * Status-location loader that runs the operation's action after loading and asks the callback to
 * restore status on success.
 */
package net.pelsator.module.model.core.process.loader;

import net.pelsator.module.model.core.process.operation.IModelOperation;

/**
 * 状态定位加载
 */

public class ModelStatusLoader extends BaseModelLoader {

    public ModelStatusLoader(IModelOperation operation) {
        super(operation);
    }

    @Override
    public void afterLoad() {
        operation.operation();
    }

    @Override
    public void loadSuccess() {
        if (callback != null) {
            callback.restoreStatus();
        }
    }
}
