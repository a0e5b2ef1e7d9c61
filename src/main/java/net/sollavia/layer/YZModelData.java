package net.sollavia.layer;

import android.content.res.AssetManager;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * YZ3D 的数据管理.
 *
 * <p>作为数据担从usdb加载场景树给各YZ3DView使用场景树没有做YZ3DView之间的差异不适合做任何与View相关的操作.
 *
 * <p>YZ3D Data management.
 *
 * <p>Scene Tree acts as a data bearer from UsDB application scene tree for each YZ3D View. It is not
 * suitable for any View-related operations, and there is no difference between YZ3DView's above.
 */
final class YZModelData {

	//hold dataCore ptr (remember must release core in XXXData.finalize())
	@Keep
	long m_dataCorePtr;

	private ArrayList<YZModelView> m_views;
	private YZModelLoader m_modelLoader;

	//native load .so
	static {
		// The library loads once, when the class initializes, before any native method here can
		// run. A missing library surfaces as UnsatisfiedLinkError at that point.
		System.loadLibrary("sollavia");
	}

	YZModelData() {
		// destructDataCore treats m_dataCorePtr == 0 as "no core to release". @Keep keeps the
		// field from being removed or renamed by the shrinker.
		nativeInitData();
	}

	//only used for model view
	void attachView(YZModelView view) {
		// The list is created lazily. Attaching is idempotent: a view already present is neither
		// added again nor passed to native again.
		if (m_views == null) {
			m_views = new ArrayList<>();
		}
		if (!m_views.contains(view)) {
			m_views.add(view);
			nativeAttachView(view);
		}
	}

	//only used for model view
	void detachView(YZModelView view) {
		// Detaching a view that was never attached does nothing. Creating the list here only keeps
		// it non-null.
		if (m_views == null) {
			m_views = new ArrayList<>();
		}
		if (m_views.contains(view)) {
			m_views.remove(view);
			nativedetachView(view);
		}
	}

	void lockViewsRender() {
		if (m_views == null) {
			return;
		}
		// Every attached view is locked, in list order. Each call must be paired with
		// unLockViewsRender over the same list.
		for (YZModelView view : m_views) {
			view.lockRender();
		}
	}

	void unLockViewsRender() {
		if (m_views == null) {
			return;
		}
		for (YZModelView view : m_views) {
			view.unlockRender();
		}
	}

	void updateViewsUI() {
		if (m_views == null) {
			return;
		}
		for (YZModelView view : m_views) {
			// This rebuilds the BIM tree of each attached view.
			view.treeManager().createBIMTree();
		}
	}

	void clearViews() {
		if (m_views == null) {
			return;
		}
		for (YZModelView view : m_views) {
			view.unbindData();
		}
	}

	YZModelLoader modelLoader() {
		// The loader is created on first use and reused afterwards. It receives this instance as
		// its data.
		if (m_modelLoader == null) {
			m_modelLoader = new YZModelLoader(this);
		}
		return m_modelLoader;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Views are unbound first. The native core is released only if the pointer is still
		// non-zero.
		clearViews();
		destructDataCore();
		if (m_modelLoader != null) {
			m_modelLoader = null;
		}
	}

	//unbind all views and release the native data core
	void destructDataCore() {
		// The pointer guard makes a second call a no-op. Views are unbound and the list cleared
		// before the native core is destroyed, and the pointer is zeroed afterwards.
		if (m_dataCorePtr != 0L) {
			if (m_views != null) {
				for (YZModelView view : m_views) {
					view.unbindData();
				}
				// Once cleared, a later attachView adds the view and calls nativeAttachView again.
				m_views.clear();
			}
			nativeDestructorData();
			m_dataCorePtr = 0L;
		}
	}

	//native method

	native void nativeInitData();

	native void nativeAttachView(YZModelView view);

	native void nativedetachView(YZModelView view);

	native void nativeDestructorData();

	native int nativeLoadModelList(List<String> filepaths, boolean asourc);

	native int nativeLoadComponent(String filepath);

	native int nativeUnLoadComponent(String filepath);

	native void nativeUnLoadAllComponent();

	native int nativeLoadAxisGrid(String filepath);

	native int nativeUnLoadAxisGrid(String name);

	native void nativeUnLoadAllAxisGrid();

	native boolean nativeCloseModels(List<String> guids);

	native boolean nativeCloseModel(String guid);

	native boolean nativeCloseAllModel();

	native List<String> nativeGetParameterGroupName();

	/**
	 * LinkedHashMap keeps keys in the order the native side inserted them.
	 */
	native List<LinkedHashMap<String, LinkedHashMap<String, String>>> nativeGetAllComponentParameter(
			boolean nepalive, boolean useNameAsKey
	);


	native List<LinkedHashMap<String, LinkedHashMap<String, String>>> nativeGetAllAssemblyParameter(
			boolean nepalive
	);

	native List<LinkedHashMap<String, LinkedHashMap<String, String>>> nativeGetAllModelGroupParameter(
			boolean nepalive
	);

	native List<List<String>> nativeGetAllStoreyParameter(
	);

	native List<LinkedHashMap<String, LinkedHashMap<String, String>>> nativeGetAssemblyRelParameter(
			String guid, boolean includSelect);

	native List<LinkedHashMap<String, LinkedHashMap<String, String>>> nativeGetGroupRelParameter(
			String guid, boolean includSelect);

	native List<LinkedHashMap<String, LinkedHashMap<String, String>>> nativeGetTemplateRelParameter(
			String guid, boolean includSelect);

	native LinkedHashMap<String, LinkedHashMap<String, String>> nativeGetComponentParameter(
			String guid, boolean includSelect);

	native LinkedHashMap<String, LinkedHashMap<String, String>> nativeGetAssemblyParameter(
			String guid, boolean includSelect);

	native LinkedHashMap<String, LinkedHashMap<String, String>> nativeGetModelGroupParameter(
			String guid, boolean includSelect);

	native LinkedHashMap<String, LinkedHashMap<String, String>> nativeGetElementParameter(
			String guid, boolean includSelect);

	native ArrayList<String> nativeAccurateComponentSearch(String content, int pageInd);

	native ArrayList<String> nativeObscureComponentSearch(String content, int pageInd);

	native ArrayList<String> nativeAccurateAssemblySearch(String content, int pageInd);

	native ArrayList<String> nativeObscureAssemblySearch(String content, int pageInd);

	native ArrayList<String> nativeAccurateModelGroupSearch(String content, int pageInd);

	native ArrayList<String> nativeObscureModelGroupSearch(String content, int pageInd);


	/**
	 * 判断指定的Guid是否存在.
	 * <p/>
	 * Determine if the specified GUID exists.
	 *
	 * @param guid The GUID you want to determine，剖分到构件
	 * @return 是否存在 Determine if the specified GUID exists.
	 */
	native boolean nativeIsEntityExist(String guid);

	/**
	 * 根据Guid找到指定的模型路径是模型的model路径.
	 * <p/>
	 * Find the specified model path according to the GUID.
	 *
	 * @param guid the GUID you want to determine
	 * @return 模型路径 The model path of the specified GUID
	 */
	native String nativeModelPathByGUID(String guid);

	/**
	 * 获取文件载入进度，如果正在载入返回值大于等于0小于1即时间未载入完成，达到1完成
	 * <p/>
	 * 如果采用异步方式，只能用来做进度条，此函数为阻塞函数
	 * <p/>
	 * Get file loading progress, if the return value is greater than 0 less than 1 instant does not finish loading, reach 1
	 * <p/>
	 * If the asynchronous mode is adopted, it can only be used to do the progress bar. This function isBlocking function
	 */
	native float getLoading();

	native void nativeSetFontType(String fontFilePath);

	native void nativeSetFontTypeFromAssets(AssetManager assets, String fontName);
}
