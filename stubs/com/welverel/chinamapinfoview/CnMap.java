/*
 * Stand-in for chinamapinfoview's CnMap, which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.welverel.chinamapinfoview;

import java.util.HashMap;

/**
 * The regions of the map: PROVINCE names them in the order of CnSvgBigRenderer's indices, and
 * configMap holds the display settings of each name.
 */
public class CnMap {

    public String[] PROVINCE = {
            "Anhui", "Beijing", "Chongqing", "Fujian", "Gansu", "Guangdong", "Guangxi", "Guizhou",
            "Hainan", "Hebei", "Heilongjiang", "Henan", "Hong Kong", "Hubei", "Hunan", "Jiangsu",
            "Jiangxi", "Jilin", "Liaoning", "Macau", "Inner Mongolia", "Ningxia", "Qinghai",
            "Shaanxi", "Shanghai", "Shandong", "Shanxi", "Sichuan", "Taiwan", "Tianjin", "Xinjiang",
            "Tibet", "Yunnan", "Zhejiang", "Nansha Islands",
    };

    public HashMap<String, CnMapConfig> configMap;

    public CnMap() {
        configMap = new HashMap<>();
        for (String province : PROVINCE) {
            configMap.put(province, new CnMapConfig());
        }
    }
}
