package net.sollavia.layer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the type tables of libsollavia, the native BIM renderer (not in this build): a
 * Robolectric shadow of YZModelTool's native methods. Its built-in tables hold a few domains and
 * categories at fixed codes (from 1; the server's records carry these codes); any other name that
 * it is asked about gets the next type code, and a code gives back its name; an unknown code
 * answers "" and a blank name 0, as the renderer's "not found". The stand-in server turns names into
 * codes through the same table (a component's two versions, ModelRoutes.compareEntity).
 */
@Implements(className = "net.sollavia.layer.YZModelTool", isInAndroidSdk = false)
public class ShadowYZModelTool {
	private static final List<String> domains = new ArrayList<>(Arrays.asList("Architecture", "Structure", "MEP"));
	private static final List<String> categories = new ArrayList<>(Arrays.asList("Walls", "Columns", "Floors"));

	private static synchronized int type(List<String> table, String name) {
		if (name == null || name.trim().isEmpty()) return 0;
		if (!table.contains(name)) table.add(name);
		return table.indexOf(name) + 1;
	}

	private static synchronized String name(List<String> table, int type) {
		return type > 0 && type <= table.size() ? table.get(type - 1) : "";
	}

	@Implementation
	protected static String nativeGetDomainTypeName(int domainType, int language) {
		return name(domains, domainType);
	}

	@Implementation
	protected static String nativeGetCategoryTypeName(int categoryType, int language) {
		return name(categories, categoryType);
	}

	@Implementation
	public static int nativeGetCategoryType(String categoryName, int language) {
		return type(categories, categoryName);
	}

	@Implementation
	public static int nativeGetDomainType(String domainName, int language) {
		return type(domains, domainName);
	}
}
