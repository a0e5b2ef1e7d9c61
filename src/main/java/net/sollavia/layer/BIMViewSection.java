/*
 * Wraps the cube-section controls of a YZModelView, sending each command to native code between
 * the view's lockRender and unlockRender. CubeSectionMode maps constants to the integer codes
 * passed to and returned from native code, with Unknown for code 0 and for anything unrecognised.
 * getSectionState rebuilds a snapshot from two native queries: the current mode and whether the
 * box is shown.
 */
package net.sollavia.layer;

/** <h1>截面</h1> 与截面相关的操作接口 */
public final class BIMViewSection {

  private YZModelView m_modelView;

  BIMViewSection(YZModelView modelView) {
    m_modelView = modelView;
  }

  /** 开启立方体截面功能 */
  public void openCubeSection() {
    m_modelView.lockRender();
    m_modelView.nativeOpenCubeSection();
    m_modelView.unlockRender();
  }

  /** 关闭立方体截面功能 */
  public void closeCubeSection() {
    m_modelView.lockRender();
    m_modelView.nativeCloseCubeSection();
    m_modelView.unlockRender();
  }

  /** 设置立方体截面模式 */
  public void setCubeSectionMode(CubeSectionMode cubeSectionMode) {
    m_modelView.lockRender();
    // The enum's integer code is sent, not its ordinal, so reordering constants does not change
    // what native code receives.
    m_modelView.nativeSetCubeSectionMode(cubeSectionMode.value());
    m_modelView.unlockRender();
  }

  /** 重置立方体截面 */
  public void resetCubeSection() {
    m_modelView.lockRender();
    m_modelView.nativeResetCubeSection();
    m_modelView.unlockRender();
  }

  /** 显示截面操作盒子 */
  public void showCubeSection() {
    m_modelView.lockRender();
    m_modelView.nativeShowCubeSection();
    m_modelView.unlockRender();
  }

  /** 隐藏截面操作盒子 */
  public void hideCubeSection() {
    m_modelView.lockRender();
    m_modelView.nativeHideCubeSection();
    m_modelView.unlockRender();
  }

  // enum
  /** 截面模式 */
  public enum CubeSectionMode {
    // 未知或 无
    Unknown(0),
    //	面
    MoveFace(1),
    // 移动
    MoveCube(2),
    // 旋转
    RotateCube(3),
    //	 缩放
    ScaleCube(4);

    private int value;

    CubeSectionMode(int value) {
      this.value = value;
    }

    public int value() {
      return value;
    }

    /**
     * Unrecognised codes, e.g. 9, map to Unknown rather than throwing.
     */
    public static CubeSectionMode valueOf(int value) {
      switch (value) {
        case 0:
          return Unknown;
        case 1:
          return MoveFace;
        case 2:
          return MoveCube;
        case 3:
          return RotateCube;
        case 4:
          return ScaleCube;
        default:
          return Unknown;
      }
    }
  }
  // ~enum

  // state
  public class SectionState {
    // 当前是否启动立方体截面功能
    public boolean cubeSectionOpened;

    // 当前是否显示立方体截面功能
    public boolean cubeSectionShowed;

    // 当前立方体截面模式
    public CubeSectionMode cubeSectionMode;
  }
  // ~state

  public SectionState getSectionState() {
    SectionState state = new SectionState();
    state.cubeSectionMode = CubeSectionMode.valueOf(m_modelView.nativeGetCubeSectionMode());
    // Opened is inferred from the mode: Unknown, including any unmapped code, means closed.
    state.cubeSectionOpened = state.cubeSectionMode != CubeSectionMode.Unknown;
    // Visibility is queried separately, so the state can report opened but not shown after
    // hideCubeSection.
    state.cubeSectionShowed = m_modelView.nativeIsCubeSectionShown();
    return state;
  }
}
