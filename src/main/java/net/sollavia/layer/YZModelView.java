/*
 * Wraps a native BIM view core and connects it to Android. The constructor creates the core at the
 * surface view's display size and registers two font files from the assets. The many native
 * methods forward view, picking, measuring, pushpin, comparison and tree operations to the library
 * loaded in the static block. bindData links a YZModelData to the view and resets the core while
 * holding the render lock. renderOneFrame draws only while data is bound and the core pointer is
 * nonzero. Named callbacks in a map receive events from native-invoked methods and from the tree
 * manager through runCallback.
 */
package net.sollavia.layer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * BIM Engine core : YZModelView
 *
 */
class YZModelView {


    /*** Font Enum ***/
    static int FontArial = 1;
    /**
     * Integer font codes handed to nativeSetFontData together with an asset font file; the
     * constructor registers codes 1 and 2.
     */
    static int FontSimhei = 2;
    static int FontSimsun = 3;

    /*** Data ***/
    private Context m_contex;
    /**
     * Fair lock (constructed with true), so waiting threads acquire it roughly in request order;
     * renderOneFrame, bindData and the lockRender/unlockRender pair all share it to keep native
     * drawing and native resets from interleaving.
     */
    private ReentrantLock m_renderLock;

    @Keep
    private long m_viewCorePtr;


    /**
     * Callbacks keyed by name in a HashMap, so adding under an existing name replaces the earlier
     * callback and the order in which runCallback visits them is not defined.
     */
    @Keep
    private Map<String, BIMView.ViewCallback> callBackList;

    /*** Sub ***/
    private WeakReference<BIMGLSurfaceView> m_surfaceViewRef;

    /**
     * Currently bound model data, null when nothing is bound; bindData and unbindData keep it in
     * step with the data's attachView and detachView calls.
     */
    private YZModelData m_modelData;
    /**
     * Created lazily on the first treeManager() call and reused afterwards.
     */
    private YZTreeManager m_treeManager;

    /*** Constructor ***/
    YZModelView(WeakReference<BIMGLSurfaceView> surfaceViewRef, Context context){


        m_contex = context;

        m_surfaceViewRef = surfaceViewRef;
        m_renderLock = new ReentrantLock(true);


        callBackList = new HashMap<>();


        /**** Contstruct View Core ****/
        if( m_surfaceViewRef != null && m_surfaceViewRef.get() != null ){

            // The weak reference is checked before use because the surface view may already have
            // been collected; its display size becomes the initial core size.
            Point point = m_surfaceViewRef.get().getDisplaySize();
            initView(point.x, point.y);

        } else {
            initView(512, 1024); // fixed default size when no surface view is available
        }


        /**** InitializeFont Data ****/
        AssetManager assetsManager = context.getAssets();
        // Each call hands the AssetManager and an asset file name to native code together with the
        // matching font code.
        nativeSetFontData(assetsManager, "arial.ttf", FontArial);
        nativeSetFontData(assetsManager, "simhei.ttf", FontSimhei);
    }


    Context getContex(){
        return this.m_contex;
    }

    /*** 回调操作 ***/
    void addCallback(String name, BIMView.ViewCallback callback){
        // Replaces any callback already stored under the same name.
        callBackList.put(name, callback);
    }
    void removeCallback(String name){
        callBackList.remove(name);
    }
    void clearCallback(){
        callBackList.clear();
    }
    /**
     * Calls every registered callback synchronously on the calling thread with the same type and
     * payload; for example, a native single pick arrives as RoamingSinglePicked with a Point.
     */
    void runCallback(BIMView.CallbackType callType, Object object){
        for (Map.Entry<String, BIMView.ViewCallback> entry : callBackList.entrySet()){
            entry.getValue().onViewCallback(callType, object);
        }
    }


    /**
     * Creates the native core at the given pixel size, then asks the surface view for a redraw so
     * the first frame is drawn.
     */
    void initView(int width, int height){
       nativeInitView(width, height);
       requestFrame();
    }
    /**
     * Passes data straight to the native reset without changing m_modelData or the attach state of
     * any data object.
     */
    void reset(YZModelData data){
        nativeRest(data);
    }


    /**
     * Returns null when no reference was given or its view has been collected, which is why
     * callers check before calling requestRender.
     */
    protected BIMGLSurfaceView getGLSurfaceView(){

        if(m_surfaceViewRef == null)
            return null;

        return m_surfaceViewRef.get();
    }




    /* Manager */
    YZTreeManager treeManager(){

        // Lazy creation: the manager is built with this view on the first call and reused
        // afterwards.
        if(m_treeManager == null){
            m_treeManager = new YZTreeManager(this);
        }
        return m_treeManager;
    }


    /** bind/Unbind data **/
    void bindData(YZModelData data){

        // Rebinding the same object, including null to null, returns early, so attachView is never
        // called twice in a row for one data object.
        if( data == this.m_modelData )
            return;


        // The old data is detached first so it no longer refers to this view once the new data is
        // attached.
        if( this.m_modelData != null ){
            m_modelData.detachView(this);       //把View从模型上解绑
        }

        if( data != null ){

            m_modelData = data;
            m_modelData.attachView(this);       //把View绑定到模型上

            // The native reset runs under the render lock so it cannot overlap
            // nativeRenderOneFrame; unlockRender then releases the lock and requests a redraw.
            lockRender();
            nativeRest(m_modelData);
            unlockRender();


        } else {

            // Passing null clears the binding and resets the native core to no data.
            m_modelData = null;
            nativeRest(null);
        }
    }

    /**
     * Unlike bindData(null), which returns early when nothing is bound, this always calls
     * nativeRest(null).
     */
    void unbindData(){

        if( m_modelData != null ){
            m_modelData.detachView(this);
            m_modelData = null;
        }

        nativeRest(null);
    }


    /**
     * True only when data is bound and the native core exists, which is the same test
     * renderOneFrame makes before drawing.
     */
    boolean renderEnabled(){
        return m_modelData != null
                &&
               m_viewCorePtr != 0;
    }


    /*** Render ***/
    boolean renderOneFrame(){

        // Without data or a core, nothing is drawn and the native frame call is never made; the
        // caller gets false.
        if( m_modelData == null || m_viewCorePtr == 0 ){
            return false;
        }

        boolean result;

        /**** 渲染Lock ****/
        m_renderLock.lock();

        /**** Render Frame ****/
        result = nativeRenderOneFrame();

        /**** 渲染Unlock ****/
        m_renderLock.unlock();

        return result;
    }


    /**
     * Must follow lockRender on the same thread, because ReentrantLock.unlock throws
     * IllegalMonitorStateException otherwise; it then requests a redraw so changes made under the
     * lock appear.
     */
    void unlockRender(){
        m_renderLock.unlock();

        if( getGLSurfaceView() != null ){
            getGLSurfaceView().requestRender();
        }
    }
    /**
     * Blocks until the fair render lock is free; it is meant to be paired with unlockRender around
     * native changes to the scene.
     */
    void lockRender(){
        m_renderLock.lock();
    }


    /*** Request Render ***/
    void requestFrame(){

        // Does nothing when the surface view is gone; otherwise it schedules a redraw on the GL
        // view.
        if( getGLSurfaceView() != null ){
            getGLSurfaceView().requestRender();
        }
    }

    /*************************
     * Initialize
     *****/
    /**** construct View ****/
    native void nativeInitView(int width, int height);

    /**** Destruct View ****/
    void destructViewCore(){
        // The pointer check makes repeated calls do nothing. Data is unbound before the native
        // core is destroyed, and the pointer is zeroed afterwards so renderEnabled and
        // renderOneFrame stop drawing.
        if( m_viewCorePtr != 0 ){

            unbindData();  //Unbind Data
            nativeDestructorView();

            m_viewCorePtr = 0;  //无效化View Core
        }
    }
    native void nativeDestructorView();


    native void nativeResize(int width, int height);
    native void nativeRest(YZModelData dataServer);
    native boolean nativeRenderOneFrame();

    native void nativeSetFrameTime(int frameTime);

    /**** Font ****/
    native void nativeSetFontData(AssetManager assetManager, String fontFile, int fontType);
    native void nativeSetFontTypeFromAssets(AssetManager assetManager, String fontFile);



    /*************************
     * Touch Event
     *****/

    //UITouch类是对触摸事件的封装
    native void nativeTouchBegan(UITouch[] touches, int touchCount);
    native void nativeTouchMoved(UITouch[] touches);
    native void nativeTouchEnded(UITouch[] touches, int isTouchMoved, int touchCount);



    /*************************
     *
     * API - YZModelData
     *
     *****/

    /*** 外包面 ***/
    native boolean getWireframe();

    native float getTransparency();

    native boolean getShadow();

    native void setExpandRatio(float expandRatio);   //扩展
    native boolean getReality();

    native int getBackgroundType();

    native int getBGTopColor();

    native int getBGBottomColor();

    native void setFontSize(float fontSize);




    /*********************
     * API - Apex
     *******/
    native void nativeSetLeftPanelPosition(int leftPanelType, int x, int y);  //设置左板面
    native void nativeSetRightPanelPosition(int rightPanelType, int x, int y);   //右板面


    /*************************
     *
     * API - BIMViewControl
     *
     *****/

    /** Reset **/
    native void nativeRevertHomePosition();


    /** View */
    native void nativeSetAsOrthogonal(boolean isOrthogonal);
    native boolean nativeGetOrthogonal();

    /** Background **/
    native void nativeSetBackgroundColor(int rgba);
    native int nativeGetBackgroundColor();
    native void nativeRevertBackgroundColor();
    native void nativeSetBackgroundType(int backgroundType);


    native void nativeSetGradientBackground(int topColor, int bottomColor);

    /** Transparency **/
    native void nativeSetTransparency(float transparency);
    native void nativeRevertTransparency();


    /** Shadow/Reflection **/
    native void nativeSetLightShadow(boolean result);

    /** Wireframe **/
    native void nativeShowWireFrame(boolean show);


    /** Physics **/
    native void nativeSetGravity(boolean result);
    native boolean nativeIsGravityEnabled();
    native void nativeSetCollision(boolean result);
    native boolean nativeIsCollisionEnabled();

    /** Person **/
    native void nativeSetThirdPerson(boolean result);
    native boolean nativeIsThirdPersonEnabled();


    /** MiniMap **/
    native void nativeOpenMinimap();
    native void nativeCloseMinimap();
    native void nativePlaceMinimap(int startX, int startY, int width, int height);
    native boolean nativeIsMinimapOpened();
    native void nativeLocateMinimapFloor(String groupId, String floorName);
    native Map<String, List<String>> nativeGetMinimapFloorList();
    native void nativeZoomInMinimap();
    native void nativeZoomOutMinimap();


    /** Panel Brightness **/
    native void nativeSetPanelBrightness(float density);

    /** Person Speed **/
    native boolean nativeSetPersonSpeed(float speed);
    native float nativeGetPersonSpeed();


    /** CubeSection **/
    native void nativeOpenCubeSection();
    native void nativeCloseCubeSection();
    native void nativeHideCubeSection();
    native void nativeShowCubeSection();
    native boolean nativeIsCubeSectionShown();
    native void nativeSetCubeSectionMode(int mode);
    native int nativeGetCubeSectionMode();
    native void nativeResetCubeSection();


    /** LowerQuality **/
    native void nativeResetQualityComponent();  //重置（置换）零部件模型

    /**  NavigateAssist **/
    native void nativeOpenNavigateAssist();
    native void nativeCloseNavigateAssist();
    native void nativePlaceNavigateAssist(float x, float y, float z);
    native void nativeHideNavigateAssist();
    native void nativeShowNavigateAssist();
    native boolean nativeIsNaivgateAssistOpened();

    /**  PickSelection **/
    native void nativeConsiderPickGroup(boolean considerGroup);
    native void nativeLockPickSelection(boolean lock);

    /**  BIMTreeManager **/
    native long nativeCreateAxisTree();
    native long nativeCreateCompTree(int[] keys);
    native long nativeCreateCompTreeByStrOrder(List<String> keyList);
    native long nativeCreateCompTreeByCode(String startKey,String count);
    native void nativeDestrouTree(long treePtr);
    native void nativeConstructTree(BIMTreeNode root, long treePtr);
    native void nativeUpdateTreeState(BIMTreeNode root, long treePtr);
    native boolean nativeDisplayTreeNode(int nodeId, long treePtr);
    native void nativeShowAxisTree(int treePtr);
    native void nativeShowAllAxisTree();
    native void nativeHideAxisTree(int treePtr);
    native void nativeShowCompTree(int nodeId, long treePtr);
    native void nativeShowAllCompTree();
    native void nativeHideCompTree(int nodeId, long treePtr);
    native boolean nativeShowAxisgrids(String hightLightIDlist);
    native boolean nativeHideAxisgrids(String unhightlightIDlist);
    native void nativeShowEachAxisGrids();
    native void nativeHideEachAxisgrids();


    /**  选择操作  **/
    native void nativeLocateSelectResult();

    native List<String> nativeGetSelected();
    /**
     * Each element has the nested map shape that the list overload of makeEntityAttribute converts
     * into EntityAttribute objects.
     */
    native List<LinkedHashMap<String, LinkedHashMap<String, String>>> nativeGetSelectParameter(boolean addNum,boolean have_id);


    /**  构件拾取操作  **/
    native void nativeShowComponents();
    native void nativeShowEachComponents();
    native void nativeHideEachComponents();
    native void nativeTransparentComponents();
    native void nativeUntransparentComponents();

    native void nativeHideSelectComponents();
    native void nativeHideUnselectComponents();



    /**  设置单点拾取回调监听  **/
    native void nativeInitSinglePickCallBack();

    native int nativeHighlightEntityList(List<String> strIdList);
    native boolean nativeHightlightEntity(String id);
    native void nativeHightLightComponentByAxis( String axisX1,String axisX2,String axisY1,String axisY2, String FloorFrom,String FloorTo);
    native void nativeUnhighlightEntities();
    native void nativeTransparentEntities(List<String> tranparentIDlist); // 设置透明构件
    native void nativeUnTransparentEntities(List<String> untranparentIDlist); // 设置非透明构件






    /*** Right panel components operation ***/

    native boolean nativeColoringBatchEntities(String entity_ids, int rgb);


    native boolean nativeDiscoloringBatchEntities(String entity_ids);
    native boolean nativeHighlightBatchEntities(String entity_ids);
    native boolean nativeUnhighlightBatchEntities(String entity_ids);
    native boolean nativeTransparentBatchEntities(String entity_ids);
    native boolean nativeUntransparentBatchEntities(String entity_ids);
    native boolean nativeShowBatchEntities(String entity_ids);
    native boolean nativeHideBatchEntities(String entity_ids);
    native boolean nativeRemoveBatchEntities(String entity_ids);
    native void nativeClearBatchEntities();
    native boolean nativeSetBatchEntities(String entity_ids, List<String> batch_names);
    native void nativeAddPushpinList(String batch_names, List<String> entity_ids, int style);

    native int nativeHideAssignedEntities(List<String> entity_ids);
    native boolean nativeHideAssignedEntity(String entity_ids);
    native int nativeShowAssignedEntities(List<String> entity_ids);
    native boolean nativeShowAssignedEntity(String entity_ids);


    native void nativeLocateFloor(String s1, String s2);




    /*************************
     *
     * API - BIMViewMeasure
     *
     *****/
    native void nativeOpenMeasure();
    native void nativeCloseMeasure();
    native void nativeEndMeasure();

    native void nativeSetMeasureType(int measureType);
    native int nativeGetMeasureType();


    /*************************
     *
     * API - BIMViewManipulator
     *
     *****/
    native void nativeActiveManipulator(int manipulatorType, boolean active);
    native void nativeActivePersonManipulator(boolean active);      //激活人的操纵者
    native void nativeActiveDotOrbitCameraManipulator(boolean active);
    native boolean nativeIsPersonCameraActived();       //主动摄像机


    /*************************
     *
     * API - BIMViewComparison
     *  @param title 标题
     *  @param axisIDs 轴组件
     *  @param leftModelIDs  左视图
     *  @param rightModelIDs 右视图
     *
     *****/
    native void nativeCreateComparison(String title, List<String> axisIDs, List<String> leftModelIDs, List<String> rightModelIDs,List<String> axisNames);
    native void nativeClearComparison();
    native void nativeLocateComparedComponent(String axisIDs);





    /*************************
     *
     * API - BIMViewPushPin
     *
     *****/
    native void nativeOpenPushpin();
    native void nativeClosePushpin();
    native void nativeInitNavigateAssistRes(AssetManager assetManager, String s1, String s2, String s3, String s4, String s5, String s6, String s7);
    native void nativeInitPersonResource(AssetManager assetManager);
    native void addPushpinImage(String pieces, byte[] image);
    native void addPushpinWithInfo(String pieces, List<String> pushpinid, float x , float y, int style, String picpath, String des, int r, float random, float l);
    native void deletePushpin(String pieces);
    native void nativeShowOrHideAllPushPin(boolean flag);    //显示/隐藏
    native void nativeShowOrHidePushpin(String pid, boolean visible);
    native void locatePushpin(String pid);
    native void expandPushpin(String pid);
    native void nativeRecoverPushPin();
    native void revertPushpin(String pid);
    native void clearAllPushpin();




    /*************************
     *
     * API - LeftMenu
     *
     *****/
    native void nativeLoadViewState(byte[] bytes);

    native byte[] nativeSaveViewState(int type);



    native void nativeSetReality(boolean result);




    /***** TreeNode *********/
    static BIMDataQuery.EntityAttribute makeEntityAttribute(LinkedHashMap<String, LinkedHashMap<String, String>> nativeData){


        // Null or empty input gives null rather than an attribute with empty fields.
        if( nativeData == null || nativeData.isEmpty() ){
            return null;
        }

        BIMDataQuery.EntityAttribute entityData = new BIMDataQuery.EntityAttribute();
        entityData.m_allparameter = new ArrayList<>();

        // Depends on LinkedHashMap insertion order: the first group fills the fixed fields and
        // every later group becomes one EntityParameter.
        int group_num = 0;
        for (Map.Entry<String,LinkedHashMap<String, String>> entry1 : nativeData.entrySet()) {

            // the first group holds the basic attributes, the rest are parameter groups
            if (group_num== 0){

                // Fields are chosen by position, not by key, from name (0) through project (7);
                // values after the eighth are ignored. For example, a first group with three
                // entries sets only name, ID and GUID and leaves the other fields unset.
                int num = 0;
                for (Map.Entry<String, String> entry2 : entry1.getValue().entrySet()) {
                    switch (num){
                        case 0:
                            entityData.m_name = entry2.getValue();
                            break;
                        case 1:
                            entityData.m_ID = entry2.getValue();
                            break;
                        case 2:
                            entityData.m_GUID = entry2.getValue();
                            break;
                        case 3:
                            entityData.m_domain = entry2.getValue();
                            break;
                        case 4:
                            entityData.m_category = entry2.getValue();
                            break;
                        case 5:
                            entityData.m_type = entry2.getValue();
                            break;
                        case 6:
                            entityData.m_floor = entry2.getValue();
                            break;
                        case 7:
                            entityData.m_project = entry2.getValue();
                            break;
                    }
                    num ++;
                }

            } else{
                // Each later group keeps its key as the group name and stores its inner map object
                // as the parameter list.
                BIMDataQuery.EntityParameter parameterData = new BIMDataQuery.EntityParameter();
                parameterData.m_paragroup = entry1.getKey();
                parameterData.m_parameter = entry1.getValue();
                entityData.m_allparameter.add(parameterData);
            }

            group_num ++;
        }

        return entityData;

    }


    /**
     * Null or empty input gives null; otherwise the result has one element per input in the same
     * order, and an input map that is null or empty becomes a null element.
     */
    static ArrayList<BIMDataQuery.EntityAttribute> makeEntityAttribute(List<LinkedHashMap<String, LinkedHashMap<String, String>>> multipleNativeData ){
        if( multipleNativeData == null || multipleNativeData.isEmpty() ){
            return null;
        }

        ArrayList<BIMDataQuery.EntityAttribute> multipleEntityData = new ArrayList<>();
        for(LinkedHashMap<String, LinkedHashMap<String, String>> i: multipleNativeData){

            BIMDataQuery.EntityAttribute entityData = makeEntityAttribute(i);
            multipleEntityData.add(entityData);
        }

        return multipleEntityData;
    }



    @Keep
    private BIMTreeNode createNode(int id, String name, int state){
        BIMTreeNode node = new BIMTreeNode(id, name, state);
        return node;
    }
    @Keep
    private void addChildNode(BIMTreeNode parent, BIMTreeNode child){

        // A null parent or child is ignored without error.
        if( parent == null || child == null ){
            return;
        }

        // The child list is created on first use; then both links are set, with the child appended
        // to the parent and its parent pointer set.
        if( parent.getChildren() == null ){
            parent.setChildren(new ArrayList<BIMTreeNode>());
        }

        parent.getChildren().add(child);
        child.setParent(parent);
    }

    @Keep
    private void setNodeCheckState(BIMTreeNode node, int state){

        // A null node is ignored without error.
        if( node == null ){
            return;
        }

        node.setState(state);
    }

    @Keep
    private BIMTreeNode getNodeChild(BIMTreeNode parent, int position){

        if( parent == null ){
            return null;
        }


        // position must be a valid index into the children list, or List.get throws
        // IndexOutOfBoundsException.
        return parent.getChildren().get(position);
    }


    static {
        // Loads the native library once, when the class is initialized, so it is present before
        // any native method here can run.
        System.loadLibrary("sollavia");
    }


    // Called from native code
    private synchronized void callSinglePickCallback(float dx, float dy){

        // Float coordinates are truncated toward zero, so 12.9 and -3.7 become 12 and -3, before
        // being wrapped in a Point for the callbacks.
        Point point = new Point((int)dx,(int)dy);
        runCallback(BIMView.CallbackType.RoamingSinglePicked, point);
    }


    /**
     * Synchronized on this view like the other native-invoked callbacks, so two of them never run
     * at the same time.
     */
    private synchronized void callStateCallback(int type, int highlight_num){

        // Only type 1 is forwarded, as HighlightChanged with the count boxed as an Integer; any
        // other type is dropped.
        if(type==1){
            runCallback(BIMView.CallbackType.HighlightChanged, highlight_num); //改变当前检索的信息
        }
    }

    /**
     * Set from outside this class; while it is null, pushpin picks reported by native code are
     * ignored.
     */
    @Keep
    BIMViewPushpin.PushpinCallback pushpinCallBack;
    private synchronized void callPushPinCallBack(float dx, float dy, String ID){
        if(pushpinCallBack!=null){
            pushpinCallBack.onPickPushpin(dx,dy,ID);//拾取信息（坐标、图钉ID）
        }
    }



    @Keep
    BIMViewMeasure.MeasureCallback measureCallback;
    private synchronized void callMeasureCallback(int state){

        if(measureCallback==null)
            return;

        // State 0 and state 1 each map to one failure callback; any other state does nothing.
        if(state==0) {
            measureCallback.onClearDistanceFailed();
        }else if (state==1) {
            measureCallback.onSurfaceToSurfaceFailed();
        }

    }



}
