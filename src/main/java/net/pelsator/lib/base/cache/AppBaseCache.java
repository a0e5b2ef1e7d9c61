/*
 * Process-wide store of account, organisation and display settings, kept in preferences through
 * YZPreferenceHelper. init must run once with a Context before getInstance, which throws
 * otherwise, and later init calls keep the first instance. Account data and flags use fixed keys.
 * Personal settings ask YZCommonConstants for a key derived from the stored user id, and print
 * settings for one derived from the belongto id and the user id, so each account, or each belongto
 * and user pair, keeps its own values. Setters write nothing when the derived key is null or
 * empty.
 */
package net.pelsator.lib.base.cache;

import android.content.Context;
import android.text.TextUtils;

import net.pelsator.lib.common.cache.YZPreferenceHelper;
import net.pelsator.lib.common.constant.YZCommonConstants;
import net.pelsator.lib.common.util.YZTextUtils;

public class AppBaseCache {
    /**
     * Created once, in the private constructor, from the Context passed to init.
     */
    private YZPreferenceHelper preferenceHelper;

    /**
     * Set by the first init call and never replaced; init has no locking, and YZBaseApplication
     * calls it from onCreate at startup.
     */
    private static AppBaseCache instance;
    /**
     * Preference key names; renaming a string leaves values already stored under the old name
     * unreachable.
     */
    private final String KEY_USER_ID = "USER_ID";
    private final String KEY_BELONGTO_ID = "BELONGTO_ID";
    private final String KEY_BELONGTO_NAME = "BELONGTO_NAME";
    private final String KEY_BELONGTO_INFO = "BELONGTO_INFO";
    private final String KEY_USER_AVATAR = "USER_AVATAR";
    private final String KEY_USER_SIGNATURE = "USER_SIGNATURE";
    private final String KEY_USER_NAME = "USER_NAME";
    private final String KEY_NICK_NAME = "NICK_NAME";
    private final String KEY_WIFI_DOWNLOAD_HINT = "WIFI_DOWNLOAD_HINT";
    private final String KEY_NEED_NOTIFICATION = "NEED_NOTIFICATION";
    private final String KEY_FIRST_RUN = "FIRST_RUN";
    /**
     * These stored names, and the one for KEY_TAB_FIRST, include the KEY_ prefix in the string
     * itself, so it has to stay in the value.
     */
    private final String KEY_FIRST_RUN_NEW_CLOUD = "KEY_FIRST_RUN_NEW_CLOUD";
    private final String KEY_SKIP_LOGIN_CHECK = "KEY_SKIP_LOGIN_CHECK";
    private final String KEY_ADMIN_AUTH = "ADMIN_AUTH";
    private final String KEY_PROJECT_ENTITY_PROPS = "PROJECT_ENTITY_PROPS";
    private final String KEY_TAB_FIRST = "KEY_TAB_FIRST";
    private final String KEY_WORK_STYLE = "WORK_STYLE";
    private final String KEY_FIRST_WORK = "FIRST_WORK";

    private AppBaseCache(Context context) {
        preferenceHelper = new YZPreferenceHelper(context);
    }

    public static void init(Context context) {
        // A second init is ignored, so the Context from the first call stays in use.
        if (instance == null) {
            instance = new AppBaseCache(context);
        }
    }

    public static AppBaseCache getInstance() {
        if (instance == null) {
            // Reached when called before init, so callers get an IllegalArgumentException instead
            // of a null.
            throw new IllegalArgumentException("AppBaseCache not init");
        }
        return instance;

    }

    /**
     * 判断
     */
    public boolean isTabFirst(String belongtoID, String userID) {
        // The key is the prefix with both ids appended without a separator, for example belongto
        // "12" and user "3" give KEY_TAB_FIRST123; a null id is appended as the text null, and an
        // unset key reads as true.
        return preferenceHelper.getBoolean(KEY_TAB_FIRST + belongtoID + userID, true);
    }

    public void setTabFirst(String belongtoID, String userID) {
        // Writes false under the same concatenated key, so isTabFirst returns true for that pair
        // only until this is called.
        preferenceHelper.putBoolean(KEY_TAB_FIRST + belongtoID + userID, false);
    }

    /**
     * 工作页样式: 0 竖排, 1 横排, 2 无分组
     */
    public int getWorkStyle() {
        // Unset reads as 0; the setter stores any int as given, with no check against the three
        // documented styles.
        return preferenceHelper.getInt(KEY_WORK_STYLE, 0);
    }

    public void setWorkStyle(int workStyle) {
        preferenceHelper.putInt(KEY_WORK_STYLE, workStyle);
    }

    /**
     * 是否第一次进入工作页
     */
    public boolean isFirstWork() {
        // Reads true until setFirstWork writes false, and no method in this class sets it back to
        // true.
        return preferenceHelper.getBoolean(KEY_FIRST_WORK, true);
    }

    public void setFirstWork() {
        preferenceHelper.putBoolean(KEY_FIRST_WORK, false);
    }

    /**
     * 是否忽略登陆验证
     */
    public boolean isSkipLoginCheck() {
        // Unset reads as false.
        return preferenceHelper.getBoolean(KEY_SKIP_LOGIN_CHECK, false);
    }

    public void setSkipLoginCheck(boolean auth) {
        preferenceHelper.putBoolean(KEY_SKIP_LOGIN_CHECK, auth);
    }

    /**
     * 是否需要通知权限
     */
    public void setNeedNotification(boolean needNotification) {
        preferenceHelper.putBoolean(KEY_NEED_NOTIFICATION, needNotification);
    }

    public boolean isNeedNotification() {
        // Unset reads as true, so notification is assumed needed until false is stored.
        return preferenceHelper.getBoolean(KEY_NEED_NOTIFICATION, true);
    }

    /**
     * 获取userId
     */
    public String getUserId() {
        // Null until setUserId; every personal and print key below is derived from this value, so
        // changing it moves those getters and setters to the new user's keys.
        return preferenceHelper.getString(KEY_USER_ID, null);
    }

    public void setUserId(String userId) {
        preferenceHelper.putString(KEY_USER_ID, userId);
    }

    /**
     * 获取belongtoId
     */
    public String getBelongtoId() {
        // Null until set; print setting keys are built from it together with the user id.
        return preferenceHelper.getString(KEY_BELONGTO_ID, null);
    }

    public void setBelongtoId(String belongtoId) {
        preferenceHelper.putString(KEY_BELONGTO_ID, belongtoId);
    }

    /**
     * 获取belongtoName
     */
    public String getBelongtoName() {
        // Name, info and signature default to an empty string, while user id, belongto id, avatar,
        // user name and nick name default to null.
        return preferenceHelper.getString(KEY_BELONGTO_NAME, "");

    }

    public void setBelongtoName(String belongtoName) {
        preferenceHelper.putString(KEY_BELONGTO_NAME, belongtoName);
    }


    /**
     * 获取belongtoInfo
     */
    public String getBelongtoInfo() {
        return preferenceHelper.getString(KEY_BELONGTO_INFO, "");

    }

    public void setBelongtoInfo(String belongtoInfo) {
        preferenceHelper.putString(KEY_BELONGTO_INFO, belongtoInfo);
    }

    /**
     * 获取userAvatar
     */
    public String getUserAvatar() {
        return preferenceHelper.getString(KEY_USER_AVATAR, null);
    }

    public void setUserAvatar(String userAvatar) {
        preferenceHelper.putString(KEY_USER_AVATAR, userAvatar);
    }

    /**
     * 获取userSignature
     */
    public String getUserSignature() {
        return preferenceHelper.getString(KEY_USER_SIGNATURE, "");

    }

    public void setUserSignature(String userSignature) {
        preferenceHelper.putString(KEY_USER_SIGNATURE, userSignature);
    }

    /**
     * 获取userName
     */
    public String getUserName() {
        return preferenceHelper.getString(KEY_USER_NAME, null);
    }

    /**
     * 获取昵称
     */
    public String getNickName() {
        return preferenceHelper.getString(KEY_NICK_NAME, null);
    }

    public void setUserName(String userName) {
        preferenceHelper.putString(KEY_USER_NAME, userName);
    }

    public void setNickName(String nickName) {
        preferenceHelper.putString(KEY_NICK_NAME, nickName);
    }

    /**
     * 获取是否是管理员
     */
    public void setAdmin(boolean isAdmin) {
        preferenceHelper.putBoolean(KEY_ADMIN_AUTH, isAdmin);
    }

    public boolean isAdmin() {
        // Unset reads as false.
        return preferenceHelper.getBoolean(KEY_ADMIN_AUTH, false);
    }

    /**
     * 获取是否下载提示
     */
    public boolean isWifiDownloadHint() {
        // Unset reads as true.
        return preferenceHelper.getBoolean(KEY_WIFI_DOWNLOAD_HINT, true);
    }

    public boolean setWifiDownloadHint(boolean isWifiDownloadHint) {
        // Returns the result of YZPreferenceHelper.putBoolean, unlike the other setters here,
        // which return nothing.
        return preferenceHelper.putBoolean(KEY_WIFI_DOWNLOAD_HINT, isWifiDownloadHint);
    }

    //PERSONAL_AXIS_SETTINGS
    public boolean getPersonalAsixSettings() {
        // The key is derived again on each call, so it follows the current user id; if
        // YZTextUtils.isNull accepts the key, the getter returns true without reading preferences.
        String axisKey = YZCommonConstants.getPersonalAxisSettingsKey(getUserId());
        if (!YZTextUtils.isNull(axisKey)) {
            return preferenceHelper.getBoolean(axisKey, true);
        }
        return true;
    }

    public void setPersonalAsixSettings(boolean isAxis) {
        String axisKey = YZCommonConstants.getPersonalAxisSettingsKey(getUserId());
        // TextUtils.isEmpty is true for null and for "", and in either case nothing is stored; the
        // same guard applies to every personal and print setter below.
        if (!TextUtils.isEmpty(axisKey))
            preferenceHelper.putBoolean(axisKey, isAxis);
    }

    //PERSONAL_WIREFRAME_SETTINGS
    public void setPersonalWireframeSettings(boolean isWireframe) {
        String wireframeKey = YZCommonConstants.getPersonalWireframeSettingsKey(getUserId());
        if (!TextUtils.isEmpty(wireframeKey))
            preferenceHelper.putBoolean(wireframeKey, isWireframe);
    }

    public boolean getPersonalWireframeSettings() {
        String wireframeKey = YZCommonConstants.getPersonalWireframeSettingsKey(getUserId());
        if (!YZTextUtils.isNull(wireframeKey)) {
            // Unset reads as true, and the no-key branch also gives true.
            return preferenceHelper.getBoolean(wireframeKey, true);
        }
        return true;
    }

    //PERSONAL_LIGHT_SETTINGS
    public void setPersonalLightSettings(boolean isLight) {
        String lightKey = YZCommonConstants.getPersonalLightSettingsKey(getUserId());
        if (!TextUtils.isEmpty(lightKey))
            preferenceHelper.putBoolean(lightKey, isLight);
    }

    public boolean getPersonalLightSettings() {
        String lightKey = YZCommonConstants.getPersonalLightSettingsKey(getUserId());
        if (!YZTextUtils.isNull(lightKey)) {
            // An unset value under a valid key reads false, while the no-key branch below returns
            // true, so the two cases give different results.
            return preferenceHelper.getBoolean(lightKey, false);
        }
        return true;
    }

    //PERSONAL_MATERIAL_SETTINGS
    public void setPersonalMaterialSettings(boolean isMaterial) {
        String materialKey = YZCommonConstants.getPersonalMaterialSettingsKey(getUserId());
        if (!TextUtils.isEmpty(materialKey))
            preferenceHelper.putBoolean(materialKey, isMaterial);
    }

    public boolean getPersonalMaterialSettings() {
        String materialKey = YZCommonConstants.getPersonalMaterialSettingsKey(getUserId());
        if (!YZTextUtils.isNull(materialKey)) {
            // Unset reads as true, and the no-key branch also gives true.
            return preferenceHelper.getBoolean(materialKey, true);
        }
        return true;
    }

    //PERSONAL_ORTHOGONAL_SETTINGS
    public boolean getPersonaOrthogonalSettings() {
        String orthogonalKey = YZCommonConstants.getPersonalOrthogonalSettingsKey(getUserId());
        if (!YZTextUtils.isNull(orthogonalKey)) {
            // As with the light setting, unset reads false but the no-key branch returns true.
            return preferenceHelper.getBoolean(orthogonalKey, false);
        }
        return true;
    }

    public void setPersonalOrthogonalSettings(boolean isOrthogonal) {
        String orthogonalKey = YZCommonConstants.getPersonalOrthogonalSettingsKey(getUserId());
        if (!TextUtils.isEmpty(orthogonalKey))
            preferenceHelper.putBoolean(orthogonalKey, isOrthogonal);
    }

    //PERSONAL_COLOR_POSITION_SETTINGS
    public int getPersonalColorPositionSettings() {
        String argbKey = YZCommonConstants.getPersonalColorPositionKey(getUserId());
        if (!YZTextUtils.isNull(argbKey)) {
            // Unset and no-key both give 0.
            return preferenceHelper.getInt(argbKey, 0);
        }
        return 0;
    }

    public void setPersonalColorPositionSettings(int position) {
        String argbKey = YZCommonConstants.getPersonalColorPositionKey(getUserId());
        if (!TextUtils.isEmpty(argbKey))
            preferenceHelper.putInt(argbKey, position);
    }

    //PERSONAL_COLOR_SETTINGS
    public int getPersonalColorSettings() {
        String colorKey = YZCommonConstants.getPersonalColorKey(getUserId());
        if (!YZTextUtils.isNull(colorKey)) {
            // An unset value reads 0xC1DC, but the no-key branch returns 0.
            return preferenceHelper.getInt(colorKey, 0xC1DC);
        }
        return 0;
    }

    public void setPersonalColorSettings(int argb) {
        String colorKey = YZCommonConstants.getPersonalColorKey(getUserId());
        if (!TextUtils.isEmpty(colorKey))
            preferenceHelper.putInt(colorKey, argb);
    }

    //PERSONAL_OPACITY_SETTINGS
    public int getPersonalOpacitySettings() {
        String opacityKey = YZCommonConstants.getPersonalOpacitySettingsKey(getUserId());
        if (!YZTextUtils.isNull(opacityKey)) {
            // Unset and no-key both give 70.
            return preferenceHelper.getInt(opacityKey, 70);
        }
        return 70;
    }

    public void setPersonalOpacitySettings(int opacity) {
        String opacityKey = YZCommonConstants.getPersonalOpacitySettingsKey(getUserId());
        if (!TextUtils.isEmpty(opacityKey))
            preferenceHelper.putInt(opacityKey, opacity);
    }

    /**
     * 位置设置
     */
    public int getPrintModelSettings() {
        // The key combines the belongto id and the user id; the getter checks it with
        // TextUtils.isEmpty, so a null or empty key returns 0.
        String curKey = YZCommonConstants.getPrintModelSettingsKey(getBelongtoId(), getUserId());
        if (!TextUtils.isEmpty(curKey))
            return preferenceHelper.getInt(curKey, 0);
        return 0;
    }

    public void setPrintModelSettings(int position) {
        String curKey = YZCommonConstants.getPrintModelSettingsKey(getBelongtoId(), getUserId());
        if (!TextUtils.isEmpty(curKey))
            preferenceHelper.putInt(curKey, position);
    }

    /**
     * 风格settings
     */
    public int getPrintStyleSettings() {
        String styleKey = YZCommonConstants.getPrintStyleSettingsKey(getBelongtoId(), getUserId());
        // Same key scheme and guard as the position setting; unset or no key gives 0.
        if (!TextUtils.isEmpty(styleKey))
            return preferenceHelper.getInt(styleKey, 0);
        return 0;
    }

    public void setPrintStyleSettings(int style) {
        String styleKey = YZCommonConstants.getPrintStyleSettingsKey(getBelongtoId(), getUserId());
        if (!TextUtils.isEmpty(styleKey))
            preferenceHelper.putInt(styleKey, style);
    }

    /**
     * 获取尺寸settings
     */
    public int getPrintSizeSettings() {
        String sizeKey = YZCommonConstants.getPrintSizeSettingsKey(getBelongtoId(), getUserId());
        // Unlike the other two print getters, this one guards with YZTextUtils.isNull; either way
        // the fallback is 0.
        if (!YZTextUtils.isNull(sizeKey)) {
            return preferenceHelper.getInt(sizeKey, 0);
        }
        return 0;
    }

    public void setPrintSizeSettings(int position) {
        // Writes under the same belongto and user key that getPrintSizeSettings reads.
        String sizeKey = YZCommonConstants.getPrintSizeSettingsKey(getBelongtoId(),getUserId());
        if (!TextUtils.isEmpty(sizeKey))
            preferenceHelper.putInt(sizeKey, position);
    }
}
