/*
 * Entry point for model data. It creates one YZModelData and hands that same instance to a
 * BIMDataLoad and a BIMDataQuery, so models opened through the loader are what the query side
 * reads. The constructor also sets the default font from the app's assets. Static helpers forward
 * language, domain and category lookups to YZModelTool, and destroy tears down the native data
 * core while rendering in the bound views is locked.
 */
package net.sollavia.layer;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 数据管理
 *
 */

public final class BIMData {
	/**
	 * Asset file name passed to the model loader in the constructor; it must exist in the app's
	 * assets.
	 */
	private static final String DEFAULT_FONT = "simhei.ttf";

	private YZModelData	m_modelData;
	private BIMDataLoad m_dataLoad;
	private BIMDataQuery m_dataQuery;
	private WeakReference<Context> contextWeakReference;
	protected YZModelData getModelData() {
		return m_modelData;
	}

	//获取语言类型
	public static LanguageType getLanguageType() {
		return YZModelTool.getLanguageType();
	}
	//设置语言类型
	public static void setLanguageType(LanguageType languageType) {
		YZModelTool.setLanguageType(languageType);
	}

	/**
	 * Domain and category helpers convert between numeric codes and display names through
	 * YZModelTool, one method for each direction.
	 */
	public static String getDomainName(int domainType) {
		return YZModelTool.getDomainTypeName(domainType);
	}

	public static String getCategoryName(int categoryType) {
		return YZModelTool.getCategoryTypeName(categoryType);
	}

	public static int getCategoryType(String categoryName) {
		return YZModelTool.getCategoryType(categoryName);
	}

	public static int getDomainType(String domainName) {
		return YZModelTool.getDomainType(domainName);
	}

	/**
	 * 数据加载
	 */
	public BIMDataLoad dataLoad() {
		return m_dataLoad;
	}

	/**
	 * 数据查询
	 */
	public BIMDataQuery dataQuery() {
		return m_dataQuery;
	}

	// 物理数据类型
	public static enum BIMModelKeyType {
		/**
		 * Codes are grouped in tens by entity kind (project 1x, storey 2x, template 3x and so on).
		 * The units digit picks the key: 0 name, 1 unique id, 2 origin id, and for templates also
		 * 3 domain and 4 category.
		 */
		ModelKey_Unknown(0),

		Project_Name(10),
		Project_UniqueID(11),

		Storey_Name(20),
		Storey_UniqueID(21),

		Template_Name(30),
		Template_UniqueID(31),
		Template_OriginID(32),
		Template_Domain(33),
		Template_Category(34),

		Component_Name(40),
		Component_UniqueID(41),
		Component_OriginID(42),

		ModelGroup_Name(50),
		ModelGroup_UniqueID(51),
		ModelGroup_OriginID(52),

		Assembly_Name(60),
		Assembly_UniqueID(61),
		Assembly_OriginID(62),

		AxisGrid_Name(70),
		AxisGrid_UniqueID(71),
		AxisGrid_OriginID(72),

		RoomSpace_Name(80),
		RoomSpace_UniqueID(81),
		RoomSpace_OriginID(82);

		private int value = 0;
		private BIMModelKeyType(int value) {
			this.value = value;
		}
		public int value() {
			return this.value;
		}

		/**
		 * Instance method, so it must be called on an existing constant; e.g.
		 * ModelKey_Unknown.valueOf(41) returns Component_UniqueID. Any code not listed, such as
		 * 35, falls through to ModelKey_Unknown.
		 */
		public BIMModelKeyType valueOf(int value) {
			switch (value)
			{
				case 0:
					return ModelKey_Unknown;
				case 10:
					return Project_Name;
				case 11:
					return Project_UniqueID;
				case 20:
					return Storey_Name;
				case 21:
					return Storey_UniqueID;
				case 30:
					return Template_Name;
				case 31:
					return Template_UniqueID;
				case 32:
					return Template_OriginID;
				case 33:
					return Template_Domain;
				case 34:
					return Template_Category;
				case 40:
					return Component_Name;
				case 41:
					return Component_UniqueID;
				case 42:
					return Component_OriginID;
				case 50:
					return ModelGroup_Name;
				case 51:
					return ModelGroup_UniqueID;
				case 52:
					return ModelGroup_OriginID;
				case 60:
					return Assembly_Name;
				case 61:
					return Assembly_UniqueID;
				case 62:
					return Assembly_OriginID;
				case 70:
					return AxisGrid_Name;
				case 71:
					return AxisGrid_UniqueID;
				case 72:
					return AxisGrid_OriginID;
				case 80:
					return RoomSpace_Name;
				case 81:
					return RoomSpace_UniqueID;
				case 82:
					return RoomSpace_OriginID;
			}
			return ModelKey_Unknown;
		}
	}

	//语言类型
	public enum LanguageType{
		Language_Chinese(0),
		Language_English(1);
		private int value = 0;
		private LanguageType(int value) {
			this.value = value;
		}
		public int value() {
			return this.value;
		}
		/**
		 * Only 1 maps to English; every other value, such as -1 or 2, falls into the default
		 * branch and yields Chinese.
		 */
		public static LanguageType valueOf(int value) {
			switch (value) {
				case 0:
				default:
					return Language_Chinese;
				case 1:
					return Language_English;
			}
		}
	};

	/**
	 * The loader and the query object receive the same YZModelData, so both operate on one shared
	 * data core.
	 */
	public BIMData(Context context) {
		contextWeakReference = new WeakReference<>(context);
		m_modelData = new YZModelData();
		m_dataLoad = new BIMDataLoad(m_modelData);
		m_dataQuery = new BIMDataQuery(m_modelData);
		m_modelData.modelLoader().setFontTypeFromAssets(context, DEFAULT_FONT);
	}

	/**
	 * The native data core is destructed while rendering in all bound views is locked, and
	 * unlocked only afterwards.
	 */
	public void destroy() {
		m_modelData.lockViewsRender();
		m_modelData.destructDataCore();
		m_modelData.unLockViewsRender();
	}

	@Override
	protected void finalize() {
	}
}
