package net.sollavia.layer;

/**
 * 质量类
 */
public final class BIMQuality {
	private YZModelView	m_modelView;

	BIMQuality(YZModelView view) {
		m_modelView = view;
	}

	/**
	 * 按轴网定位构件高亮
	 *
	 * @param fx 轴网X位置
	 * @param fz 轴网Z位置
	 * @param fh 目标高度位置
	 * @param maxLength 最大搜索距离
	 * @param lengthList 与模型匹配距离的上限值和下限
	 * @param colorList 对应距离的颜色RGBA( R 0~255, G 0~255, B 0~255, A 0~255 ) 一个颜色占一个字符串
	 */
	public void hightLightComponentByAxis(String fx, String fz, String fh,
										  String maxLength, String lengthList, String colorList) {
		// All arguments go to native code as strings. Per the doc, each color takes one string of
		// RGBA channels from 0 to 255.
		m_modelView.lockRender();
		m_modelView.nativeHightLightComponentByAxis(fx, fz, fh, maxLength, lengthList, colorList);
		m_modelView.unlockRender();
	}

	/**
	 * 重置质检后构件颜色
	 */
	public void resetQualityComponent() {
		// Resets the component colors changed by the axis highlight, under the same render lock.
		m_modelView.lockRender();
		m_modelView.nativeResetQualityComponent();
		m_modelView.unlockRender();
	}

}
