/*
 * Lets the user choose one process template as a materials filter, shown in a grid four columns
 * wide. The arguments may carry an earlier screen as JSON under MATERIAL_SCREEN, which initIntent
 * restores. onViewCreated builds the grid and asks the presenter for templates.
 * renderProcessTemplate then fills the grid with an extra "all" entry first and reselects the
 * template stored in the restored screen. Callers read the choice through selected and clear it
 * with reset.
 */
package net.pelsator.module.model.material.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.adapter.MaterialProcessTemplateAdapter
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.module.model.material.presenter.MaterialsProcessTemplatePresenter
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate

class MaterialProcessFragment : BaseFragment<IMaterialContract.IMaterialProcessPresenter>(), IMaterialContract.IMaterialProcessView {

    /**
     * Restored in initIntent. It stays null when there are no arguments or the stored string is
     * empty.
     */
    private var screen: VoMaterialScreen? = null

    private var adapter: MaterialProcessTemplateAdapter? = null

    override fun renderProcessTemplate(list: List<VoProcessTemplate>) {
        // Copies the list so the extra entry can be put at the front without changing the list the
        // presenter passed in.
        val templates = list.toMutableList()
        // The extra entry has an empty first argument and the localized "all" label, and it always
        // sits at position 0, before the real templates.
        templates.add(0, VoProcessTemplate("", getString(R.string.base_all)))
        adapter!!.setObjectList(templates)
        // Restores the earlier choice only when the restored screen carried a template.
        if(screen != null && screen!!.voProcessTemplate != null){
            adapter!!.setSelected(screen!!.voProcessTemplate!!)
        }
    }

    override fun createPresenter(): IMaterialContract.IMaterialProcessPresenter {
        return MaterialsProcessTemplatePresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!,container!!,R.layout.model_fragment_screen_process)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Requested after initView so the adapter already exists when renderProcessTemplate runs.
        presenter.getProcessTemplates()
    }

    override fun initIntent() {
        if(arguments!=null){
            val voScreenStr = arguments!!.getString("MATERIAL_SCREEN")
            if(!TextUtils.isEmpty(voScreenStr)){
                // Read with the shared JsonSerializer into a VoMaterialScreen, so the JSON must
                // match that type.
                screen = JsonSerializer.getInstance().deserialize(voScreenStr,VoMaterialScreen::class.java)
            }
        }
    }

    private fun initView() {
        adapter = MaterialProcessTemplateAdapter(context())
        this.view!!.findViewById<RecyclerView>(R.id.model_rv_material_screen_process).adapter = adapter
        this.view!!.findViewById<RecyclerView>(R.id.model_rv_material_screen_process).layoutManager = GridLayoutManager(context(),4)
    }

    /**
     * Does nothing before initView has created the adapter.
     */
    fun reset() {
        if (adapter != null) {
            adapter!!.reset()
        }
    }

    /**
     * Null before the adapter exists. Otherwise it is whatever the adapter reports as selected.
     */
    val selected: VoProcessTemplate?
        get() = if (adapter != null) {
            adapter!!.getSelected()
        } else null

    companion object {

        /**
         * Attaches the bundle as arguments so that initIntent can read MATERIAL_SCREEN from it.
         */
        fun newIntance(bundle: Bundle): MaterialProcessFragment {
            val fragment = MaterialProcessFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
