/*
 * Sets up a plan view: the GL surface view is held in a weak reference and handed to a new
 * YZModelView, which gets a fixed background colour and is bound to its own new YZModelData.
 */
package net.sollavia.layer;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 平面图类
 */

public class BIMCadView {
	private YZModelData		m_modelData;
	private YZModelView		m_modelView;
	/**
	 * Held weakly, so this object does not by itself keep the surface view reachable.
	 */
	private WeakReference<BIMGLSurfaceView> m_surfaceViewRef;

	public BIMCadView(Context context, BIMGLSurfaceView glView) {
		m_surfaceViewRef = new WeakReference<>(glView);
		m_modelView = new YZModelView(m_surfaceViewRef, context);
		m_modelView.nativeSetBackgroundColor(0xFF212830);

		m_modelData = new YZModelData();
		m_modelView.bindData(m_modelData);
	}


	@Override
	protected void finalize() {
	}

	public void destroy() {
	}


	// 打开CAD
	public boolean openCadFile(String filePath) {
		return false;
	}

	// 关闭CAD
	public void closeCadFile(){}

}
