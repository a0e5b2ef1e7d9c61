/*
 * Runs model-comparison commands on a YZModelView. Each native call is bracketed by lockRender and
 * unlockRender. Creating or clearing a comparison then rebuilds the view's BIM tree after the lock
 * is released, so the tree reflects the new comparison state.
 */
package net.sollavia.layer;

import java.util.List;

/**
 * 对比类
 */
public class BIMComparison {
	private YZModelView m_modelView;

	BIMComparison(YZModelView modelView) {
		this.m_modelView = modelView;
	}

	/**
	 * 生成对比
	 *
	 * @param selectModelGUID 选择的模型GUID
	 * @param fixModelGUIDs 固定模型GUID列表
	 * @param diffModelGUIDs 改变模型GUID列表
	 * @param selectExceedGUIDs 单方超出构件GUID列表
	 */
	public void createComparison(String selectModelGUID,
								 List<String> fixModelGUIDs, List<String> diffModelGUIDs,
								 List<String> fixExceedGUIDs, List<String> selectExceedGUIDs) {
		// 加锁，保证线程安全
		m_modelView.lockRender();

		// 调用JNI函数
		m_modelView.nativeCreateComparison(selectModelGUID, fixModelGUIDs, diffModelGUIDs, fixExceedGUIDs, selectExceedGUIDs);

		// 解锁，与上面加锁成对出现
		m_modelView.unlockRender();

		//创建BIM树
		m_modelView.treeManager().createBIMTree();
	}

	/**
	 * 清除之前生成的对比
	 */
	public void clearComparison() {
		m_modelView.lockRender();
		m_modelView.nativeClearComparison();
		m_modelView.unlockRender();

		// Rebuilt after unlocking, as in createComparison, so the tree no longer shows the cleared
		// comparison.
		m_modelView.treeManager().createBIMTree();
	}

	/**
	 * 定位对比构件
	 *
	 * @param compareGUID 选择的构件GUID
	 */
	public void locateComparedComponent(String compareGUID) {
		m_modelView.lockRender();
		// Unlike create and clear, locating a component leaves the BIM tree as it is.
		m_modelView.nativeLocateComparedComponent(compareGUID);
		m_modelView.unlockRender();
	}

}
