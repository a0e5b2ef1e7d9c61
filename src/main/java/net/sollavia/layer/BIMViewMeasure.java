/*
 * Wraps the measurement controls of a YZModelView. Each command brackets one native call between
 * the view's lockRender and unlockRender. The constructor sets the measurement font from the app's
 * assets, so a font is in place before any measuring starts. getMeasureState reads the type back
 * from native code and treats Unknown as closed.
 */
package net.sollavia.layer;

import android.content.Context;
import android.content.res.AssetManager;

/** <h1>测量</h1> 测量相关功能*/
public final class BIMViewMeasure {

  static final String DEFAULT_FONT = "arial.ttf";

  private YZModelView m_view;

  BIMViewMeasure(YZModelView view) {
    m_view = view;
    // Runs on construction; if the view has no Context the font is left unset and no error is
    // raised.
    setDefaultMeasureFont();
  }

  /** 开启测量功能 */
  public void openMeasure() {
    m_view.lockRender();
    m_view.nativeOpenMeasure();
    m_view.unlockRender();
  }

  /** 关闭测量功能 */
  public void closeMeasure() {
    m_view.lockRender();
    m_view.nativeCloseMeasure();
    m_view.unlockRender();
  }

  /** 设置测量类型 */
  public void setMeasureType(MeasureType type) {
    m_view.lockRender();
    m_view.nativeSetMeasureType(type.value());
    m_view.unlockRender();
  }

  /** 完成测量 */
  void finishMeasure() {
    m_view.lockRender();
    m_view.nativeEndMeasure();
    m_view.unlockRender();
  }

  // enum
  /** 测量类型 */
  public enum MeasureType {
    // 未知或 无
    Unknown(0),
    // 测量点
    Point(1),
    // 测量距离
    Distance(2),
    // 测量表面积
    Surface(3);

    private int value;

    MeasureType(int value) {
      this.value = value;
    }

    public int value() {
      return value;
    }

    /**
     * Converts a native code back to a constant; any unmapped code, e.g. 7 or -1, becomes Unknown
     * instead of throwing.
     */
    public static MeasureType valueOf(int value) {
      switch (value) {
        case 0:
          return Unknown;
        case 1:
          return Point;
        case 2:
          return Distance;
        case 3:
          return Surface;
        default:
          return Unknown;
      }
    }
  }
  // ~enum

  // state
  public class MeasureState {
    // 是否已经开启测量功能
    public boolean measureOpened;

    // 当前测量类型
    public MeasureType measureType;
  }
  // ~state

  public MeasureState getMeasureState() {
    MeasureState state = new MeasureState();
    state.measureType = MeasureType.valueOf(m_view.nativeGetMeasureType());
    // No separate native flag is read: code 0 or any unmapped code counts as not opened.
    state.measureOpened = state.measureType != MeasureType.Unknown;
    return state;
  }

  // callback

  /** 测量回调 */
  public interface MeasureCallback {
    /** 两点之间距离测量，清空最后一个测量值失败了 */
    void onClearDistanceFailed();

    /** 两表面之间距离测量，获取表面点失败了 */
    void onSurfaceToSurfaceFailed();
  }

  public void setMeasureCallback(MeasureCallback measureCallback) {
    // Stored on the view itself; this wrapper keeps no reference to the callback.
    m_view.measureCallback = measureCallback;
  }

  // ~callback

  // util

  /** 设置测量时的字体为默认字体（arial.ttf） */
  void setDefaultMeasureFont() {

    Context context = m_view.getContex();
    // Returning early is the only guard; getAssets is never called on a null Context.
    if (context == null) {
      return;
    }
    AssetManager assets = context.getAssets();
    m_view.nativeSetFontTypeFromAssets(assets, DEFAULT_FONT);
  }

  // ~util
}
