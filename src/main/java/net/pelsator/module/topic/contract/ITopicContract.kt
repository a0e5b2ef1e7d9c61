/*
 * Declares paired presenter and view interfaces for the topic screens, nested in a class that only
 * acts as their namespace. Each presenter extends IBasePresenter with its own view type, so a
 * presenter and its view are bound together at compile time. Presenters take requests and actions;
 * views get render callbacks with VoTopic, VoTopicType, VoTopicGroup or VoPriority values, plus
 * show and hide calls for refresh or loading indicators. The list and tab selection screens share
 * generic base pairs, and each screen's subinterface either adds nothing or adds one
 * renderSelectList typed to its own element.
 */
package net.pelsator.module.topic.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.topic.VoPriority
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.baseService.entity.topic.VoTopicGroup
import net.pelsator.module.baseService.entity.topic.VoTopicType

/**
 * Has no members of its own, so callers name the nested types as ITopicContract.ITopicsView and so
 * on.
 */
class ITopicContract{
    //topic主页列表
    interface ITopicsPresenter<V: ITopicsView> : IBasePresenter<V> {

    }
    /**
     * The unfinished, finished and delayed list views all extend this and add nothing, so every
     * list screen renders through these three callbacks.
     */
    interface ITopicsView : IBaseView{
        /**
         * isRefresh tells a refresh load apart from other loads; how topicList is merged into what
         * is shown is left to the implementing view.
         */
        fun renderTopicsList(isRefresh: Boolean, topicList: List<VoTopic>)
        fun showRefresh()
        fun hideRefresh()
    }

    /**
     * Binds the generic list presenter to the unfinished-list view; the finished and delayed
     * presenters below follow the same pattern with their own views.
     */
    interface ITopicsUnFinishedPresenter : ITopicsPresenter<IUnFinishTopicsView>

    interface ITopicsFinishedPresenter : ITopicsPresenter<IFinishTopicsView>

    interface ITopicsDelayedPresenter : ITopicsPresenter<IDelayedTopicsView>

    /**
     * Adds no members; its separate type is what ITopicsUnFinishedPresenter is bound to, and the
     * two views below work the same way.
     */
    interface IUnFinishTopicsView : ITopicsView

    interface IFinishTopicsView : ITopicsView

    interface IDelayedTopicsView : ITopicsView

    //topic详情
    interface ITopicDetailPresenter : IBasePresenter<ITopicDetailView>{
        /**
         * Takes no id; setTopicId is the only method in this interface that takes a topic id, so
         * the topic for this and the other calls comes from it.
         */
        fun getTopicDetail()
        fun setTopicId(topicId : String)
        fun putTopicWatch(isWatch: Boolean)
        fun putTopicFinish()
        fun putTopicDelete()
        fun getTopicComments()
        /**
         * exportType may be null; the view hears the result through exportSuccess with a file path
         * or through exportFail.
         */
        fun getExportTopic(exportType: String?)

    }
    interface ITopicDetailView : IBaseView{
        fun renderDetail(nvdTopic: VoTopic)
        fun renderTopicType(iconUrl: String,typeName: String)
        fun renderTopicPriority(typeName: String,typeColor: Int, typeLevel: Int)
        /**
         * delayTime is nullable, so the view has to handle null alongside the isDelay flag.
         */
        fun renderTopicDelay(isDelay: Boolean, delayTime: Int?)
        fun renderTopicWatch(isWatch: Boolean)
        fun renderTopicDeadline(nvdTopic: VoTopic)
        /**
         * Comments come as VoTopic items, the same type that renderDetail gets for the topic
         * itself.
         */
        fun renderTopicComments(nvdTopicResponses: List<VoTopic>)
        fun showRefresh()
        fun hideRefresh()
        fun deleteSuccess()
        fun exportSuccess(filePath: String)
        fun exportFail()
    }
    //topic创建
    interface ITopicCreatePresenter : IBasePresenter<ITopicCreateView>{
        /**
         * Every field of a new topic is a separate argument; only links and subContractId are
         * nullable, so every other argument, lists included, must be non-null.
         */
        fun createTopic(topicType: String, title: String,
                        content: String, addr: String,
                        medias: List<VoMedia>,
                        modelIds: List<String>,
                        entityIds: List<String>,
                        deadline: String,
                        isUrgency: Boolean,
                        priorityId: String,
                        priorityLevel: Int,
                        isWatch: Boolean,
                        speciesId: String,
                        groupIds: List<String> ,
                        links: List<VoLink>?,
                        subContractId: String?,
                        creator: String,assigneeIds : List<String>)

        /**
         * These take no arguments and return nothing; results reach the screen through the render
         * methods of ITopicCreateView.
         */
        fun getSelectList()
        fun getSpeciesList()
        fun getSubContractList()
    }

    interface ITopicCreateView : IBaseView{
        /**
         * All three render callbacks take VoTopicType lists, so types, species and subcontracts
         * share one element type.
         */
        fun renderSelectList(typesList: List<VoTopicType>)
        fun renderSpecicesList(typesList: List<VoTopicType>)
        fun renderSubcontractsList(typesList: List<VoTopicType>)
        fun createSuccess()
        fun createFail()
    }

    //topic筛选器
    interface ITopicScreenPresenter : IBasePresenter<ITopicScreenView>{
        fun getTopicType()
    }

    interface ITopicScreenView : IBaseView{
        /**
         * Takes a concrete ArrayList, not a read-only List as elsewhere in this contract, so an
         * implementation gets a list it can change.
         */
        fun renderType(typeArr: ArrayList<VoTopicType>)
    }


    //TabSelect
    interface ITopicSelectPresenter<V : ITopicSelectView> : IBasePresenter<V>

    /**
     * Adds nothing; each subinterface declares its own renderSelectList with a different element
     * type.
     */
    interface ITopicSelectView : IBaseView

    interface ITopicSelectGroupPresenter : ITopicSelectPresenter<ITopicSelectGroupView>

    interface ITopicSelectGroupView : ITopicSelectView {
        /**
         * Groups use VoTopicGroup, priorities VoPriority, and types, species and subcontracts
         * VoTopicType.
         */
        fun renderSelectList(typesList: List<VoTopicGroup>)
    }


    interface ITopicSelectTypePresenter : ITopicSelectPresenter<ITopicSelectTypeView>

    interface ITopicSelectTypeView : ITopicSelectView {
        fun renderSelectList(typesList: List<VoTopicType>)
    }

    interface  ITopicSelectPriorityPresenter : ITopicSelectPresenter<ITopicSelectPriorityView>

    interface  ITopicSelectPriorityView : ITopicSelectView {
        fun renderSelectList(typesList: List<VoPriority>)
    }

    interface ITopicSelectSpeciesPresenter : ITopicSelectPresenter<ITopicSelectSpeciesView>

    interface ITopicSelectSpeciesView : ITopicSelectView {
        fun renderSelectList(typesList: List<VoTopicType>)
    }

    interface ITopicSelectSubcontractPresenter : ITopicSelectPresenter<ITopicSelectSubcontractView>

    interface ITopicSelectSubcontractView : ITopicSelectView {
        fun renderSelectList(typesList: List<VoTopicType>)
    }


    //topic搜索
    interface ITopicsSearchPresenter : IBasePresenter<ITopicsSearchView>{
        /**
         * Results come back through renderTopics on ITopicsSearchView.
         */
        fun fuzzyTopics(key : String)
        fun setTopicCategory(topicCategory : String)
    }

    interface ITopicsSearchView : IBaseView{
        fun renderTopics(topics: List<VoTopic>)
        fun showLoading()
        fun hideLoading()
    }



    //topic设置
    interface ITopicSettingPresenter : IBasePresenter<ITopicSettingView>{
        fun setTopicId(topicId: String)
        /**
         * topicId is passed here as an argument as well as through setTopicId; only deadline and
         * remark are nullable.
         */
        fun putTopicSetting(topicId: String, deadline: String?, remark: String?, priorityLevel: Int,creatorId: String)
    }

    /**
     * Declares no callbacks beyond those it inherits from IBaseView.
     */
    interface ITopicSettingView : IBaseView

    //topicRsponse
    interface ITopicResponseView : IBaseView {
        /**
         * Result callbacks for responseTopic, one for success and one for failure.
         */
        fun responseSucceed()
        fun responseFailed()
    }

    interface ITopicResponsePresenter : IBasePresenter<ITopicResponseView> {
        /**
         * Takes one topicId and a MutableList of topicIds together, so an implementation may
         * change the list it is given.
         */
        fun responseTopic(content: String, location: String,
                          medias: List<VoMedia>,
                          voIds: List<String>,
                          topicId: String,
                          topicIds: MutableList<String>)
        fun setTopicId(topicId: String)
    }

}
