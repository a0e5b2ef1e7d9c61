package net.sollavia.layer;

import android.content.Context;

/**
 * Stand-in: model loading is done by the native renderer (libsollavia), which is not part of this
 * build. It keeps its data and the chosen font and loads nothing.
 */
final class YZModelLoader {
	private final YZModelData m_modelData;
	private String m_fontFile;

	YZModelLoader(YZModelData modelData) {
		m_modelData = modelData;
	}

	void setFontTypeFromAssets(Context context, String fontFile) {
		m_fontFile = fontFile;
	}
}
