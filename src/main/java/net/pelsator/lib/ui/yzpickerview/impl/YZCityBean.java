/*
 * Loads a three-level region tree from the province.json asset and flattens it into three static
 * lists shared by all callers. Each getter parses when its own list is empty, so the first call of
 * any getter fills all three. The lists are parallel: index i of the province list matches
 * cityBeans.get(i), and city j of that province matches areaBeans.get(i).get(j). This is the
 * nested shape the options picker takes.
 */
package net.pelsator.lib.ui.yzpickerview.impl;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.common.json.JsonSerializer;
import net.pelsator.lib.ui.yzpickerview.entity.CityBean;

public class YZCityBean {

    private static List<CityBean> provinceBeans = new ArrayList<>();
    private static List<List<CityBean>> cityBeans = new ArrayList<>();
    private static List<List<List<CityBean>>> areaBeans = new ArrayList<>();

    public static List<CityBean> getProvinceBeans(Context context) {
        if (provinceBeans.isEmpty()) {
            parseProvinceData(context);
        }
        return provinceBeans;
    }

    public static List<List<CityBean>> getCityBeans(Context context) {
        if (cityBeans.isEmpty()) {
            parseProvinceData(context);
        }
        return cityBeans;
    }

    public static List<List<List<CityBean>>> getAreaBeans(Context context) {
        if (areaBeans.isEmpty()) {
            parseProvinceData(context);
        }
        return areaBeans;
    }

    /**
     * Reads the whole asset line by line into one string, deserializes it as a list of top-level
     * nodes, then walks provinces, cities and areas, appending to the three lists in step. An
     * IOException is printed and parsing goes on with whatever text was read.
     */
    private static void parseProvinceData(Context context) {
        List<CityBean> datas;
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open("province.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        datas = JsonSerializer.getInstance().fromJsonList(builder.toString(), CityBean.class);
        if (!datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {//省
                CityBean provinceBean = datas.get(i);
                provinceBeans.add(provinceBean);
                // Each province gets its own city and area lists before its children are added, so
                // index i stays aligned across all three lists.
                cityBeans.add(new ArrayList<>());
                areaBeans.add(new ArrayList<>());

                for (int j = 0; j < provinceBean.getChildren().size(); j++) {//市
                    CityBean cityBean = provinceBean.getChildren().get(j);
                    cityBeans.get(i).add(cityBean);
                    // Each city gets its own area list, so index j inside areaBeans.get(i) matches
                    // the city's position.
                    areaBeans.get(i).add(new ArrayList<>());
                    for (int k = 0; k < cityBean.getChildren().size(); k++) {//区
                        CityBean areaBean = cityBean.getChildren().get(k);
                        areaBeans.get(i).get(j).add(areaBean);
                    }
                }

            }
        }
    }
}
