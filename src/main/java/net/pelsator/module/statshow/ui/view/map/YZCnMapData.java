/*
 * Builds the region table for the map: PROVINCE lists one string resource id per region, and the
 * constructor gives each id its own default YZCnMapConfig in configMap. Callers look up or restyle
 * a region by that resource id, not by its displayed name.
 */
package net.pelsator.module.statshow.ui.view.map;

import com.welverel.chinamapinfoview.CnMap;

import java.util.HashMap;

import net.pelsator.module.statshow.R;

public class YZCnMapData extends CnMap {
    /**
     * Holds 35 ids. The array is public and mutable, but configMap is filled from it only once, so
     * later edits to it are not reflected there.
     */
    public Integer[] PROVINCE = {
            R.string.statshow_chinamap_anhui,
            R.string.statshow_chinamap_beijing,
            R.string.statshow_chinamap_chongqing,
            R.string.statshow_chinamap_fujian,
            R.string.statshow_chinamap_gansu,
            R.string.statshow_chinamap_guangdong,
            R.string.statshow_chinamap_guangxi,
            R.string.statshow_chinamap_guizhou,
            R.string.statshow_chinamap_hainan,
            R.string.statshow_chinamap_hebei,
            R.string.statshow_chinamap_heilongjiang,
            R.string.statshow_chinamap_henan,
            R.string.statshow_chinamap_hongkong,
            R.string.statshow_chinamap_hubei,
            R.string.statshow_chinamap_hunan,
            R.string.statshow_chinamap_jiangsu,
            R.string.statshow_chinamap_jiangxi,
            R.string.statshow_chinamap_jilin,
            R.string.statshow_chinamap_liaoning,
            R.string.statshow_chinamap_macau,
            R.string.statshow_chinamap_neimongol,
            R.string.statshow_chinamap_ningxia,
            R.string.statshow_chinamap_qinghai,
            R.string.statshow_chinamap_shaanxi,
            R.string.statshow_chinamap_shanghai,
            R.string.statshow_chinamap_shandong,
            R.string.statshow_chinamap_shanxi,
            R.string.statshow_chinamap_sichuan,
            R.string.statshow_chinamap_taiwan,
            R.string.statshow_chinamap_tianjin,
            R.string.statshow_chinamap_xinjiang,
            R.string.statshow_chinamap_xizang,
            R.string.statshow_chinamap_yunnan,
            R.string.statshow_chinamap_zhejiang,
            R.string.statshow_chinamap_nanshaqundao,
    };

    public HashMap<Integer, YZCnMapConfig> configMap;


    public YZCnMapData() {
        super();
        configMap = new HashMap<>();

        // PROVINCE's initializer has already run once super() returns, so the loop sees the full
        // array. Each element is unboxed, so a null entry would throw. A repeated id would replace
        // the earlier config. Each region gets a separate instance, so setFillColor on one region
        // leaves the others unchanged.
        for (int provinceId : PROVINCE) {
            configMap.put(provinceId, new YZCnMapConfig());
        }
    }
}
