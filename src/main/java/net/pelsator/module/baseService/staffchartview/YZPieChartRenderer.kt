package net.pelsator.module.baseService.staffchartview

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The app's pie chart renderer, installed on each statistic pie chart.
 */
class YZPieChartRenderer(chart: PieChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler)
    : PieChartRenderer(chart, animator, viewPortHandler)
