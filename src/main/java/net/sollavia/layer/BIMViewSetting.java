package net.sollavia.layer;

import androidx.annotation.ColorInt;

/** <h1>场景设置</h1>设置与场景树无直接关系的类别。例如背景光照模型等 */
public final class BIMViewSetting {

  private YZModelView m_modelView;

  /**
   * 背景类型
   *
   * <p>BackgroundType
   */
  public enum BackgroundType {
    /** 纯色 */
    Color(0),
    /** uniform gradient */
    Gradient(1),
    /** 天空球 */
    Sky(2);

    private int value;

    BackgroundType(int value) {
      this.value = value;
    }

    public int value() {
      return value;
    }

    /**
     * Unmapped codes fall back to Color, not to an "unknown" value. An unexpected native code
     * therefore reads as a solid background.
     */
    public static BackgroundType valueOf(int value) {
      switch (value) {
        case 0:
          return Color;
        case 1:
          return Gradient;
        case 2:
          return Sky;
        default:
          return Color;
      }
    }
  }

  /**
   * 灯光阴影类型
   *
   * <p>LightingType
   */
  public enum LightingType {
    /** 默认 */
    Default(0),
    /** 阴影 */
    Shadow(1);

    private int value;

    LightingType(int value) {
      this.value = value;
    }

    public int value() {
      return value;
    }

    /**
     * 从索引创建指定的枚举值
     *
     * @param value 获取枚举的索引
     * @return 指定索引的枚举值
     */
    public static LightingType valueOf(int value) {
      // Unmapped codes fall back to Default, so any value other than 1 reads as no shadow.
      switch (value) {
        case 0:
          return Default;
        case 1:
          return Shadow;
        default:
          return Default;
      }
    }
  }

  /**
   * This is an inner, non-static class, so it can only be created with an enclosing
   * BIMViewSetting, as getSettingState does. The color fields are boxed Integer holding packed
   * ARGB values.
   */
  public class SettingState {

    // 当前背景类型
    public BackgroundType backgroundType;

    // 当前纯色背景值
    @ColorInt public Integer backgroundPureColor;

    //	当前渐变背景顶部颜色
    @ColorInt public Integer backgroundTopGradientColor;

    // 当前渐变背景底部颜色
    @ColorInt public Integer backgroundBottomGradientColor;

    // 当前透明度刻度值
    public float transparency;

    // 当前是否启动线框功能
    public boolean wireframeOpened;

    // 当前是否启动真实模式功能
    public boolean realModeOpened;

    // 当前灯光阴影是否打开
    public boolean lightShadowOpened;
  }

  BIMViewSetting(YZModelView modelView) {
    m_modelView = modelView;
    // Pick grouping is switched on once at construction, before any setter can run.
    initDefault();
  }

  private void initDefault() {
    // This runs without the render lock, unlike the setters below.
    m_modelView.nativeConsiderPickGroup(true);
  }

  /**
   * 设置背景类型
   *
   * @param backgroundType The type of background you want to set
   */
  public void setBackgroundType(BackgroundType backgroundType) {
    m_modelView.lockRender();
    m_modelView.nativeSetBackgroundType(backgroundType.value());
    m_modelView.unlockRender();
  }

  /**
   * set background Solid color.
   *
   * <p>背景纯色设置.
   *
   * @param backgroundColor 背景纯色值 Background solid value
   */
  public void setBackgroundPureColor(@ColorInt int backgroundColor) {
    m_modelView.lockRender();
    m_modelView.nativeSetBackgroundColor(backgroundColor);
    m_modelView.unlockRender();
  }

  /**
   * 背景渐变色设置.
   *
   * <p>Background gradient color settings.
   *
   * @param topColor 上部渐变色 Upper gradient color
   * @param bottomColor 下部渐变色半球渐变背景
   */
  public void setBackgroundGradientColor(@ColorInt int topColor, @ColorInt int bottomColor) {
    m_modelView.lockRender();
    m_modelView.nativeSetGradientBackground(topColor, bottomColor);
    m_modelView.unlockRender();
  }

  /** 恢复纯色背景。 */
  public void revertBackgroundPureColor() {
    m_modelView.lockRender();
    m_modelView.nativeRevertBackgroundColor();
    m_modelView.unlockRender();
  }

  /**
   * Model Transparency level.
   *
   * <p>模型透明度设置.
   *
   * @param percent The degree of transparency, a real number between [0,1]. 0 is the model opacity,
   *     1 is the model transparency
   */
  public void setTransparency(float percent) {
    // percent is passed as given. Nothing here clamps it to [0,1].
    m_modelView.lockRender();
    m_modelView.nativeSetTransparency(percent);
    m_modelView.unlockRender();
  }

  /** 还原透明度刻度值。 */
  public void revertTransparency() {
    m_modelView.lockRender();
    m_modelView.nativeRevertTransparency();
    m_modelView.unlockRender();
  }

  /**
   * Turn on the mesh mode.
   *
   * <p>开启网格模式.
   *
   * @param isOpen 是否开启网格模式 Whether to enable mesh mode
   */
  public void isWireframeOpened(boolean isOpen) {
    m_modelView.lockRender();
    m_modelView.nativeShowWireFrame(isOpen);
    m_modelView.unlockRender();
  }

  /**
   * 开启真实模式.
   *
   * <p>Turn on Real Mode.
   *
   * @param isOpen 是否开启真实模式 Whether to enable real mode
   */
  public void isRealModeOpened(boolean isOpen) {
    m_modelView.lockRender();
    m_modelView.nativeSetReality(isOpen);
    m_modelView.unlockRender();
  }

  /**
   * 灯光阴影控制设置接口.
   *
   * <p>Light Shadow Control Setup interface.
   *
   * @param isOpen 是否开启光影 Whether to turn on light and shadow
   */
  public void isLightShadowOpened(boolean isOpen) {
    m_modelView.lockRender();
    m_modelView.nativeSetLightShadow(isOpen);
    m_modelView.unlockRender();
  }

  public SettingState getSettingState() {
    SettingState state = new SettingState();
    // The solid color is read straight from the native getter. The other fields come from
    // YZModelView getters. None of these reads takes the render lock.
    state.backgroundType = BackgroundType.valueOf(m_modelView.getBackgroundType());
    state.backgroundPureColor = m_modelView.nativeGetBackgroundColor();
    state.backgroundTopGradientColor = m_modelView.getBGTopColor();
    state.backgroundBottomGradientColor = m_modelView.getBGBottomColor();
    state.transparency = m_modelView.getTransparency();
    state.wireframeOpened = m_modelView.getWireframe();
    state.realModeOpened = m_modelView.getReality();
    state.lightShadowOpened = m_modelView.getShadow();
    return state;
  }
  // ~state

  /** 获取背景色 */
  @ColorInt
  public int getBackgroundColor() {
    // This is the same native read as backgroundPureColor in getSettingState, returned unboxed.
    return m_modelView.nativeGetBackgroundColor();
  }
}
