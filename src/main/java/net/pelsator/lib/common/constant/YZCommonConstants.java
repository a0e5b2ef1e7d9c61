/*
 * Builds storage paths under two roots that init sets: BASE_PATH for cache data and BASE_FILE_PATH
 * for persistent files. Each root prefers the app's external directory and falls back to internal
 * storage. Directory getters create their folder with mkdirs before returning its path; file
 * getters only return a path inside a created folder. A second group builds per-user preference
 * keys by appending a fixed suffix to the user id. init must run before any getter, or the roots
 * are null and paths start with the text "null".
 */
package net.pelsator.lib.common.constant;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import net.pelsator.lib.common.util.YZFileUtils;
import net.pelsator.lib.common.util.YZTextUtils;

/**
 * 公共基础Model常量信息维护类
 */
public class YZCommonConstants {

    //通用文件存储目录
    public static String BASE_FILE_PATH;
    //通用缓存文件目录
    private static String BASE_PATH;





    //获取应用Net缓存目录  用于存储网络处理返回的数据
    public static String getNetCacheDir() {
        // The result of mkdirs is ignored, so the path is returned even if the folder could not be
        // created.
        String path = BASE_PATH + File.separator + "net";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * For example, ("p1", "plan", "pdf") gives BASE_FILE_PATH/p1/document/plan.pdf. The document
     * folder is created, but the file is not.
     */
    public static String getDocumentFilePath(String project, String name, String fileTyle) {
        return getDocumentDir(project) + File.separator + name + "." + fileTyle;
    }

   private static String getDocumentDir(String project) {
       String path = getProjectFileDir(project)+File.separator +"document";
       File file = new File(path);
       if (!file.exists()) {
           file.mkdirs();
       }
       return path;
    }
    /**
     * 获取项目文件存储目录
     */
    public static String getProjectFileDir(String project) {
        // Creating the project folder here makes the project appear in getCachedProject from then
        // on.
        String path = BASE_FILE_PATH + File.separator + project;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
    //获取模型文件存储路径
    public static String getModelFileNameDir(String project, String modelFileName,int version) {
        // For example, ("p1", "m", 3) gives BASE_FILE_PATH/p1/models/m/version3/model.yz, so each
        // version has its own folder.
        return getModelDir(project, modelFileName,version) + File.separator + "model.yz";
    }
    //获取模型文件夹存储目录
    public static String getModelDir(String project, String modelName,int version) {
        // This builds on the private one-argument overload, which creates the models folder first.
        String path = getModelDir(project) + File.separator + modelName + File.separator + "version" + version;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
    //获取模型目录
    private static String getModelDir(String project) {
        String path = getProjectFileDir(project) + File.separator + "models";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
    //获取模型文件夹下文件
    public static String getModelFile(String project, String modelFileName, String subFileName,int version) {
        // The sub file sits beside model.yz in the same version folder.
        return getModelDir(project, modelFileName,version) + File.separator + subFileName;
    }
    //获取图片文件名称
    public static String getImageFile() {
        // The name comes from the current time in milliseconds, so two calls within the same
        // millisecond return the same path.
        return getImageFileDir() + File.separator + System.currentTimeMillis() + ".png";
    }
    //获取图片文件目录
    public static String getImageFileDir() {
        // getCachedProject skips this folder by name, so it is not listed as a project.
        String path = BASE_FILE_PATH + File.separator + ".images";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
    //图片缓存目录
    public static String getImageCacheDir() {
        // This sits under the cache root, unlike the .images folder, which is under the files
        // root.
        String path = BASE_PATH + File.separator + "image";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getModelCaptureCacheDir() {
        String path = BASE_PATH + File.separator + "model";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    //获取BIM相机视频目录
    public static String getVideoBimCameraFileDir() {
        // This folder is nested inside the .videos folder.
        String path = getVideoFileDir() + File.separator + "YZCamera";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    //获取视频文件目录
    public static String getVideoFileDir() {
        String path = BASE_FILE_PATH + File.separator + ".videos";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    private static String getBaseMediaDir(){
        // The public DCIM directory lies outside both roots set by init, so the clear methods here
        // do not reach it.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "media";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
    //图片保存目录
    public static String getImageSaveFileDir() {
        String path = getBaseMediaDir() + File.separator + "images";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
    /********************************************个人设置**************************************************/
    /**
     * 获取个人偏好设置key
     */
    public static String getPersonalAxisSettingsKey(String userId)
    {
        // If YZTextUtils.isNull reports the id missing, no key is made. Otherwise, for example,
        // "u1" gives "u1SET_ASIX_VISIABLE".
        if(YZTextUtils.isNull(userId)) return null;
        return userId+"SET_ASIX_VISIABLE";
    }

    /**
     * 获取个人偏好设置key
     */
    public static String getPersonalWireframeSettingsKey(String userId)
    {
        if(YZTextUtils.isNull(userId)) return null;
        return userId+"SET_WIREFRAME_VISIABLE";
    }

    /**
     * 获取个人偏好设置key
     */
    public static String getPersonalLightSettingsKey(String userId)
    {
        if(YZTextUtils.isNull(userId)) return null;
        return userId+"SET_LIGHT_VISIABLE";
    }
    /**
     * 获取个人偏好设置key
     */
    public static String getPersonalMaterialSettingsKey(String userId)
    {
        if(YZTextUtils.isNull(userId)) return null;
        return userId+"SET_MATERIAL_VISIABLE";
    }

    /**
     * 获取个人偏好设置key
     */
    public static String getPersonalOrthogonalSettingsKey(String userId)
    {
        if(YZTextUtils.isNull(userId)) return null;
        return userId+"ORTHOGONAL_SET_KEY";
    }

    /**
     * 获取个人偏好设置key
     */
    public static String getPersonalOpacitySettingsKey(String userId)
    {
        if(YZTextUtils.isNull(userId)) return null;
        return userId+"SET_OPACITY";
    }


    /**
     * 获取Print模型设置key
     */
    public static String getPrintModelSettingsKey(String userId, String projectId)
    {
        // null is returned only when both ids are missing. Otherwise both are concatenated as
        // given, for example "u1" and "p2" give "u1p2SET_PRINT_MODEL", and a null id adds the text
        // "null".
        if(YZTextUtils.isNull(projectId)&&YZTextUtils.isNull(userId)) return null;
        return userId+projectId+"SET_PRINT_MODEL";
    }

    /**
     * 获取Print样式设置key
     */
    public static String getPrintStyleSettingsKey(String userId, String projectId)
    {
        if(YZTextUtils.isNull(projectId)&&YZTextUtils.isNull(userId)) return null;
        return userId+projectId+"SET_PRINT_STYLE";
    }

    /**
     * 获取Printsize设置Key
     */
    public static String getPrintSizeSettingsKey(String userId, String projectId)
    {
        if(YZTextUtils.isNull(projectId)&&YZTextUtils.isNull(userId)) return null;
        return userId+projectId+"SET_PRINT_SIZE";
    }

    /**
     * 获取颜色设置Key
     * **/
    public static String getPersonalColorPositionKey(String userId){
        if(YZTextUtils.isNull(userId)) return null;
        return userId+"COLOR_POSITION_SET_KEY";
    }

    public static String getPersonalColorKey(String userId){
        if(YZTextUtils.isNull(userId)) return null;
        return userId+"COLOR_SET_KEY";
    }
    /********************************************个人设置**************************************************/

    /**下载apk存储的文件目录*/
    public static String getDownloadApkDir() {
        String path = BASE_FILE_PATH + File.separator + "apk";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**清空缓存文件目录*/
    public static void clearAppCacheDir() {
        // This is the cache root from init, which holds the net, image and model folders built
        // above.
        YZFileUtils.clearFiles(new File(BASE_PATH));
    }

    public static void clearAppFileCacheDir(){
        YZFileUtils.clearFiles(new File(BASE_FILE_PATH));
    }

    public static String getAppCacheDir() {
        return BASE_PATH;
    }

    public static String getAppFileCacheDir(){
        return BASE_FILE_PATH;
    }


    public static void init(Context context){
        // getExternalCacheDir returns null when shared storage is unavailable, and internal cache
        // is used instead. The external call is repeated in the else branch to read the path.
        if(context.getApplicationContext().getExternalCacheDir()==null){
            BASE_PATH =context.getApplicationContext().getCacheDir().getAbsolutePath();
        }else {
            BASE_PATH =context.getApplicationContext().getExternalCacheDir().getAbsolutePath();
        }
        // Same fallback rule for the files root: external files when available, otherwise internal
        // files.
        if(context.getApplicationContext().getExternalFilesDir(null)==null){
            BASE_FILE_PATH =context.getApplicationContext().getFilesDir().getAbsolutePath();
        }else {
            BASE_FILE_PATH =context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
        }

    }

    /**
     * 获取缓存Project
     * @return Map<projectName,projectPath>
     */
    public static HashMap<String,String> getCachedProject(){
        HashMap<String,String> projectMap = new HashMap<>();
        File pro = new File(BASE_FILE_PATH);
        // listFiles returns null if the root is missing or cannot be read, and this case yields an
        // empty map.
        File []files = pro.listFiles();
        if(files != null && files.length != 0){
            for (int i =0 ;i <files.length;i++){
                // Every subdirectory counts as a project, except the .images, .videos and apk
                // folders.
                String name = files[i].getName();
                if (files[i].isDirectory() && !".images".equals(name) && !".videos".equals(name)
                        && !"apk".equals(name)){
                    // The folder name is the key, so the map holds one entry for each project
                    // folder created through getProjectFileDir.
                    projectMap.put(files[i].getName(),files[i].getAbsolutePath());
                }
            }
        }
        return projectMap;
    }
}
