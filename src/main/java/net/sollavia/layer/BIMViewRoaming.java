package net.sollavia.layer;

import java.util.List;

/** <h1>漫游与导览</h1> 漫游特定API的接口设定 */
public final class BIMViewRoaming {

  private YZModelView m_modelView;

  /**
   * The model view must already have a context, because getContex() is dereferenced without a null
   * check. The pick callback and person resources are set up once, here.
   */
  BIMViewRoaming(YZModelView modelView) {
    m_modelView = modelView;
    m_modelView.nativeInitSinglePickCallBack();
    m_modelView.nativeInitPersonResource(m_modelView.getContex().getAssets());
  }

  /**
   * 复位模型到初始状态，是指模型被卸载前的第一视角，包括透明度，位置，颜色等。
   *
   * <p>Revert model to the initial state before removing，such as transparency, location, color,
   * etc.
   */
  public void revertHomePosition() {
    m_modelView.lockRender();
    m_modelView.nativeRevertHomePosition();
    m_modelView.unlockRender();
  }

  /**
   * 是否启动正交模式.
   *
   * <p>Is Orthogonal mode turned on.
   *
   * @param isOpen Whether to enable or disable orthogonal
   */
  public void isOrthogonalModeOpened(boolean isOpen) {
    // This is a setter despite the "is" prefix. getRoamingState reads the value back. The same
    // applies to the other isXxxOpened methods.
    m_modelView.lockRender();
    m_modelView.nativeSetAsOrthogonal(isOpen);
    m_modelView.unlockRender();
  }

  /**
   * 定位选中构件.
   *
   * <p>Location Select Component.
   */
  public void locateSelectEntities() {
    // This call runs without the render lock and then requests a frame. isGravityFallOpened
    // follows the same pattern.
    m_modelView.nativeLocateSelectResult();
    m_modelView.requestFrame();
  }

  /**
   * 开启/关闭第一人称漫游.
   *
   * <p>Open/Close the first-person roaming.
   *
   * @param isOpen Whether to enable or disable first-person roaming
   */
  public void openPersonRoaming(boolean isOpen) {
    m_modelView.lockRender();
    m_modelView.nativeActivePersonManipulator(isOpen);
    m_modelView.unlockRender();
  }

  /**
   * 关闭第一人称漫游，恢复默认的轨迹球相机控制器
   *
   * <p>Close first-person roaming and revert default track ball camera controller.
   */
  public void closePersonRoaming() {
    m_modelView.lockRender();
    // This call goes through the orbit manipulator with false. openPersonRoaming(false) goes
    // through the person manipulator instead.
    m_modelView.nativeActiveDotOrbitCameraManipulator(false);
    m_modelView.unlockRender();
  }

  /**
   * 打开/关闭重力功能.
   *
   * <p>Open/Close Gravity Function.
   *
   * @param isOpen 是否关闭重力 Whether to enable or disable gravity
   */
  public void isGravityFallOpened(boolean isOpen) {
    m_modelView.nativeSetGravity(isOpen);
    m_modelView.requestFrame();
  }

  /**
   * 打开/关闭碰撞检测.
   *
   * <p>Open/Close Collision Detection.
   *
   * @param isOpen 是否关闭碰撞检测 Whether to enable or disable collision detection
   */
  public void isCollisionDetectOpened(boolean isOpen) {
    // This call takes no render lock and requests no frame. setPersonMoveSpeed and
    // lockPickSelection behave the same.
    m_modelView.nativeSetCollision(isOpen);
  }

  /**
   * 设置是否激活第三人称视图.
   *
   * <p>Set whether to activate the third-person view.
   *
   * @param isOpen 是否开启第三人称 Whether to enable or disable third person
   */
  public void isThirdPersonOpened(boolean isOpen) {
    m_modelView.lockRender();
    m_modelView.nativeSetThirdPerson(isOpen);
    m_modelView.unlockRender();
  }

  /**
   * 设置第一视角移动速度.
   *
   * <p>Sets the travel speed in the first perspective.
   *
   * @param speed 移动速度 Travel speed
   */
  public void setPersonMoveSpeed(float speed) {
    m_modelView.nativeSetPersonSpeed(speed);
  }

  /**
   * 获取选中构件列表.
   *
   * <p>Gets the list of pick components.
   *
   * @return 选中构件列表 The list of pick components
   */
  public List<String> getSelectEntities() {
    return m_modelView.nativeGetSelected();
  }

  // entity
  /**
   * 获取选中构件参数.
   *
   * <p>Gets the select component parameter.
   *
   * @param forwardHierarchical 是否输出上层关系 Whether to export upper-level relations
   * @return 参数 parameter
   */
  public List<BIMDataQuery.EntityAttribute> getSelectParameter(
      boolean forwardHierarchical, boolean backHierarchical) {
    // Both hierarchy flags are passed through unchanged. The raw native result is converted by
    // YZModelView.makeEntityAttribute.
    return YZModelView.makeEntityAttribute(
        m_modelView.nativeGetSelectParameter(forwardHierarchical, backHierarchical));
  }
  // entity

  // state
  public class RoamingState {
    // 当前是否启动正交功能
    public boolean orthogonalModeOpened;

    // 当前是否启动第一视角漫游功能
    public boolean personRoamingOpened;

    // 当前重力下落是否打开
    public boolean gravityFallOpened;

    // 当前碰撞检测是否打开
    public boolean collisionDetectOpened;

    // 当前第三人称是否打开
    public boolean thirdPersonOpened;

    // 当前第一视角移动速度
    public float personRoamingSpeed;
  }
  // ~state

  public RoamingState getRoamingState() {
    // Each field comes from a separate native query without the render lock. The values are
    // therefore not read under one lock.
    RoamingState state = new RoamingState();
    state.orthogonalModeOpened = m_modelView.nativeGetOrthogonal();
    state.personRoamingOpened = m_modelView.nativeIsPersonCameraActived();
    state.gravityFallOpened = m_modelView.nativeIsGravityEnabled();
    state.collisionDetectOpened = m_modelView.nativeIsCollisionEnabled();
    state.thirdPersonOpened = m_modelView.nativeIsThirdPersonEnabled();
    state.personRoamingSpeed = m_modelView.nativeGetPersonSpeed();
    return state;
  }

  /**
   * Set the dashboard position
   *
   * <p>设置左控制面板位置
   *
   * @param screenWidthPercent Left-aligned percentage of screen width
   * @param bottomScreenPercent Bottom-aligned percentage of screen height
   * @param xDisplace Horizontal offset
   */
  public void placePersonLeftPanel(int screenWidthPercent, int bottomScreenPercent, int xDisplace) {
    // Percentages and offsets are ints passed through unchanged. There is no range check here.
    m_modelView.lockRender();
    m_modelView.nativeSetLeftPanelPosition(screenWidthPercent, bottomScreenPercent, xDisplace);
    m_modelView.unlockRender();
  }

  /**
   * Set the position of the right control panel
   *
   * <p>设置右控制面板位置
   *
   * @param screenWidthPercent The right-aligned percentage of the screen width
   * @param bottomScreenPercent Percentage of the screen height bottom aligned
   * @param xDisplaceFromRight The horizontal offset from the right
   */
  public void placePersonRightPanel(
      int screenWidthPercent, int bottomScreenPercent, int xDisplaceFromRight) {
    m_modelView.lockRender();
    m_modelView.nativeSetRightPanelPosition(
        screenWidthPercent, bottomScreenPercent, xDisplaceFromRight);
    m_modelView.unlockRender();
  }

  /**
   * Lock to the specified floor front view
   *
   * <p>锁定到指定楼层正视图
   *
   * @param floorName 楼层名称
   * @param path 模型单体路径
   */
  public void locateFloor(String floorName, String path) {

    m_modelView.lockRender();
    m_modelView.nativeLocateFloor(floorName, path);
    m_modelView.unlockRender();
  }

  /**
   * Lock the pick component, open lock for the first time lock these components, clicking on the
   * again replace locked component close lock can undo the lock constraint.
   *
   * <p>锁定拾取构件, 首次开启锁定这些构件，再次点击其它构件替换锁定构件, 关闭锁定可解除锁定约束.
   *
   * @param lock 是否锁定
   */
  public void lockPickSelection(boolean lock) {
    m_modelView.nativeLockPickSelection(lock);
  }
}
