/*
 * Loads models as the base loader does, then runs the operation's own action in afterLoad once
 * loading has finished.
 */
package net.pelsator.module.model.core.process.loader;

import net.pelsator.module.model.core.process.operation.IModelOperation;

/**
 * 区域定位加载
 */

public class ModelAreaLocationLoader extends BaseModelLoader {

    public ModelAreaLocationLoader(IModelOperation operation) {
        super(operation);
    }

    @Override
    public void afterLoad() {
        operation.operation();
    }

}
