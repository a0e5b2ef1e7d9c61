package net.sollavia.layer;

import android.content.Context;

/**
 * Hands loading settings of a YZModelData to the renderer: the font that model texts are drawn in.
 */
final class YZModelLoader {
	private final YZModelData m_modelData;

	YZModelLoader(YZModelData modelData) {
		m_modelData = modelData;
	}

	/**
	 * The font file is looked up by the renderer in the app's assets.
	 */
	void setFontTypeFromAssets(Context context, String fontFile) {
		m_modelData.nativeSetFontTypeFromAssets(context.getAssets(), fontFile);
	}
}
