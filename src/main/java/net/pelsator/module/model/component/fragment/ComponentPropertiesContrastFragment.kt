/*
 * Reuses the properties screen to compare two versions of one model entity. It reads a uuid, a
 * model id and two version numbers from the arguments. getData then asks the presenter for
 * contrasted properties instead of plain ones.
 */
package net.pelsator.module.model.component.fragment

import android.os.Bundle

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.model.constant.ModelConstant

class ComponentPropertiesContrastFragment : ComponentPropertiesFragment() {

    private var uuid: String? = ""
    private var modelId: String? = ""
    private var baseVersion: Int = 0
    private var contrastVersion: Int = 0

    override fun initIntent() {
        if (arguments != null) {
            uuid = arguments.getString(ModelConstant.MODEL_ENTITY_UUID, "")
            modelId = arguments.getString(ModelConstant.MODEL_ID, "")
            // If a version key is absent, contrast falls back to 1 and base to 2.
            contrastVersion = arguments.getInt(ModelConstant.MODEL_CONTRAST_VERSION, 1)
            baseVersion = arguments.getInt(ModelConstant.MODEL_BASE_VERSION, 2)
        }
    }

    override fun getData() {
        // If either id is reported missing, the refresh spinner is stopped and no request is made.
        if (YZTextUtils.isNull(uuid, modelId)) {
            hideProgress()
            return
        }
        // The presenter takes modelId before uuid, and base version before contrast version.
        presenter.getComponentContrastProperties(modelId!!, uuid!!, baseVersion, contrastVersion)
    }

    companion object {
        fun newInstance(bundle: Bundle?): ComponentPropertiesContrastFragment {
            val fragment = ComponentPropertiesContrastFragment()
            // A null bundle leaves arguments unset, so initIntent keeps the empty ids and versions
            // of 0.
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
