package net.sollavia.layer;

/**
 * The model engine's type tables: domain and category names and their type codes, which the
 * renderer (libsollavia) holds. The language that names are given in is kept here. A type of 0 and
 * an empty name mean "not found".
 */
final class YZModelTool {
	private static BIMData.LanguageType languageType = BIMData.LanguageType.Language_Chinese;

	static {
		System.loadLibrary("sollavia");
	}

	static BIMData.LanguageType getLanguageType() {
		return languageType;
	}

	static void setLanguageType(BIMData.LanguageType type) {
		languageType = type;
	}

	static String getDomainTypeName(int domainType) {
		return nativeGetDomainTypeName(domainType, languageType.value());
	}

	static String getCategoryTypeName(int categoryType) {
		return nativeGetCategoryTypeName(categoryType, languageType.value());
	}

	static int getCategoryType(String categoryName) {
		return nativeGetCategoryType(categoryName, languageType.value());
	}

	static int getDomainType(String domainName) {
		return nativeGetDomainType(domainName, languageType.value());
	}

	static native String nativeGetDomainTypeName(int domainType, int language);

	static native String nativeGetCategoryTypeName(int categoryType, int language);

	static native int nativeGetCategoryType(String categoryName, int language);

	static native int nativeGetDomainType(String domainName, int language);
}
