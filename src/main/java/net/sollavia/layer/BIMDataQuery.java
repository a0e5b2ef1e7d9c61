/*
 * Read-only queries over the shared YZModelData. Search methods OR the requested SearchKeyType
 * flags into one int mask and pass it with the keyword to native search calls. Relation queries
 * combine model-group and assembly results; component and template parameters are converted into
 * EntityAttribute objects by YZModelView.makeEntityAttribute. Storey data comes back as string
 * lists and is parsed into BIMStoreyAttribute objects.
 */
package net.sollavia.layer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 数据查询
 *
 */
public final class BIMDataQuery {

	private YZModelData m_modelData;

	/**
	 * 搜索关键字类型
	 *
	 */
	public enum SearchKeyType {
		/**
		 * Each constant is a single bit so several can be combined; e.g. Name and Floor give 1 |
		 * 16 = 17.
		 */
		Name(1),
		ID(1 << 1),
		Property(1 << 2),
		Floor(1 << 4),
		Domain(1 << 5),
		Category(1 << 6);

		private int value = 0;

		SearchKeyType(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
	}

	/**
	 * One named parameter group; the LinkedHashMap keeps its name/value pairs in insertion order.
	 */
	public static class EntityParameter {
		public String m_paragroup;        //参数分组
		public LinkedHashMap<String, String> m_parameter;    //参数分组中的参数
	}

	/**
	 * Attributes of one entity as built by YZModelView.makeEntityAttribute; m_allparameter holds
	 * the grouped parameters.
	 */
	public static class EntityAttribute {
		public String	m_GUID;
		public String	m_ID;
		public String	m_name;
		public String	m_category;
		public String 	m_type;
		public String 	m_domain;
		public String 	m_floor;
		public String 	m_project;

		public ArrayList<EntityParameter> m_allparameter;
	}

	/**
	 * Storey attributes filled from the parsed native string lists.
	 */
	public static class BIMStoreyAttribute {
		public String m_name;
		public double m_elevation;
		public double m_height;
		public String m_GUID;
		public String m_project;

		BIMStoreyAttribute(String name, double elevation, double height, String guid, String project) {
			m_name = name;
			m_elevation = elevation;
			m_height = height;
			m_GUID = guid;
			m_project = project;
		}
	}

	BIMDataQuery(YZModelData modelData) {
		m_modelData = modelData;
	}

	/**
	 * 获取构件参数
	 *
	 * @param guid 构件GUID
	 * @param bDetail 是否获取全部参数
	 * @return 构件属性
	 */
	public EntityAttribute getEntityParameter(String guid, boolean bDetail) {
		// Uses the single-result form of makeEntityAttribute; the other queries use the list form.
		return YZModelView.makeEntityAttribute(m_modelData.nativeGetElementParameter(guid, bDetail));
	}

	/**
	 * 模型构件是否存在
	 * @param guid 模型guid
	 * @return 是否存在
	 */
	public boolean isEntityExist(String guid) {
		return m_modelData.nativeIsEntityExist(guid);
	}
	
	/**
	 * 获取模型Rel关系
	 * @param guid 模型guid
	 * @param bDetail 是否获取全部参数
	 */
	public List<EntityAttribute> getRelationRelParameter(String guid, boolean bDetail) {
		// Model-group relations are tried first. Only if they come back null or empty are assembly
		// relations returned instead, so the two kinds never mix.
		List<EntityAttribute> resultAttributes = YZModelView.makeEntityAttribute(m_modelData.nativeGetGroupRelParameter(guid, bDetail));
		if (resultAttributes != null && resultAttributes.size() > 0) {
			 return resultAttributes;
		}
		return YZModelView.makeEntityAttribute(m_modelData.nativeGetAssemblyRelParameter(guid, bDetail));
	}

	/**
	 * 获取模型构件参数组名称
	 * 
	 * @return 参数组名称
	 */
	public List<String> getParameterGroupName() {
		return m_modelData.nativeGetParameterGroupName();
	}

	/**
	 * 模糊查询
	 *
	 * @param keyword 关键字
	 * @param keyTypes 搜索关键字类型
	 * @return 构件GUID列表
	 */
	public List<String> obscureComponentSearch(String keyword, SearchKeyType... keyTypes) {
		// With no key types the mask stays 0.
		int type = 0;
		for (SearchKeyType keyType : keyTypes) {
			type |= keyType.value();
		}
		return m_modelData.nativeObscureComponentSearch( keyword, type);
	}

	/**
	 * 精确查询
	 *
	 * @param keyword 关键字
	 * @param keyTypes 搜索关键字类型
	 * @return 构件GUID列表
	 */
	public List<String> accurateComponentSearch(String keyword, SearchKeyType... keyTypes) {
		int type = 0;
		for (SearchKeyType keyType : keyTypes) {
			type |= keyType.value();
		}
		return m_modelData.nativeAccurateComponentSearch( keyword, type );
	}

	/**
	 * 模糊查询
	 *
	 * @param keyword 关键字
	 * @param keyTypes 搜索关键字类型
	 * @return 模型组和装配GUID列表
	 */
	public List<String> obscureRelationSearch(String keyword, SearchKeyType... keyTypes) {
		int type = 0;
		for (SearchKeyType keyType : keyTypes) {
			type |= keyType.value();
		}

		// Model-group hits come first, then assembly hits. Null native lists are skipped and
		// duplicates are kept, so the result is never null but may be empty.
		List<String> lists = new ArrayList<>();
		
		ArrayList<String> alist = m_modelData.nativeObscureModelGroupSearch(keyword, type);
		if( alist != null ) {
			lists.addAll(alist);
		}
		
		ArrayList<String> blist = m_modelData.nativeObscureAssemblySearch(keyword, type);
		if( blist!=null ) {
			lists.addAll(blist);
		}
		
		return lists;
	}

	/**
	 * 精确查询
	 *
	 * @param keyword 关键字
	 * @param keyTypes 搜索关键字类型
	 * @return 模型组和装配GUID列表
	 */
	public List<String> accurateRelationSearch(String keyword, SearchKeyType... keyTypes) {
		int type = 0;
		for (SearchKeyType keyType : keyTypes) {
			type |= keyType.value();
		}

		List<String> lists = new ArrayList<>();
		
		ArrayList<String> alist = m_modelData.nativeAccurateModelGroupSearch(keyword, type);
		if( alist != null ) lists.addAll(alist);
		
		ArrayList<String> blist = m_modelData.nativeAccurateAssemblySearch(keyword, type);
		if( blist != null ) lists.addAll(blist);

		return lists;
	}

	/**
	 * 获取所有模型构件基础属性参数
	 *
	 * @param bDetail 是否获取全部属性
	 * @param bSelect = true 获取选中构件属性; = false 获取所有可显示构件属性
	 * @return 构件属性(GUID、类别、名称)
	 */
	public List<EntityAttribute> getAllComponentParameter(boolean bDetail, boolean bSelect) {
		List<EntityAttribute> resultAttributes = YZModelView.makeEntityAttribute(m_modelData.nativeGetAllComponentParameter(bDetail, bSelect));
		return resultAttributes;
	}
	
	/**
	 * 获取所有模型关系基础属性参数
	 *
	 * @param bDetail 是否获取全部属性
	 * @return 构件属性(GUID、类别、名称)
	 */
	public List<EntityAttribute> getAllRelationParameter(boolean bDetail) {
		// Same combining order as the relation searches: model groups, then assemblies, with null
		// results skipped.
		List<EntityAttribute> resultAttributes = new ArrayList<>();
		
		List<EntityAttribute> attributes = YZModelView.makeEntityAttribute(m_modelData.nativeGetAllModelGroupParameter(bDetail));
		if (attributes != null) {
			resultAttributes.addAll(attributes);
		}
		
		attributes = YZModelView.makeEntityAttribute(m_modelData.nativeGetAllAssemblyParameter(bDetail));
		if (attributes != null) {
			resultAttributes.addAll(attributes);
		}
		
		return resultAttributes;
	}
	
	/**
	 * 获取所有楼层基础参数
	 * 
	 * @return 楼层属性(名字、高程和层高)
	 */
	public List<BIMStoreyAttribute> getAllStoreyParameter() {
		List<BIMStoreyAttribute> bimAttributes = new ArrayList<>();
		
		// Each inner list must hold name, elevation, height, GUID and project in that order; e.g.
		// ["1F", "0.0", "3.6", g, p] gives elevation 0.0 and height 3.6. Non-numeric elevation or
		// height makes Double.parseDouble throw.
		for (List<String> list : m_modelData.nativeGetAllStoreyParameter()) {
			bimAttributes.add(
				new BIMStoreyAttribute(list.get(0), Double.parseDouble(list.get(1)), Double.parseDouble(list.get(2)), list.get(3), list.get(4)));
		}

		return bimAttributes;
	}

	/**
	 * Template relations are converted to attributes like the other relation queries.
	 */
	public List<EntityAttribute> getTemplateRelParameter(String guid, boolean bDetail) {
		return YZModelView.makeEntityAttribute(m_modelData.nativeGetTemplateRelParameter(guid, bDetail));
	}

}
