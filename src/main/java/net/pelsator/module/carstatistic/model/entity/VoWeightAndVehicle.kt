/*
 * Holds one period's enter and exit counts and turns a list of them into stacked bar entries. Each
 * entry has two segments, enter first and exit second, which is the order the marker view reads
 * back.
 */
package net.pelsator.module.carstatistic.model.entity

import com.github.mikephil.charting.data.BarEntry

import net.pelsator.lib.base.entity.vo.VoObject

data class VoWeightAndVehicle(
        val date:String?="",
        val enterNumber:Int?=0,
        val exitNumber:Int?=0
): VoObject {


    companion object {
        fun getBarEntry(datas:List<VoWeightAndVehicle>):List<BarEntry>{
            val result= arrayListOf<BarEntry>()
            if (datas.isEmpty()){
                return result
            }
            for (item in datas){
                var counter=datas.indexOf(item)
                val item_value= arrayListOf<Float>()
                if (item.enterNumber==null){
                    item_value.add(0f)
                }else{
                    item_value.add(item.enterNumber.toFloat())
                }
                if (item.exitNumber==null){
                    item_value.add(0f)
                }else{
                    item_value.add(item.exitNumber.toFloat())
                }

                result.add(BarEntry((++counter).toFloat(),item_value.toFloatArray()))
            }
            return result
        }
    }
}
