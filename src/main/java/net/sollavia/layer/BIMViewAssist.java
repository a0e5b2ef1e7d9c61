/*
 * Controls the view's helper overlays: axis grids, the navigation cube and the minimap. Each
 * method forwards to a native call on the shared YZModelView, wrapping changes in
 * lockRender/unlockRender, while getAssistState and getMinimapFloorList only read. Construction
 * runs initResource at once. initResource picks the English or Chinese cube face images by the
 * current language and passes them, with the app's AssetManager, to the native side.
 */
package net.sollavia.layer;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.List;
import java.util.Map;

/**
 * 负责有关视图辅助模块功能接口，提供显示/隐藏XYZ三个轴上网格，
 * 以及导航盒，小地图等功能接口
****/
public final class BIMViewAssist {

    /**
     * Snapshot of two overlay flags filled by getAssistState. It is an inner (non-static) class,
     * so each instance belongs to a BIMViewAssist, and it does not change when the overlays are
     * later opened or closed. BIMView.loadViewState sends one with the AssistState callback.
     */
    public class AssistState {
        public boolean navigateAssistOpened;
        public boolean minimapOpened;
    }

    private YZModelView m_modelView;

    /**
     * Each path is appended to DEFAULT_CUBE, giving asset names such as SixCube/front.tga; the EN_
     * set uses the _en suffix, for example SixCube/front_en.tga.
     */
    static final String  ZH_FRONT  = "/front.tga";
    static final String  ZH_BACK   = "/back.tga";
    static final String  ZH_TOP    = "/top.tga";
    static final String  ZH_BOTTOM = "/bottom.tga";
    static final String  ZH_LEFT   = "/left.tga";
    static final String  ZH_RIGHT  = "/right.tga";
    static final String  ZH_COMPASS = "/compass_plate01.tga";

    static final String EN_FRONT   = "/front_en.tga";
    static final String EN_BACK    = "/back_en.tga";
    static final String  EN_TOP    = "/top_en.tga";
    static final String  EN_BOTTOM = "/bottom_en.tga";
    static final String  EN_LEFT   = "/left_en.tga";
    static final String  EN_RIGHT  = "/right_en.tga";
    static final String  EN_COMPASS = "/compass_plate_en01.tga";

    static final String  DEFAULT_CUBE = "SixCube";

    BIMViewAssist(YZModelView modelView) {
        // Package-private and built by BIMView after it creates the model view. The cube images
        // are sent to the native side during construction, so that order matters.
        m_modelView = modelView;

        initResource();
    }

    /*****************************************公共函数*******************************************/
    /**
     * 显示所有轴网
     * */
    public void showAllAxisgrids() {
        m_modelView.lockRender();
        m_modelView.nativeShowEachAxisGrids();
        m_modelView.unlockRender();
    }
    /**
     * 隐藏所有轴网
     * */
    public void hideAllAxisgrids() {
        m_modelView.lockRender();
        m_modelView.nativeHideEachAxisgrids();
        m_modelView.unlockRender();
    }
    /**
     * 显示A、X轴
     * @param name          轴名称
     * @return boolean        显示结果
     * */
    public boolean showAxisgrids(String name) {
        // The false default is replaced by the native result, which tells whether the grid called
        // name was shown.
        boolean result = false;
        m_modelView.lockRender();
        result =  m_modelView.nativeShowAxisgrids(name);
        m_modelView.unlockRender();

        return result;
    }
    /**
     * 隐藏A、X轴
     * @param name          轴名称
     * @return boolean        隐藏结果
     * */
    public boolean hideAxisgrids(String name) {
        // Returns the native result for hiding the grid called name; the lock is held only around
        // that call.
        boolean result = false;
        m_modelView.lockRender();
        result =  m_modelView.nativeHideAxisgrids(name);
        m_modelView.unlockRender();

        return result;
    }

    /**
     * 开启导航盒
     * */
    public void openNavigateAssist() {
        m_modelView.lockRender();
        m_modelView.nativeOpenNavigateAssist();
        m_modelView.unlockRender();
    }

    /**
     * 关闭导航盒
     * */
    public void closeNavigateAssist() {
        m_modelView.lockRender();
        m_modelView.nativeCloseNavigateAssist();
        m_modelView.unlockRender();
    }

    /**
     * 设置导航盒位置
     * @param x        位置X坐标
     * @param y        位置Y坐标
     * @param z        位置Z坐标
     * */
    public void placeNavigateAssist(int x,int y,int z) {
        // The three coordinates are passed as given; no range check is done here.
        m_modelView.lockRender();
        m_modelView.nativePlaceNavigateAssist(x,y,z);
        m_modelView.unlockRender();
    }

    /**
     * 开启小地图
     * */
    public void openMinimapAssist() {
        m_modelView.lockRender();
        m_modelView.nativeOpenMinimap();
        m_modelView.unlockRender();
    }

    /**
     * 关闭小地图
     * */
    public void closeMinimapAssist() {
        m_modelView.lockRender();
        m_modelView.nativeCloseMinimap();
        m_modelView.unlockRender();
    }

    /**
     * 设置小地图位置及大小
     * @param x        位置X坐标
     * @param y        位置Y坐标
     * @param w        小地图宽度
     * @param h        小地图高度
     * */
    public void placeMinimapAssist(int x,int y, int w,int h) {
        // Position and size go straight to native code without checks, for example x=0, y=0,
        // w=200, h=200.
        m_modelView.lockRender();
        m_modelView.nativePlaceMinimap(x,y,w,h);
        m_modelView.unlockRender();
    }

    /**
     * 放大小地图
     * */
    public void zoomInMinimap() {
        m_modelView.lockRender();
        m_modelView.nativeZoomInMinimap();
        m_modelView.unlockRender();
    }

    /**
     * 缩小小地图
     * */
    public void zoomOutMinimap() {
        m_modelView.lockRender();
        m_modelView.nativeZoomOutMinimap();
        m_modelView.unlockRender();
    }

    /**
     * 提取ViewAssist状态
     * @return  AssistState 当前ViewAssist状态
     * */
    public AssistState getAssistState() {
        // Builds a new snapshot from two native queries made without the render lock, so each call
        // returns a separate object.
        AssistState state = new AssistState();
        state.navigateAssistOpened = m_modelView.nativeIsNaivgateAssistOpened();
        state.minimapOpened = m_modelView.nativeIsMinimapOpened();

        return state;
    }

    /**
     * 获取模型包含地图名称及楼层列表
     * */
    public Map<String, List<String>> getMinimapFloorList() {
        // Map keys are minimap region names, and each list holds that region's floor names; the
        // result comes straight from native code without the render lock.
        return m_modelView.nativeGetMinimapFloorList();
    }

    /**
     * 通过模型包含地图名称及楼层名称来切换小地图显示楼层
     * @param regionName    小地图名称
     * @param floorName     楼层名称
     * */
    public void locateMinimapFloor(String regionName, String floorName) {
        // Region and floor are chosen by name, matching a key and one of its floors from
        // getMinimapFloorList.
        m_modelView.lockRender();
        m_modelView.nativeLocateMinimapFloor(regionName,floorName);
        m_modelView.unlockRender();
    }

    /*****************************************私有函数*******************************************/
    private void initResource() {

        // Seven slots in a fixed order passed to the native init: front, back, top, bottom, left,
        // right, compass. The English language selects the _en images; every other language gets
        // the default set.
        String[] resource = new String[7];
        switch (YZModelTool.getLanguageType())
        {
            case Language_English:
                resource[0] = DEFAULT_CUBE + EN_FRONT;
                resource[1] = DEFAULT_CUBE + EN_BACK;
                resource[2] = DEFAULT_CUBE + EN_TOP;
                resource[3] = DEFAULT_CUBE + EN_BOTTOM;
                resource[4] = DEFAULT_CUBE + EN_LEFT;
                resource[5] = DEFAULT_CUBE + EN_RIGHT;
                resource[6] = DEFAULT_CUBE + EN_COMPASS;
                break;

            default:
                resource[0] = DEFAULT_CUBE + ZH_FRONT;
                resource[1] = DEFAULT_CUBE + ZH_BACK;
                resource[2] = DEFAULT_CUBE + ZH_TOP;
                resource[3] = DEFAULT_CUBE + ZH_BOTTOM;
                resource[4] = DEFAULT_CUBE + ZH_LEFT;
                resource[5] = DEFAULT_CUBE + ZH_RIGHT;
                resource[6] = DEFAULT_CUBE + ZH_COMPASS;
                break;
        }

        // Without a context no assets can be opened, so the native init is skipped and no cube
        // images are loaded.
        Context contex = m_modelView.getContex();
        if (null == contex) {
            return;
        }

        AssetManager assetManager = contex.getAssets();

        m_modelView.nativeInitNavigateAssistRes(assetManager, resource[0], resource[1], resource[2], resource[3], resource[4],resource[5],resource[6]);
    }
}
