/*
 * Hosts a MaterialEntityFragment that shows one entity's detail, and has no presenter of its own.
 * The intent extras go unchanged to the fragment, so the keys written by the two getCallingIntent
 * builders are what the fragment receives. One builder passes a resource uuid and model id. The
 * other passes a whole material serialized as JSON. Activity results are forwarded to the
 * fragment.
 */
package net.pelsator.module.model.material.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.fragment.MaterialEntityFragment

class MaterialsEntityDetailActivity()  : BaseActivity<IBasePresenter<*>?>() {
    private var fragment: MaterialEntityFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.base_activity_layout, R.string.base_entity_detail, true, true)
        lightStatusBar()
        // With a null material the second builder adds no extras, so this can be null.
        val data = intent.extras
        fragment = MaterialEntityFragment.newInstance(data)
        addFragment(R.id.fragmentContainer, fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on, whatever the request code, and lets the fragment decide what to
        // handle.
        if (fragment!=null){
            fragment!!.onActivityResult(requestCode,resultCode,data)
        }
    }
    override fun createPresenter(): IBasePresenter<*>? {
        // The base class type allows a null presenter, so this screen creates none.
        return null
    }

    companion object {
        fun getCallingIntent(context: Context, uuid: String, modelId: String): Intent {
            val intent = Intent(context, MaterialsEntityDetailActivity::class.java)
            intent.putExtra("MODEL_RESOURCE_UUID", uuid)
            intent.putExtra("MODEL_RESOURCE_MODEL_ID", modelId)
            return intent
        }

        fun getCallingIntent(context: Context, material: VoMaterial?): Intent {
            val intent = Intent(context, MaterialsEntityDetailActivity::class.java)

            // A null material adds no extra at all, rather than an empty JSON value.
            if (material != null) {
                intent.putExtra("MODEL_RESOURCE_BILL_INSTANCE", JsonSerializer.getInstance().serialize(material))
            }
            return intent
        }
    }
}
