/*
 * Turns a flat list of nodes into a forest. getSortedNodes links nodes to each other by id,
 * parentId and type, runs correctNode over the organization nodes, and then returns the nodes that
 * are left without a parent. The nodes themselves are mutated, because their parent and children
 * are set and the input list may be edited in place, so callers see those changes.
 */
package net.pelsator.lib.ui.yzadater.helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.pelsator.lib.ui.yzadater.entity.Node;
import net.pelsator.lib.ui.yzadater.entity.OrganizationNode;

public class TreeHelper {
    // 构造关系
    public static List<Node> getSortedNodes(List<Node> nodes) {
        // Linking must come first, because isRoot in getRootNodes reads the parent links set here.
        convetNode(nodes);
        correctNode(nodes);

        return getRootNodes(nodes);
    }

    private static void correctNode(List<Node> nodes) {
        if (nodes == null) return;
        Iterator<Node> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            Node node = iterator.next();
            if (!(node instanceof OrganizationNode)){
                continue;
            }
            OrganizationNode organizationNode = (OrganizationNode) node;
            boolean firstLevel = organizationNode.getLevel() == 1;
            boolean root = organizationNode.isRoot();
            if (!firstLevel && root){
                iterator.remove();
            }
        }
    }

    public static boolean equals(String str1, String str2) {
        // Null on either side never matches, so a node with a null parentId is never attached and
        // stays a root.
        return str1 != null && str2 != null && str1.equals(str2);
    }

    private static void convetNode(List<Node> nodes) {
        // Each pair is visited once with j greater than i and tested in both directions, so a
        // child may appear before or after its parent in the list. The cost grows with the square
        // of the list size.
        for (int i = 0; i < nodes.size(); i++) {
            Node n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                Node m = nodes.get(j);
                // Both the id and the type must agree. A member whose parentId is "d1" links under
                // an OrganizationNode "d1", which is type 1, but not under a member with id "d1",
                // which is type 2.
                if (equals(m.getParentId(), n.getId()) && m.getParentType() == n.getType()) {
                    if (n.getChildren() == null) n.setChildren(new ArrayList<>());
                    // The contains check avoids adding a child twice. setParent overwrites, so
                    // with duplicate ids the last matching pair decides the parent.
                    if (!n.getChildren().contains(m)) n.getChildren().add(m);
                    m.setParent(n);
                } else if (equals(m.getId(), n.getParentId()) && m.getType() == n.getParentType()) {
                    if (m.getChildren() == null) m.setChildren(new ArrayList<>());
                    if (!m.getChildren().contains(n)) m.getChildren().add(n);
                    n.setParent(m);

                }
            }
        }

        for (Node node : nodes) {
            setNodeIcon(node);
        }
    }

    /**
     * 获取顶级根节点
     */
    private static List<Node> getRootNodes(List<Node> result) {
        // A new list in input order; the nodes are shared, not copied.
        List<Node> roots = new ArrayList<>();
        for (Node n : result) {
            if (n.isRoot()) {
                roots.add(n);
            }
        }
        return roots;
    }

    private static void setNodeIcon(Node n) {
        n.isExpand();
    }
}
