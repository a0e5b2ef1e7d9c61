/*
 * Declares the view and presenter contracts for the tower screens. Presenters fetch base info and
 * run info, optionally filtered, and push the resulting lists to their view through renderBaseInfo
 * and renderRunInfo. The detail contracts add no members beyond the base view and presenter types.
 */
package net.pelsator.module.tower.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.tower.model.entity.VoBaseInfo
import net.pelsator.module.tower.model.entity.VoRunInfo
import net.pelsator.module.tower.model.entity.VoBaseInfoScreenData
import net.pelsator.module.tower.model.entity.VoRunInfoScreenData

interface ITowerContract {

    interface ITowerView : IBaseView {

        fun renderBaseInfo(baseInfos: List<VoBaseInfo>)

        fun renderRunInfo(runInfos: List<VoRunInfo>)
    }

    interface ITowerPrensenter : IBasePresenter<ITowerView> {
        /**
         * A null screen-data argument is allowed; how it filters is left to the implementation.
         */
        fun getBaseInfo(data: VoBaseInfoScreenData?)
        fun getRunInfo(data: VoRunInfoScreenData?)
    }


    interface ISearchView : IBaseView {

        fun renderBaseInfo(baseInfos: List<VoBaseInfo>)

        fun renderRunInfo(runInfos: List<VoRunInfo>)

    }

    interface ISearchPrensenter : IBasePresenter<ISearchView> {

        /**
         * Overloaded by a keyword form whose keyword may be null.
         */
        fun getBaseInfo()

        fun getBaseInfo(keyword: String?)

        fun getRunInfo()

        fun getRunInfo(keyword: String?)

    }

    interface IBaseInfoDetailView : IBaseView

    interface IBaseInfoDetailPresenter : IBasePresenter<IBaseInfoDetailView>

    interface IRunInfoDetailView : IBaseView

    interface IRunInfoDetailPresenter : IBasePresenter<IRunInfoDetailView>
}
