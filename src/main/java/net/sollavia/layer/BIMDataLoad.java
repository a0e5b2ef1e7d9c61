/*
 * Loads and closes models in the shared YZModelData. Every load or close runs its native operation
 * between lockViewsRender and unLockViewsRender, and refreshes the bound views with updateViewsUI
 * only after unlocking. Opening one model goes through the list version; progress and path lookups
 * read straight from the data without locking.
 */
package net.sollavia.layer;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理
 *
 */
public final class BIMDataLoad {
	YZModelData	m_modelData;

	BIMDataLoad(YZModelData modelData) {
		m_modelData = modelData;
	}

	/**
	 * 打开单个模型
	 * 
	 * @param modelInfo 模型信息
	 * @return 是否打开成功
	 */
	public boolean openModelData(BIMModelInfo modelInfo) {
		List<BIMModelInfo> modelInfos = new ArrayList<>();
		modelInfos.add(modelInfo);
		// A single model is wrapped in a one-element list so both entry points share one native
		// call.
		return openModelDatas(modelInfos);
	}

	/**
	 * 打开多个模型
	 * 
	 * @param modelsInfo 模型信息列表
	 * @return 是否打开成功
	 */
	public boolean openModelDatas(List<BIMModelInfo> modelsInfo) {
		m_modelData.lockViewsRender();

		// Flattened to four strings per model in the order path, name, id, version; two models
		// give eight entries, and an empty input gives an empty list.
		List<String> models = new ArrayList<>();

		for (BIMModelInfo mf : modelsInfo) {
			models.add(mf.path);
			models.add(mf.name);
			models.add(mf.id);
			models.add(String.valueOf(mf.version));
		}

		// The native loader reports success as 1; any other value counts as failure.
		boolean isSuccess = m_modelData.nativeLoadModelList(models, true) == 1;
		m_modelData.unLockViewsRender();
		// The views are refreshed even when loading fails.
		m_modelData.updateViewsUI();

		return isSuccess;
	}

	/**
	 * 获取模型加载进度
	 * 
	 * @return 模型加载进度
	 */
	public float getLoadingProgress() {
		return m_modelData.getLoading();
	}

	/**
	 * 关闭模型
	 *
	 * @param guid 模型实体GUID
	 * @return 是否成功
	 */
	public boolean closeModelData(String guid) {
		m_modelData.lockViewsRender();
		
		boolean bResult = m_modelData.nativeCloseModel(guid);
		m_modelData.unLockViewsRender();
		
		// On failure the views are not refreshed.
		if (!bResult)
			return false;

		// 更新与之绑定的视图
		m_modelData.updateViewsUI();
		
		return true;
	}

	/**
	 * 关闭多个模型
	 *
	 * @param guids 模型guid列表
	 * @return 是否成功
	 */
	boolean closeModelDatas(List<String> guids) {
		m_modelData.lockViewsRender();

		boolean bResult = m_modelData.nativeCloseModels(guids);
		m_modelData.unLockViewsRender();

		if (!bResult)
			return false;

		// 更新与之绑定的视图
		m_modelData.updateViewsUI();

		return true;
	}

	/**
	 * 关闭所有模型
	 */
	public void closeAllModelDatas() {
		m_modelData.lockViewsRender();
		m_modelData.nativeCloseAllModel();
		m_modelData.unLockViewsRender();

		// 更新与之绑定的视图
		m_modelData.updateViewsUI();
	}

	/**
	 * 通过模型GUID获取模型路径
	 *
	 * @param guid 模型实体GUID
	 * @return 模型路径
	 */
	public String modelPathByGUID(String guid) {
		return m_modelData.nativeModelPathByGUID(guid);
	}
	/**
	 * 模型Info
	 */
	public static class BIMModelInfo
	{
		public String name;		// 模型名称
		public String path;		// 模型路径
		public String id;		// 模型ID
		public int		version;// 模型版本
	};
}
