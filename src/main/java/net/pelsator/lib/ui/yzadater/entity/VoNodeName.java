/*
 * Pairs a node id with its display name, and builds the path from the top of the tree down to a
 * given node.
 */
package net.pelsator.lib.ui.yzadater.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A <code>VoNodeName</code> is a class.
 */

public class VoNodeName {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public VoNodeName(String id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * 获取节点路径，首项为根目录
	 */
	public static List<VoNodeName> getNodeNames(Node node, String rootName) {
		List<VoNodeName> names = new ArrayList<>();
		while (node != null) {
			// Inserting at index 0 while climbing puts the topmost ancestor first. The ROOT_ID
			// entry is then pushed ahead of it, so root→dept→member gives [rootName, root, dept,
			// member]. A null node gives only the root entry.
			names.add(0, new VoNodeName(node.getId(), node.getName()));
			node = node.getParent();
		}
		names.add(0,new VoNodeName("ROOT_ID", rootName));
		return names;
	}
}
