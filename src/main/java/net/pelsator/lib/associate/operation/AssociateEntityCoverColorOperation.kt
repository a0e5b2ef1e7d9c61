/*
 * Saves the models and a per-key color list in companion fields, then opens the model view screen
 * with MODEL_ZOOM_KEY set to MODEL_ZOOM_ENTITY_COLOR. The route carries only that key. The models
 * and colors stay in the companion, which any code can read but only this class can set.
 */
package net.pelsator.lib.associate.operation

import android.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.module.baseService.entity.model.VoModel

/**
 * @Description: 构件多彩显示（跳转前先将相关参数进行存储）
 */
class AssociateEntityCoverColorOperation(list: List<VoModel>?, map: Map<String, List<String>>?) : BaseAssociateOperation() {

    companion object {
        /**
         * 底图多彩显示相关实体
         */
        var models: List<VoModel>? = null
            private set

        /**
         * 底图多彩显示数据
         */
        var colorMap :Map<String,List<String>>? = null
            private set
    }

    /**
     * The values are stored at construction, not in associate(). Creating an instance replaces
     * earlier values, even with null, whether or not associate() is ever called.
     */
    init {
        models = list
        colorMap = map
    }

    override fun initIAuthFunction() {
        TODO("not implemented")
    }

    override fun associateFromFragment(fragment: Fragment) {
        TODO("not implemented")
    }

    override fun associate() {
        ARouter.getInstance().build("/model/modelview")
                .withString("MODEL_ZOOM_KEY", "MODEL_ZOOM_ENTITY_COLOR")
                .navigation()
    }
}
