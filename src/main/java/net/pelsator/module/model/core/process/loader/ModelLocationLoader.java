/*
 * Location loader that runs the operation's action, then counts the entity ids held by
 * BIMModelControl that cannot be found. If any are missing, a load alert with their count is
 * shown, and on success the entities menu is opened.
 */
package net.pelsator.module.model.core.process.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.pelsator.module.baseService.bimlink.control.BIMModelControl;
import net.pelsator.module.model.R;
import net.pelsator.module.model.core.process.operation.IModelOperation;

public class ModelLocationLoader extends BaseModelLoader {

    private Context context;

    public ModelLocationLoader(Context context, IModelOperation operation) {
        super(operation);
        this.context = context;
    }

    @Override
    public void afterLoad() {
        operation.operation();
        // 校验缩放构件列表是否存在，若不存在，弹出提示框
        List<String> ids = BIMModelControl.Companion.getInstance().getAllUuids();
        List<String> list = new ArrayList<>();
        for (String id : ids) {
            if (!BIMModelControl.Companion.getInstance().isEntityExist(id) && !list.contains(id)) {
                list.add(id);
            }
        }

        // When every entity exists, no alert is raised.
        if (list.isEmpty()) {
            return;
        }
        if (callback != null) {
            callback.showLoadAlert(String.valueOf(String.format(context.getString(R.string.model_zoom_fail_num), list.size())));

        }
    }

    @Override
    public void loadSuccess() {
        if (callback != null) {
            callback.showEntitiesMenu();
        }
    }
}
