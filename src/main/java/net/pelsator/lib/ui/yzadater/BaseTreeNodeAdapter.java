/*
 * Shows one level of a member and organization tree at a time and tracks selection across the
 * whole tree. setNodeData or setSearchNodeData drops excluded ids and, in multi-select
 * organization mode, wraps the top-level nodes under a synthetic "ALL_ID" node. They then index
 * every node recursively into nodeMap (parent id to children) and nodeSourceMap (id to node), and
 * setCurrentNodeId picks the list to display. Selection lives in each node's selected flag and is
 * mirrored in selectIds, which obtainSelectIds rebuilds by walking from "ROOT_ID". selectNode
 * toggles a node and reports the result to OnSelectChangedListener as member or organization
 * lists, depending on selectType. The mode flags and excluded ids must be set before the data is
 * loaded, because they are applied only while loading.
 */
package net.pelsator.lib.ui.yzadater;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.ui.R;
import net.pelsator.lib.ui.yzadater.entity.MemberNode;
import net.pelsator.lib.ui.yzadater.entity.Node;
import net.pelsator.lib.ui.yzadater.entity.OrganizationNode;
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 通用的成员组织结构树展示.
 * </p>
 */
public abstract class BaseTreeNodeAdapter extends BaseRecyclerViewAdapter<Node, RecyclerView.ViewHolder> {

    // 当前目录的id
    protected String currentNodeId;

    // 数据的监听器.
    private OnDataChangedListener onDataChangedListener;
    // 选择的成员个数监听器.
    private OnSelectChangedListener onSelectChangedListener;

    // 组织结构树数据, key 是父节点id, 使用ROOT_ID作为根.
    protected Map<String, List<Node>> nodeMap;
    // 所有节点, key 是节点id.
    protected Map<String, Node> nodeSourceMap;
    // 已经选中的id列表.
    protected List<String> selectIds;
    // 排除的node ids.
    protected List<String> excludeIds;

    // 设置是否需要导航刷新子目录状态.
    protected boolean needRefreshChild;
    // 是否为选择模式.
    private boolean isSelectMode;
    // 是否是单选模式, 优先于选择模式.
    private boolean isSingleSelect;
    // 设置需要返回的验证类型, 1是成员, 2是组织结构.
    protected int selectType;

    /**
     * Starts at "ROOT_ID" so that the first setNodeData call shows the top level. Selection is off
     * until setSelectMode or setSingleSelect is called.
     */
    public BaseTreeNodeAdapter(Context context) {
        super(context);
        this.nodeMap = new HashMap<>();
        this.nodeSourceMap = new HashMap<>();
        selectIds = new ArrayList<>();
        excludeIds = new ArrayList<>();
        needRefreshChild = true;
        isSelectMode = false;
        isSingleSelect = false;
        currentNodeId = "ROOT_ID";
    }

    /**
     * 设置是否为多选模式.
     *
     * @param isSelectMode 是否为多选模式.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
    }

    /**
     * 是否为单选模式.
     */
    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    /**
     * 设置需要返回的验证类型, 1是成员, 2是组织结构.
     */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * 设置是否需要导航刷新组织树状态.
     *
     * @param needRefreshChild 是否需要导航刷新组织树状态.
     */
    public void setNeedRefreshChild(boolean needRefreshChild) {
        this.needRefreshChild = needRefreshChild;
    }

    /**
     * 设置数据源.
     *
     * @param nodeList 数据源的组织结构.
     */
    public void setNodeData(List<Node> nodeList) {
        // Both indexes are cleared so a reload replaces the tree instead of merging into it, while
        // selectIds is kept so saveUnitTree can mark earlier selections again.
        nodeMap.clear();
        nodeSourceMap.clear();
        // Order matters: excluded nodes are removed before the "ALL_ID" node is added, and both
        // happen before indexing, so the synthetic node and its re-parented children end up in the
        // maps. The caller's list is modified in place.
        filterUnVisibleNode(nodeList);
        adjustOrganizationNode(nodeList);
        saveUnitTree(nodeList);
        // Re-displays the same level after a reload. If that id has no children in the new tree,
        // nodeMap.get returns null and the data listener reports an empty list.
        setCurrentNodeId(currentNodeId);
    }

    /**
     * 设置查询结果.
     *
     * @param treeNodeList   组织结构树.
     * @param queryResultList 成员列表.
     */
    public void setSearchNodeData(List<Node> treeNodeList, List<Node> queryResultList) {
        nodeMap.clear();
        nodeSourceMap.clear();
        // The tree is indexed only so that selection lookups work. The displayed list is the query
        // result, which is not indexed itself, so a result's id resolves in nodeSourceMap only if
        // the same node is also in the tree.
        filterUnVisibleNode(treeNodeList);
        filterUnVisibleNode(queryResultList);
        adjustOrganizationNode(treeNodeList);
        saveUnitTree(treeNodeList);
        setObjectList(queryResultList);
    }

    /**
     * 添加或者修改树结构.
     *
     * @param nodeList 树列表.
     */
    private void saveUnitTree(List<Node> nodeList) {
        // Groups each node under its parent id, using "ROOT_ID" when the parent id is null or
        // empty. For example, A with no parent and a child B whose parentId is "A" give
        // {"ROOT_ID": [A], "A": [B]}.
        for (Node node : nodeList) {
            nodeSourceMap.put(node.getId(), node);

            // 构建树结构
            String key = "ROOT_ID";
            if (!YZTextUtils.isNull(node.getParentId())) {
                key = node.getParentId();
            }

            List<Node> groupNodeList = nodeMap.get(key);
            if (groupNodeList == null) {
                groupNodeList = new ArrayList<>();
            }
            groupNodeList.add(node);
            // Re-applies pending selections from selectIds, including ids set before the data
            // arrived. This step only sets flags and never clears them.
            if (selectIds.contains(node.getId())) {
                node.setSelected(true);
            }

            nodeMap.put(key, groupNodeList);

            // 往下循环.
            if (node.getChildren() != null) {
                // Recursion indexes nested levels, so every descendant reachable through
                // getChildren gets a map entry.
                saveUnitTree(node.getChildren());
            }
        }
    }

    /**
     * 根据当前节点的选择类型设置, 避免错误的显示.
     *
     * @param rootNodeList 根节点列表.
     */
    private void adjustOrganizationNode(List<Node> rootNodeList) {

        // 如果不是选取组织的模式, 就不进行操作.
        if (!isSelectMode || selectType != 2) {
            // Applies only in multi-select mode while choosing organizations (selectType 2).
            return;
        }

        // 单选模式下不添加默认的组织结构.
        if (isSingleSelect) {
            return;
        }

        // 添加默认的系统返回类型.
        OrganizationNode rootNode = new OrganizationNode("ALL_ID",
                "ROOT_ID", getString(R.string.ui_node_organization_all));
        // After this call the "ROOT_ID" level holds only the "ALL_ID" node, because its parent id
        // is "ROOT_ID" and not empty. Every former top-level node is moved beneath it, so one
        // click can pick the whole organization.
        rootNodeList.add(rootNode);

        // 对默认节点的二级子目录组织处理, 使其能够独立出来.
        filterOrganizationNode(rootNodeList, rootNode);
    }

    /**
     * 对添加根节点过后的组织树进行调整.
     *
     * @param rootNodeList 所有的树列表.
     * @param rootNode     根节点.
     */
    private void filterOrganizationNode(List<Node> rootNodeList, Node rootNode) {
        // Uses the iterator's remove so nodes can be taken out of the list being walked without a
        // ConcurrentModificationException.
        Iterator<Node> iterator = rootNodeList.iterator();
        while (iterator.hasNext()) {
            Node node = iterator.next();
            if (YZTextUtils.isNull(node.getParentId())) {
                // 调整树的顺序.
                node.setParentId("ALL_ID");
                node.setParent(rootNode);

                rootNode.getChildren().add(node);
                iterator.remove();
            }
        }
    }

    /**
     * 过滤排除的节点.
     *
     * @param nodeList 所有的树状结构.
     */
    private void filterUnVisibleNode(List<Node> nodeList) {
        // Walks the tree depth first and removes any node whose id is in excludeIds from the list
        // it sits in.
        if (nodeList.isEmpty()) {
            return;
        }

        Iterator<Node> iterator = nodeList.iterator();
        while (iterator.hasNext()) {
            Node node = iterator.next();

            if (excludeIds.contains(node.getId())) {
                iterator.remove();
            }

            if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                filterUnVisibleNode(node.getChildren());
            }
        }

    }

    /**
     * 设置当前节点, 用于显示子节点目录.
     *
     * @param uid 当前的节点id.
     */
    public void setCurrentNodeId(String uid) {
        this.currentNodeId = uid;
        // Null, empty and "ROOT_ID" all show the top level. Any other id shows that node's
        // children, or null if it has none.
        if (!YZTextUtils.isNull(uid) && !"ROOT_ID".equals(uid)) {
            setObjectList(nodeMap.get(uid));
        } else {
            setObjectList(nodeMap.get("ROOT_ID"));
        }
    }

    /**
     * 设置默认选中的数据列表.
     *
     * @param selectIdList 外部选中的列表.
     */
    public void setSelectIds(List<String> selectIdList) {
        // Clears the previous selection first. Ids not present in the loaded tree still go into
        // selectIds, so saveUnitTree marks them once they are loaded. addAll does not remove
        // duplicates.
        removeAllSelect();
        if (selectIdList == null) {
            return;
        }

        for (String selectId : selectIdList) {
            if (nodeSourceMap.containsKey(selectId)) {
                nodeSourceMap.get(selectId).setSelected(true);
            }
        }
        selectIds.addAll(selectIdList);
        setCurrentNodeId(currentNodeId);
    }

    /**
     * 清除掉原先的所有选择.
     */
    public void removeAllSelect() {
        // When selectIds is empty this returns early, so node flags are touched only through ids
        // that are listed.
        if (selectIds == null || selectIds.isEmpty()) {
            return;
        }

        for (String selectId : selectIds) {
            if (nodeSourceMap.containsKey(selectId)) {
                nodeSourceMap.get(selectId).setSelected(false);
            }
        }

        selectIds.clear();
        setCurrentNodeId(currentNodeId);
    }

    /**
     * 移除其中一个选项事件.
     *
     * @param id 移除其中id的数据.
     */
    public void removeSelectId(String id) {
        // Removes only the first occurrence of the id. obtainSelectIds then rebuilds the list from
        // node flags, which also drops any pending ids whose nodes are not in the loaded tree.
        selectIds.remove(id);
        if (nodeSourceMap.containsKey(id)) {
            nodeSourceMap.get(id).setSelected(false);
        }
        obtainSelectIds();
        setCurrentNodeId(currentNodeId);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position) {
        // The position is captured at bind time and passed on with the clicked node. Organization
        // nodes with children are forwarded only when neither selection mode is on. Member nodes
        // are always forwarded, and any other node is ignored.
        final Node actionNode = getObject(position);
        holder.itemView.setOnClickListener(v -> {
            //单击组织节点时, 如果不是选择模式并且不是单选模式, 返回
            if (actionNode instanceof OrganizationNode && !isSelectMode && actionNode.getChildren() != null &&
                    !isSingleSelect) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(actionNode, position);
                }
                return;
            }

            // 点击成员事件
            if (actionNode instanceof MemberNode) {
                // 单点成员的响应事件
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(actionNode, position);
                }
            }

        });
    }

    protected void selectNode(Node node) {
        // Toggles first, so the checks below see the new state. Selecting an already selected node
        // deselects it.
        node.setSelected(!node.isSelected());

        // 单选取的逻辑, 如果是单选的话, 必须不能叠加选择, 选择了新值后, 直接把原先选择的值替换掉.
        // 如果已经确定单选模式, 将原先选中的节点取消.
        if (isSingleSelect && node.isSelected() && !selectIds.isEmpty()) {
            // Relies on single-select keeping at most one id in selectIds, so the first entry is
            // the previous choice. Its deselection is reported before the new node's event.
            String selectId = selectIds.get(0);
            Node selectNode = nodeSourceMap.get(selectId);
            if (selectNode != null) {
                selectNode.setSelected(false);
                if (onSelectChangedListener != null) {
                    if (selectType == 1) {
                        // The member lists cover the whole tree, not just the changed node. For
                        // example, with M1 selected and M2 unselected, deselecting M1 sends [M1,
                        // M2] with false.
                        onSelectChangedListener.isChanged(obtainMemberSelect(selectNode.isSelected()),
                                selectNode.isSelected());

                    } else if (selectType == 2) {
                        onSelectChangedListener.isChanged(obtainOrganizationSelect(selectNode.isSelected(), selectNode),
                                selectNode.isSelected());
                    }
                }
            }
        }
        if (onSelectChangedListener != null) {
            if (selectType == 1) {
                onSelectChangedListener.isChanged(obtainMemberSelect(node.isSelected()), node.isSelected());
            } else if (selectType == 2) {
                // Organization mode sends two events: every organization as deselected, then the
                // current selection, if any, as selected.
                onSelectChangedListener.isChanged(obtainOrganizationSelect(false, node), false);
                // In single-select mode the second event is sent only when the node is now
                // selected. In multi-select mode it is always sent, carrying the top-most selected
                // organizations.
                if (!isSingleSelect || node.isSelected()) {
                    onSelectChangedListener.isChanged(obtainOrganizationSelect(true, node), true);
                }
            }
        }
        // selectIds must be rebuilt after the toggles so the next single-select click finds the
        // current choice at index 0. notifyDataSetChanged then redraws every row's state.
        obtainSelectIds();
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    public boolean isSingleSelect() {
        return isSingleSelect;
    }

    @Override
    public void setObjectList(List<Node> objectList) {
        super.setObjectList(objectList);
        if (onDataChangedListener != null) {
            // A null list also counts as empty.
            onDataChangedListener.isEmpty(objectList == null || objectList.isEmpty());
        }
    }

    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }

    public void setExcludedNodeIds(List<String> excludedIds) {
        // Replaces the previous exclusions. They take effect at the next setNodeData or
        // setSearchNodeData call.
        excludeIds.clear();
        if (excludedIds != null && !excludedIds.isEmpty()) {
            excludeIds.addAll(excludedIds);
        }
    }

    /**
     * 获取选中的组织, 在选择组织模式.
     *
     * @param isSelected 当前的选中状态.
     * @return 改变选中状态的组织.
     */
    public List<VoSelectNode> obtainOrganizationSelect(boolean isSelected, Node itemNode) {
        List<VoSelectNode> nodeList = new ArrayList<>();
        List<Node> treeNode = new ArrayList<>();

        // 选择组织的单选模式, 直接返回当前选择的节点
        if (isSingleSelect) {
            // In single-select mode only the clicked node is returned, with type 1, whatever
            // isSelected is.
            nodeList.add(new VoSelectNode(itemNode.getId(), itemNode.getName(), 1));
        } else {
            treeNode = nodeMap.get("ROOT_ID");
            getOrganizationSelect(treeNode, nodeList, isSelected);
        }
        return nodeList;
    }

    /**
     * 获取选择发生变化的组织结构的列表.
     *
     * @param treeNode   备份的组织结构.
     * @param nodeList   外部传递进入的选择列表.
     * @param isSelected 当前的选中状态.
     */
    private void getOrganizationSelect(List<Node> treeNode, List<VoSelectNode> nodeList, boolean isSelected) {
        if (treeNode == null || treeNode.isEmpty()) {
            return;
        }

        // When collecting selected organizations, the search stops descending at a selected node.
        // Selecting "ALL_ID" therefore reports only "ALL_ID", not its children.
        if (isSelected) {
            for (Node node : treeNode) {
                if (node.isSelected()) {
                    nodeList.add(new VoSelectNode(node.getId(), node.getName(), 1));
                } else if (!isSingleSelect && node.getChildren() != null && !node.getChildren().isEmpty()) {
                    getOrganizationSelect(node.getChildren(), nodeList, isSelected);
                }
            }
        } else {
            // When collecting deselected organizations, every OrganizationNode in the tree is
            // listed whatever its flag. The listener reads this as clearing all organizations.
            for (Node node : treeNode) {
                if (node instanceof OrganizationNode) {
                    nodeList.add(new VoSelectNode(node.getId(), node.getName(), 1));
                }
                if (!isSingleSelect && node.getChildren() != null && !node.getChildren().isEmpty()) {
                    getOrganizationSelect(node.getChildren(), nodeList, isSelected);
                }
            }
        }
    }

    /**
     * 获取选中的成员结构树的列表.
     *
     * @param isSelected 当前的选中状态.
     * @return 改变选中状态的成员.
     */
    public List<VoSelectNode> obtainMemberSelect(boolean isSelected) {
        List<VoSelectNode> nodeList = new ArrayList<>();
        // Walks the whole tree from "ROOT_ID", not just the displayed level, and tags each entry
        // with type 2.
        List<Node> treeNode = nodeMap.get("ROOT_ID");
        getMemberSelect(treeNode, nodeList, isSelected);
        return nodeList;
    }

    /**
     * 根据节点的选中状态重新生成选中的id列表.
     */
    private void obtainSelectIds() {
        // Rebuilds the list in depth-first tree order. For example, "ROOT_ID" holding a selected A
        // whose child B is selected gives [A, B].
        selectIds.clear();
        getSelectIds(nodeMap.get("ROOT_ID"));
    }

    private void getSelectIds(List<Node> treeNode) {
        if (treeNode == null || treeNode.isEmpty()) {
            return;
        }
        for (Node node : treeNode) {
            if (node.isSelected()) {
                selectIds.add(node.getId());
            }
            if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                getSelectIds(node.getChildren());
            }
        }
    }

    /**
     * 获得选中的单一组织, 如果为空, 则不提示选中
     *
     * @return {"id":"12312", "name":"项目经理"}
     */
    public String getSelectedOrganization() {
        // Only works for a single-select member pick. It climbs parentId links from the chosen
        // member to its top-level ancestor. For example, member M under D under C returns C's name
        // and id as JSON.
        if (selectType == 1 && isSingleSelect) {
            Node organization = null;
            if (selectIds.isEmpty()) {
                return "";
            }
            String selectId = selectIds.get(0);
            organization = nodeSourceMap.get(selectId);
            if (organization == null) {
                return "";
            }
            while (!YZTextUtils.isNull(organization.getParentId())) {
                organization = nodeSourceMap.get(organization.getParentId());
            }

            // 如果id是相同的不误判
            if (organization.getId().equals(selectId)) {
                return "";
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", organization.getName());
                jsonObject.put("id", organization.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();

        } else {
            return "";
        }

    }

    /**
     * 递归所有的选中成员节点.
     */
    private void getMemberSelect(List<Node> treeNode, List<VoSelectNode> nodeList, boolean isSelected) {
        if (treeNode == null || treeNode.isEmpty()) {
            return;
        }

        // Unlike the organization walk, this one descends into every node. Selected members carry
        // getShowName, while unselected members carry getName.
        if (isSelected) {
            for (Node node : treeNode) {
                if (node.isSelected() && node instanceof MemberNode) {
                    MemberNode memberNode = ((MemberNode) node);
                    nodeList.add(new VoSelectNode(node.getId(), memberNode.getShowName(),
                            memberNode.getAvatar(), 2));
                }
                if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                    getMemberSelect(node.getChildren(), nodeList, isSelected);
                }
            }
        } else {
            for (Node node : treeNode) {
                if (!node.isSelected() && node instanceof MemberNode) {
                    nodeList.add(new VoSelectNode(node.getId(), node.getName(), ((MemberNode) node).getAvatar(),
                            2));
                }
                if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                    getMemberSelect(node.getChildren(), nodeList, isSelected);
                }
            }
        }
    }

    /**
     * 监听数据加载后的状态变化.
     */
    public interface OnDataChangedListener {
        /**
         * Receives true when the list just handed to setObjectList is null or empty.
         */
        void isEmpty(boolean isEmpty);
    }

    /**
     * 监听选择数据的变化.
     */
    public interface OnSelectChangedListener {

        /**
         * 成员列表的选择变化.
         *
         * @param selectNodes 选择节点列表.
         * @param isSelected  是否为选中状态.
         */
        void isChanged(List<VoSelectNode> selectNodes, boolean isSelected);
    }
}
