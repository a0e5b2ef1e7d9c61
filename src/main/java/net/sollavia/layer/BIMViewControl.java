/*
 * Operates on model components through the shared YZModelView: highlighting, showing and hiding,
 * transparency, named batches of components, and component trees. Native calls that change the
 * scene run between lockRender and unlockRender. highlightAssignedEntities, showAllComponents,
 * highlightEntity and a successful displayTreeNode then call updateBIMTreeState after unlocking,
 * so the tree state follows the scene. Batches are created under a name by createBatchEntities and
 * addressed by that name in later batch calls until removed or cleared. Trees come from the tree
 * manager, either grouped by rules or built under a new root node from given guids.
 */
package net.sollavia.layer;

import androidx.annotation.ColorInt;

import java.util.List;

/**
 * 负责有关三维控制模块功能接口，提供显示/隐藏、高亮、透明等功能接口,
 * 并且新建以及删除批量构件，以及创建自定义构件树等功能接口
****/
public final class BIMViewControl {
    /**
     * Grouping rules for createComponentTree(TreeRuleType...). Each carries a fixed number from 1
     * to 9, read through value().
     */
    public enum TreeRuleType {
        Project(1),
        Storey(2),
        Template(3),
        Domain(4),
        Category(5),
        Name(6),
        UniqueID(7),
        OriginID(8),
        NameAndOriginID(9);

        private int mValue;
        TreeRuleType(int value) {
            mValue = value;
        }

        public int value() { return mValue; }
    }

    private YZModelView m_modelView;

    /**
     * Package-private; BIMView builds it with the model view that all its feature objects share.
     */
    BIMViewControl(YZModelView modelView) {
        m_modelView = modelView;
    }

    /*****************************************公共函数*******************************************/
    /**
     * 高亮指定构件
     * @param compList       构件列表
     * @return int             高亮成功的构件数量
     * */
    public int highlightAssignedEntities(List<String> compList) {
        // Returns the native count of highlighted components. The -1 default is always replaced by
        // the native result, and the tree state is refreshed after unlocking.
        int result = -1;

        m_modelView.lockRender();

        result = m_modelView.nativeHighlightEntityList(compList);

        m_modelView.unlockRender();


        m_modelView.treeManager().updateBIMTreeState();

        return result;
    }

    /**
     * 取消高亮所有构件
     * */
    public void unhighlightAllEntities() {
        m_modelView.lockRender();
        m_modelView.nativeUnhighlightEntities();
        m_modelView.unlockRender();
    }

    /**
     * 透明所有构件
     * */
    public void transparentAllComponents() {
        m_modelView.lockRender();
        m_modelView.nativeTransparentComponents();
        m_modelView.unlockRender();
    }

    /**
     * 取消透明所有构件
     * */
    public void untransparentAllComponents() {
        m_modelView.lockRender();
        m_modelView.nativeUntransparentComponents();
        m_modelView.unlockRender();
    }

    /**
     * 显示所有构件
     * */
    public void showAllComponents() {
        // After everything is shown, the tree state is refreshed so that node visibility matches
        // the scene.
        m_modelView.lockRender();
        m_modelView.nativeShowComponents();
        m_modelView.unlockRender();

        m_modelView.treeManager().updateBIMTreeState();
    }

    /**
     * 显示全部构件并隐藏其它所有构件
     * */
    public void showEachComponents() {
        // Unlike showAllComponents, this call and the hide/show variants below it do not refresh
        // the tree state.
        m_modelView.lockRender();
        m_modelView.nativeShowEachComponents();
        m_modelView.unlockRender();
    }

    /**
     * 隐藏全部构件并显示其它所有构件
     * */
    public void hideEachComponents() {
        m_modelView.lockRender();

        m_modelView.nativeHideEachComponents();

        m_modelView.unlockRender();
    }

    /**
     * 隐藏选中构件
     * */
    public void hideSelectComponents() {
        m_modelView.lockRender();
        m_modelView.nativeHideSelectComponents();
        m_modelView.unlockRender();
    }

    /**
     * 隐藏未选中构件
     * */
    public void hideUnselectComponents() {
        m_modelView.lockRender();
        m_modelView.nativeHideUnselectComponents();
        m_modelView.unlockRender();
    }

    /**
     * 显示指定构件（列表）
     * @param compIdList       要显示的构件列表（guid）
     * @return int               成功显示构件个数
     * */
    public int showAssignedEntities(List<String> compIdList) {
        // The 0 default is replaced by the native count of components that were shown; the hide
        // variant below works the same way.
        int count = 0;
        m_modelView.lockRender();
        count = m_modelView.nativeShowAssignedEntities(compIdList);
        m_modelView.unlockRender();

        return count;
    }

    /**
     * 隐藏指定构件（列表）
     * @param compIdList       要隐藏的构件列表（guid）
     * @return int               成功隐藏构件个数
     * */
    public int hideAssignedEntities(List<String> compIdList) {
       int count = 0;
        m_modelView.lockRender();
        count = m_modelView.nativeHideAssignedEntities(compIdList);
        m_modelView.unlockRender();

        return count;
    }

    /**
     * 创建显示构件树
     *  @param rule                构件树分类规则
     * @return BIMTreeNode       显示构件树根节点
     * */
    public BIMTreeNode createComponentTree(TreeRuleType... rule) {
        // The rules are forwarded as one array in the order given; calling with no rules passes an
        // empty array. No render lock is taken.
        return m_modelView.treeManager().createCompTree(rule);
    }

    /**
     * Package-private; releases a tree built by createComponentTree through the tree manager.
     */
    void destroyTree(BIMTreeNode tree) {
        m_modelView.treeManager().destroyTree(tree);
    }

    /**
     *  按照uniqueId显示构件树节点
     * @param  uniqueId                  树节点uniqueId号
     * @return boolean       是否成功
     * */
    public boolean displayTreeNode(int uniqueId) {
        // The tree manager is checked under the render lock. While it is updating data, the call
        // releases the lock and returns false at once, so the lock is not left held. On success,
        // the tree state is refreshed after unlocking.
        m_modelView.lockRender();
        if (m_modelView.treeManager().isUpdateData()) {
            m_modelView.unlockRender();
            return false;
        }
        boolean result = m_modelView.treeManager().displayTreeNode(uniqueId);
        m_modelView.unlockRender();

        if (result) {
            m_modelView.treeManager().updateBIMTreeState();
            return true;
        }
        return false;
    }

    /**
     * 创建批量构件
     * @param batch                批量构件名称
     * @param compList             批量构件所包含构件
     * @return boolean             是否成功创建批量构件
     * */
    public boolean createBatchEntities(String batch, List<String> compList) {
        boolean result = false;
        m_modelView.lockRender();
        // The batch name is the key that later batch calls use; compList holds the guids of its
        // member components.
        result = m_modelView.nativeSetBatchEntities(batch,compList);
        m_modelView.unlockRender();

        return result;
    }

    /**
     * 删除批量构件
     * @param batch              批量构件名称
     * @return boolean           删除批量构件是否成功
     * */
    public boolean removeBatchEntities(String batch) {
        boolean result = false;
        m_modelView.lockRender();

        // Removes one named batch; clearAllBatchEntities below removes all of them.
        result = m_modelView.nativeRemoveBatchEntities(batch);

        m_modelView.unlockRender();
        return result;
    }

    /**
     * 删除所有批量构件
     * */
    public void clearAllBatchEntities() {
        m_modelView.lockRender();
        m_modelView.nativeClearBatchEntities();
        m_modelView.unlockRender();
    }

    /**
     * 着色批量构件
     * @param batch         批量构件名称
     * @param color         构件组着色颜色值
     * @return boolean      是否成功着色构件组
     * */
    public boolean coloringBatchEntities(String batch, @ColorInt int color) {
        boolean result = false;
        m_modelView.lockRender();

        // color is a packed ARGB int, for example 0xFFFF0000 for opaque red; the native result
        // tells whether the named batch was colored.
        result = m_modelView.nativeColoringBatchEntities(batch, color);

        m_modelView.unlockRender();
        return result;
    }

    /**
     * 取消着色批量构件
     * @param batch              批量构件名称
     * @return boolean         取消着色批量构件是否成功
     * */
    public boolean discoloringBatchEntities(String batch) {
        boolean result = false;
        m_modelView.lockRender();
        result = m_modelView.nativeDiscoloringBatchEntities(batch);
        m_modelView.unlockRender();
        return result;
    }

    /**
     * 高亮批量构件
     * @param batch              批量构件名称
     * @return boolean         高亮批量构件是否成功
     * */
    public boolean highlightBatchEntities(String batch) {
        boolean result = false;
        m_modelView.lockRender();
        result = m_modelView.nativeHighlightBatchEntities(batch);
        m_modelView.unlockRender();
        return result;
    }

    /**
     * 取消高亮批量构件
     * @param batch              批量构件名称
     * @return boolean         取消高亮批量构件是否成功
     * */
    public boolean unhighlightBatchEntities(String batch) {
        boolean result = false;
        m_modelView.lockRender();
        result = m_modelView.nativeUnhighlightBatchEntities(batch);
        m_modelView.unlockRender();
        return result;
    }

    /**
     * 透明批量构件
     * @param batch              批量构件名称
     * @return boolean         透明批量构件是否成功
     * */
    public boolean transparentBatchEntities(String batch) {
        boolean result = false;
        m_modelView.lockRender();
        result = m_modelView.nativeTransparentBatchEntities(batch);
        m_modelView.unlockRender();
        return result;
    }

    /**
     * 取消透明批量构件
     * @param batch              批量构件名称
     * @return boolean         取消透明批量构件是否成功
     * */
    public boolean untransparentBatchEntities(String batch) {
        boolean result = false;
        m_modelView.lockRender();
        result = m_modelView.nativeUntransparentBatchEntities(batch);
        m_modelView.unlockRender();
        return result;
    }

    /**
     * 显示批量构件
     * @param batch              批量构件名称
     * @return boolean         显示批量构件是否成功
     * */
    public boolean showBatchEntities(String batch) {
        boolean result = false;
        m_modelView.lockRender();
        result = m_modelView.nativeShowBatchEntities(batch);
        m_modelView.unlockRender();
        return result;
    }

    /**
     * 隐藏批量构件
     * @param batch              批量构件名称
     * @return boolean         隐藏批量构件是否成功
     * */
    public boolean hideBatchEntities(String batch) {
        boolean result = false;
        m_modelView.lockRender();
        result = m_modelView.nativeHideBatchEntities(batch);
        m_modelView.unlockRender();
        return result;
    }

    /**
     * 透明指定构件列表
     * @param guids         需要透明的构件列表
     *
     * */
    public void transparentEntities(List<String> guids) {
        // The list-based transparency calls return nothing and do not refresh the tree state.
        m_modelView.lockRender();
        m_modelView.nativeTransparentEntities(guids);
        m_modelView.unlockRender();
    }

    /**
     * 取消透明指定构件列表
     * @param guids         需要取消透明的构件列表
     *
     * */
    public void unTransparentEntities(List<String> guids) {
        m_modelView.lockRender();
        m_modelView.nativeUnTransparentEntities(guids);
        m_modelView.unlockRender();
    }

    /**
     * 创建自定义构件树
     * @param guids                构件列表
     * @return BIMTreeNode       构件树根节点
     * */
    public BIMTreeNode createComponentTree(List<String> guids) {
        // A new root node with id 0 and name "root" is filled by the tree manager from the guids.
        // A failed build returns null instead of a partial tree, and no render lock is taken.
        BIMTreeNode compTree = new BIMTreeNode(0, "root", 0);
        boolean result = m_modelView.treeManager().createCompTreeEX(compTree, guids);

        return result?compTree:null;
    }
    /**
     * 构件列表中指定构件高亮
     * @param guid                构件guid
     * @return boolean               高亮成功与否
     * */
    public boolean highlightEntity(String guid) {
        // Works like highlightAssignedEntities for a single guid; the tree state is refreshed
        // after unlocking whether or not the highlight succeeded.
        boolean result = false;
        m_modelView.lockRender();

        result = m_modelView.nativeHightlightEntity(guid);

        m_modelView.unlockRender();
        m_modelView.treeManager().updateBIMTreeState();

        return result;
    }

    /**
     * 隐藏指定构件(通过构件guid)
     * @param guid                构件guid
     * @return boolean            是否成功隐藏
     * */
    public boolean hideAssignedEntity(String guid) {
        // Returns the native result for hiding the one component; the tree state is not refreshed.
        boolean result = false;
        m_modelView.lockRender();
        result = m_modelView.nativeHideAssignedEntity(guid);
        m_modelView.unlockRender();

        return result;
    }

    /**
     * 显示指定构件(通过构件guid)
     * @param guid                构件guid
     * @return boolean            是否成功显示
     * */
    public boolean showAssignedEntity(String guid) {
        boolean result = false;
        m_modelView.lockRender();

        result = m_modelView.nativeShowAssignedEntity(guid);

        m_modelView.unlockRender();

        return result;
    }
    /**
     * 创建自定义构件树
     * @param guid1                guid1/guid2       所在区域构件id
     * @param guid2                guid1/guid2       所在区域构件id
     * @return BIMTreeNode       构件树根节点
     * */
    public BIMTreeNode createComponentTree(String guid1,String guid2) {
        // Same as the list overload, but the tree is built from the region given by the two guids;
        // it returns null when the build fails.
        BIMTreeNode compTree = new BIMTreeNode(0, "root", 0);
        boolean result = m_modelView.treeManager().createCompTreeEX(compTree, guid1,guid2);

        return result?compTree:null;
    }
}
