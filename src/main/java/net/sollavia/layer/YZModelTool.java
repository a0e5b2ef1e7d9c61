package net.sollavia.layer;

/**
 * Stand-in: the model engine's type tables live in the native renderer (libsollavia), which is
 * not part of this build. The language setting is kept here; the name and type lookups find
 * nothing (empty name, type 0, which callers treat as "not found").
 */
final class YZModelTool {
	private static BIMData.LanguageType languageType = BIMData.LanguageType.Language_Chinese;

	static BIMData.LanguageType getLanguageType() {
		return languageType;
	}

	static void setLanguageType(BIMData.LanguageType type) {
		languageType = type;
	}

	static String getDomainTypeName(int domainType) {
		return "";
	}

	static String getCategoryTypeName(int categoryType) {
		return "";
	}

	static int getCategoryType(String categoryName) {
		return 0;
	}

	static int getDomainType(String domainName) {
		return 0;
	}
}
