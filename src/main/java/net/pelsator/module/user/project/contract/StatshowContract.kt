/*
 * Declares three presenter–view pairs for statistics screens: one for inspection, topic, task and
 * plan charts with their delay counts, one for enterprise-wide project and model statistics, and
 * one for an enterprise overview. Each presenter method is a request with no return value, and
 * results reach the screen only through the paired view's render calls.
 */
package net.pelsator.module.user.project.contract

import android.util.Pair

import com.github.mikephil.charting.data.BarEntry

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.user.project.model.entity.overview.VoEnterpriseOverview
import net.pelsator.module.user.project.model.entity.statistic.VoModelTotal
import net.pelsator.module.user.project.model.entity.statistic.VoProjectTotal
import net.pelsator.module.user.project.model.entity.statistic.VoStatData
import net.pelsator.module.user.project.model.entity.statistic.VoStatInspectCategoryItem
import net.pelsator.module.user.project.model.entity.statistic.VoStatTopicCategoryItem
import net.pelsator.module.user.user.model.entity.VoProjectDistributionStatistic
import net.pelsator.module.user.user.model.entity.VoProjectScaleStatistic
import net.pelsator.module.user.user.model.entity.VoProjectStatusStatistic
import net.pelsator.module.user.user.model.entity.VoProjectTypeStatistic

interface StatshowContract {

    interface IStatshowPresenter :IBasePresenter<IStatshowView>{
        /**
         * Only the inspection and topic bar requests take a range string; the other chart, screen
         * and delay requests carry no parameters.
         */
        fun getInspectData(range:String)
        fun getTopicBarData(range:String)
        fun getInspectScreenData()
        fun getTopicScreenData()
        fun getFormData()
        fun getInspectDelay()
        fun getTopicDelay()
        fun getTaskDelay()
        fun getTaskBarData()
        fun getPlanData()
        fun getPlanDelay()
    }

    interface IStatshowView:IBaseView{
        fun renderInspectScreenData(data:List<VoStatInspectCategoryItem>)
        fun renderTopicScreenData(data:List<VoStatTopicCategoryItem>)
        fun renderFormData(data: VoStatistic)
        fun renderTopicDelay(data:Int)
        fun renderInspectDelay(data:Int)
        fun renderTaskDelay(data:Int)
        fun renderPlanDelay(data:Int)
        fun renderInspectChart(data:VoStatistic)
        fun renderTaskChart(data:VoStatistic)
        fun renderPlanChart(data:List<BarEntry>)
        /**
         * The pair is android.util.Pair, not Kotlin's Pair, so implementers build it with its
         * constructor or Pair.create and read it through first and second; the first list holds
         * strings and the second holds the chart's BarEntry values.
         */
        fun renderTopicChart(data: Pair<List<String>, List<BarEntry>>)
        fun renderStatshowData(data: VoStatData)
    }

    interface IEnterprisePresenter:IBasePresenter<IEnterpriseView>{
        fun getProjectTotal()
        fun getModeltotal()
        /**
         * The four breakdowns by type, status, scale and distribution are scoped to a
         * departmentId, while the project and model totals take no argument.
         */
        fun getProjectType(departmentId: String)
        fun getProjectStatus(departmentId: String)
        fun getProjectScale(departmentId: String)
        fun getProjectDistribution(departmentId: String)
    }

    interface IEnterpriseView:IBaseView{
        fun renderModelTotal(data: VoModelTotal)
        fun renderProjectTotal(data: VoProjectTotal)
        fun renderProjectType(data: VoProjectTypeStatistic)
        fun renderProjectStatus(data: VoProjectStatusStatistic)
        fun renderProjectScale(data: VoProjectScaleStatistic)
        fun renderProjectDistribution(data:VoProjectDistributionStatistic)
    }


    interface IOverViewPresenter:IBasePresenter<IOverviewView>{
        fun getOverview()
    }

    interface IOverviewView:IBaseView{
        fun renderOverview(data: VoEnterpriseOverview)
    }
}
