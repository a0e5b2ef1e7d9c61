/*
 * Tree node for BIM entities, holding an id, a name, an integer state, a parent link, child nodes
 * and an arbitrary user object. As a Parcelable it writes id, name, state and the children
 * recursively. Reading rebuilds the subtree and relinks each child to its new parent.
 */
package net.sollavia.layer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 树结构符合条件的实体对象（构件、模型组、自定义组）
 */

public final class BIMTreeNode implements Parcelable {
	private int								m_id;
	private String							m_name;
	private int								m_state;
	private BIMTreeNode                     parent;
	private ArrayList<BIMTreeNode>			m_children;
	private Object							m_userData;
	
	BIMTreeNode(int id, String name, int state) {
		m_id = id;
		m_name = name;
		m_state = state;
	}

	public void setUserData(Object data) {
		m_userData = data;
	}

	public Object getUserData() {
		return m_userData;
	}

	public int getId() {
		return m_id;
	}

	public String getName() {
		return m_name;
	}
	
	public int getState() {
		return m_state;
	}

	public ArrayList<BIMTreeNode> getChildren() {
		// Returns the live list, not a copy; it is null until setChildren or unparcelling assigns
		// one.
		return m_children;
	}
	
	public BIMTreeNode getParent() {
		return parent;
	}
	
	void setId(int id) {
		m_id = id;
	}
	
	public void setName(String name) {
		m_name = name;
	}

	void setState(int state) {
		m_state = state;
	}
	
	public void setChildren(ArrayList<BIMTreeNode> children) {
		m_children = children;
	}
	
	void setParent(BIMTreeNode parent) {
		this.parent = parent;
	}
	
	/**
	 * Resets id, state, name and children only; the parent link and the user data are kept.
	 */
	void clear() {
		this.m_state = 0;
		this.m_id = 0;
		this.m_name = "";
		this.m_children = null;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(m_id);
		dest.writeString(m_name);
		dest.writeInt(m_state);
		// The parent is written as null, so a node read from a parcel gets a null parent unless
		// its own parent's constructor relinks it.
		dest.writeParcelable(null, flags);
		// Children go through this class's CREATOR, so the whole subtree is written; user data is
		// not written.
		dest.writeList(m_children);
	}

	protected BIMTreeNode(Parcel in) {
		m_id = in.readInt();
		m_name = in.readString();
		m_state = in.readInt();
		parent = in.readParcelable(BIMTreeNode.class.getClassLoader());
		m_children = new ArrayList<>();
		in.readList(m_children, BIMTreeNode.class.getClassLoader());
		// Restores the parent links that the null placeholder dropped.
		for (BIMTreeNode child : m_children) {
			child.parent = this;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BIMTreeNode> CREATOR = new Creator<BIMTreeNode>() {
		@Override
		public BIMTreeNode createFromParcel(Parcel in) {
			return new BIMTreeNode(in);
		}

		@Override
		public BIMTreeNode[] newArray(int size) {
			return new BIMTreeNode[size];
		}
	};
}
