package net.sollavia.layer;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import java.util.List;

/** <h1>标牌</h1> */
public final class BIMViewPushpin {

  private YZModelView m_modelView;

  BIMViewPushpin(YZModelView modelView) {
    m_modelView = modelView;
  }

  /**
   * 开启标注功能.
   *
   * <p>Open pushpin function。
   */
  public void openPushpin() {
    m_modelView.lockRender();
    m_modelView.nativeOpenPushpin();
    m_modelView.unlockRender();
  }

  /**
   * 关闭标注功能.
   *
   * <p>Close pushpin function。
   */
  public void closePushpin() {
    m_modelView.lockRender();
    m_modelView.nativeClosePushpin();
    m_modelView.unlockRender();
  }

  /** 设置回调接口 */
  public void setPushpinCallback(PushpinCallback pushpinCallBack) {
    // The callback is stored on the view. Each call replaces the previous one, and null clears it.
    m_modelView.pushpinCallBack = pushpinCallBack;
  }

  /** 标牌回调接口 */
  public interface PushpinCallback {
    /** Pick up callback passes pushpin ID */
    void onPickPushpin(float dx, float dy, String strId);
  }

  // image
  /*
   * 加载使用字节数据
   */
  public void addImage(String uri, byte[] imageData) {
    // This call runs without lockRender, unlike the pin operations below. setExpandRatio also runs
    // without it.
    m_modelView.addPushpinImage(uri, imageData);
  }

  // pushpin
  /** 创建标牌 */
  public void createPushpin(String pieceId, List<String> entityIds, PushpinInfo pinInfo) {

    // pinInfo must not be null. Its fields are passed one by one in this order: size, pin color,
    // image, text, text color, text X, text Y.
    m_modelView.lockRender();
    m_modelView.addPushpinWithInfo(
        pieceId,
        entityIds,
        pinInfo.mWidth,
        pinInfo.mHeight,
        pinInfo.mPushpinColor,
        pinInfo.mImageName,
        pinInfo.mTextStr,
        pinInfo.mTextColor,
        pinInfo.mTextPosInitX,
        pinInfo.mTextPosInitY);
    m_modelView.unlockRender();
  }

  /**
   * 创建默认样式的标牌。
   *
   * <p>pieceId 标牌ID
   *
   * <p>entityIds 构件列表
   *
   * <p>pushpinColorArgb pushpin颜色值
   */
  public void createPushpin(
      String pieceId, List<String> entityIds, @ColorInt int pushpinColorArgb) {
    // This overload passes only the pin color. Size, image and text are not supplied from Java.
    m_modelView.lockRender();
    m_modelView.nativeAddPushpinList(pieceId, entityIds, pushpinColorArgb);
    m_modelView.unlockRender();
  }

  /** 显示标牌 */
  public void showPushpin(String pieceId) {
    m_modelView.lockRender();
    // pieceId is the ID given to createPushpin. The same ID is used by hide, expand, revert,
    // locate and delete.
    m_modelView.nativeShowOrHidePushpin(pieceId, true);
    m_modelView.unlockRender();
  }

  /** 隐藏标牌 */
  public void hidePushpin(String pieceId) {
    m_modelView.lockRender();
    m_modelView.nativeShowOrHidePushpin(pieceId, false);
    m_modelView.unlockRender();
  }

  /** 显示所有标牌 */
  public void showAllPushpin() {
    m_modelView.lockRender();
    m_modelView.nativeShowOrHideAllPushPin(true);
    m_modelView.unlockRender();
  }

  /** 隐藏所有标牌 */
  public void hideAllPushpin() {
    m_modelView.lockRender();
    m_modelView.nativeShowOrHideAllPushPin(false);
    m_modelView.unlockRender();
  }

  /** 展开标牌 */
  public void expandPushpin(String pieceId) {
    m_modelView.lockRender();
    m_modelView.expandPushpin(pieceId);
    m_modelView.unlockRender();
  }

  /**
   * 设置展开比例.
   *
   * <p>Set the expand ratio.
   */
  public void setExpandRatio(float ratio) {
    m_modelView.setExpandRatio(ratio);
  }

  /** 还原标牌 */
  public void revertPushpin(String pieceId) {
    m_modelView.lockRender();
    m_modelView.revertPushpin(pieceId);
    m_modelView.unlockRender();
  }

  /** 定位标牌 */
  public void locatePushpin(String pieceId) {
    m_modelView.lockRender();
    m_modelView.locatePushpin(pieceId);
    m_modelView.unlockRender();
  }

  /** 删除标牌 */
  public void deletePushpin(String pieceId) {
    m_modelView.lockRender();
    m_modelView.deletePushpin(pieceId);
    m_modelView.unlockRender();
  }

  /** 删除所有标牌 */
  public void deleteAllPushpin() {
    m_modelView.lockRender();
    m_modelView.clearAllPushpin();
    m_modelView.unlockRender();
  }

  /**
   * 设置字体大小.
   *
   * <p>Set font size.
   */
  public void setFontSize(float size) {
    m_modelView.lockRender();
    m_modelView.setFontSize(size);
    m_modelView.unlockRender();
  }

  /** 标牌信息 */
  public static class PushpinInfo {
    /** 标牌宽 */
    public float mWidth;
    /** 标牌高 */
    public float mHeight;
    /** 标牌图片 */
    public String mImageName;
    /** 标牌颜色 */
    @ColorInt public int mPushpinColor;
    /** 标牌文本 */
    public String mTextStr;
    /** 标牌文本颜色 */
    @ColorInt public int mTextColor;
    /**
     * Initial text position X component of pushpin.
     *
     * <p>标牌文本位置,left-right [0,1]
     */
    public float mTextPosInitX;
    /**
     * Initial text position Y component of pushpin.
     *
     * <p>标牌文本位置,top-bottom [0,1]
     */
    public float mTextPosInitY;

    /**
     * build() sets every field, so the image name and text are empty strings rather than null. It
     * gives a 50x50 cyan pin with empty white text centred at (0.5, 0.5).
     */
    public static PushpinInfo build() {
      return new PushpinInfo()
          .size(50, 50)
          .img("")
          .color(Color.CYAN)
          .text("", Color.WHITE, 0.5f, 0.5f);
    }

    /**
     * Set pushpin image size.
     *
     * @param w The width of the pushpin image
     * @param h The height of the pushpin image
     */
    public PushpinInfo size(float w, float h) {
      // The setters return this, so they chain after build(). For example, build().size(80,
      // 40).text("A", Color.BLACK, 0f, 1f).
      mWidth = w;
      mHeight = h;
      return this;
    }

    /**
     * Set pushpin image.
     */
    public PushpinInfo img(String imgName) {
      mImageName = imgName;
      return this;
    }

    /**
     * Set the color of the components associated with the pushpin.
     *
     * <p>The default color of the pushpin is cyan
     */
    public PushpinInfo color(@ColorInt int pushpinColor) {
      // Colors are packed ARGB ints, as produced by android.graphics.Color.
      mPushpinColor = pushpinColor;
      return this;
    }

    /**
     * Set text on label牌.
     *
     * @param textStr 标牌文本
     * @param textColor The color of the pushpin text
     * @param initPosX Pushpin text position X component,left-right [0,1]
     * @param initPosY Pushpin text position Y component,top-bottom [0,1]
     */
    public PushpinInfo text(
        String textStr, @ColorInt int textColor, float initPosX, float initPosY) {
      mTextStr = textStr;
      mTextColor = textColor;
      // Positions are stored exactly as given. Nothing here clamps them to [0,1].
      mTextPosInitX = initPosX;
      mTextPosInitY = initPosY;
      return this;
    }
  }
}
