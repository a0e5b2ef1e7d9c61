/*
 * Groups the presenter and view interfaces for the project, enterprise, structure and search
 * screens in a presenter–view pattern. Each presenter is typed through IBasePresenter to the view
 * it drives, and it declares requests such as loading or expiry checks. The results of those
 * requests come back only through the view's render methods. The project list and search screens
 * share a base pair, so both presenters offer syncProject and both views offer toMain.
 */
package net.pelsator.module.user.project.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.user.project.model.entity.VoBaseEnterprise
import net.pelsator.module.user.project.model.entity.VoCircles
import net.pelsator.module.user.project.model.entity.VoEnterprise
import net.pelsator.module.user.project.model.entity.VoProject

/**
 *
 *      项目
 *
 */
interface IProjectContract {

    interface IStructuresPresenter :IBasePresenter<IStructuresView>{
        fun getStructures(id: String)
    }

    interface IStructuresView :IBaseView{

    }

    interface IProjectDetailPresenter:IBasePresenter<IProjectDetailView>{
        fun getProjectDetail()
    }

    interface IProjectDetailView:IBaseView{
        fun renderDetailView(project: VoProject)
    }

    /**
     * Expiry checks take only an id, while the matching view callbacks receive the expired flag
     * together with the full entity, so an implementation has to obtain the entity itself before
     * rendering.
     */
    interface IProjectsSearchPresenter:IBaseProjectsPresenter<IProjectsSearchView>{
        fun checkProjectExpired(id: String)
        fun checkCircleExpired(id: String)
        fun checkEnterpriseExpired(id: String)
        fun fuzzyQueryProjects(word: String)
        fun fuzzyQueryEnterprises(word: String)
        fun saveRecentProject(id: String?)
    }

    interface IProjectsSearchView:IBaseProjectsView{
        fun renderEnterProjects(projects:List<VoBaseEnterprise>)
        fun renderProjects(projects:List<VoProject>)
        fun renderEnterpriseExpired(expired:Boolean,enterprise:VoEnterprise)
        fun renderCircleExpired(expired:Boolean,circle:VoCircles)
        fun renderProjectExpired(expired:Boolean,project:VoProject)
    }

    interface IProjectsPresenter:IBaseProjectsPresenter<IProjectsView>{
        fun checkProjectExpired(id: String)
        fun getProjects(selectStatus: Int)
    }

    /**
     * The bound on V lets only views that implement toMain attach to presenters built on this
     * base.
     */
    interface IBaseProjectsPresenter<V:IBaseProjectsView>:IBasePresenter<V>{
        fun syncProject()
    }


    interface IProjectsView:IBaseProjectsView{
        fun renderProjectExpired(expired:Boolean,project:VoProject)
        fun renderProjects(enterpriseSize:Int,projectsList: MutableList<VoProject>, enterprises: List<VoProject>)
    }

    interface IBaseProjectsView:IBaseView{
        fun toMain()
    }


    interface IEnterPrisesPresenter: IBasePresenter<IEnterprisesView>{
        fun checkCircleExpired(id: String)
        fun checkEnterpriseExpired(id: String)
        fun getEnterprises()
    }

    interface IEnterprisesView:IBaseView{
        fun renderEnterprises(enterprises:List<VoBaseEnterprise>)
        fun renderEnterpriseExpired(expired:Boolean,enterprise: VoEnterprise)
        fun renderCircleExpired(expired:Boolean,circle:VoCircles)
    }

}
