/*
 * Reads the load list four entries at a time (path, name, id, version), skips a trailing group of
 * fewer than four, keys each model by path and links its entities back to it so that queries reach
 * project, id and path. Closing matches the model id, not the path. Lookups and searches scan all
 * loaded models in load order; search bits 1, 2, 4, 16, 32 and 64 select name, id, parameter
 * values, floor, domain and category. The selected-only component query joins the selections of
 * every view attached through nativeAttachView. Storey rows give each floor its first-seen index
 * as elevation and a height of "1".
 */
package net.sollavia.layer;

import com.google.gson.Gson;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the data core of libsollavia, the native BIM renderer (not in this build): a
 * Robolectric shadow of YZModelData's native methods (robolectric.properties names it). It reads the
 * stand-in model file, model.yz, UTF-8 JSON:
 * {"project": "...", "entities": [{"guid", "id", "name", "domain", "category", "type", "floor",
 * "parameters": {group: {name: value}}}]}, keeps the models it loaded, and answers the entity
 * queries and searches from them. Native methods it leaves out answer Robolectric's defaults.
 */
@Implements(className = "net.sollavia.layer.YZModelData", isInAndroidSdk = false)
public class ShadowYZModelData {
	static final String BASIC_GROUP = "Basic";
	private static long nextCore = 1;

	@RealObject
	YZModelData real;
	/** Loaded models by their file path, in load order. */
	final Map<String, Model> models = new LinkedHashMap<>();
	final List<YZModelView> views = new ArrayList<>();
	private float loading;

	static class Entity {
		String guid, id, name, domain, category, type, floor;
		LinkedHashMap<String, LinkedHashMap<String, String>> parameters;
		transient Model model;
	}

	static class Model {
		String project;
		List<Entity> entities = new ArrayList<>();
		transient String path, name, id;
		transient int version;
	}

	@Implementation
	protected synchronized void nativeInitData() {
		real.m_dataCorePtr = nextCore++;
	}

	@Implementation
	protected synchronized void nativeDestructorData() {
		models.clear();
	}

	@Implementation
	protected synchronized void nativeAttachView(YZModelView view) {
		views.add(view);
	}

	@Implementation
	protected synchronized void nativedetachView(YZModelView view) {
		views.remove(view);
	}

	/** Takes path, name, id and version for each model; 1 when every file was read. */
	@Implementation
	protected synchronized int nativeLoadModelList(List<String> list, boolean asSource) {
		boolean all = true;
		loading = 0f;
		for (int i = 0; i + 3 < list.size(); i += 4) {
			try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(list.get(i))), StandardCharsets.UTF_8)) {
				Model model = new Gson().fromJson(reader, Model.class);
				model.path = list.get(i);
				model.name = list.get(i + 1);
				model.id = list.get(i + 2);
				model.version = Integer.parseInt(list.get(i + 3));
				for (Entity entity : model.entities) {
					entity.model = model;
				}
				models.put(model.path, model);
			} catch (Exception e) {
				all = false;
			}
		}
		loading = 1f;
		return all ? 1 : 0;
	}

	@Implementation
	protected synchronized boolean nativeCloseModels(List<String> guids) {
		return models.values().removeIf(model -> guids.contains(model.id));
	}

	@Implementation
	protected synchronized boolean nativeCloseModel(String guid) {
		return models.values().removeIf(model -> guid.equals(model.id));
	}

	@Implementation
	protected synchronized boolean nativeCloseAllModel() {
		models.clear();
		return true;
	}

	@Implementation
	protected float getLoading() {
		return loading;
	}

	synchronized List<Entity> entities() {
		List<Entity> entities = new ArrayList<>();
		for (Model model : models.values()) {
			entities.addAll(model.entities);
		}
		return entities;
	}

	synchronized Entity entity(String guid) {
		for (Model model : models.values()) {
			for (Entity entity : model.entities) {
				if (entity.guid.equals(guid)) {
					return entity;
				}
			}
		}
		return null;
	}

	/** The basic group first (name, ID, GUID, domain, category, type, floor, project), then the parameter groups. */
	static LinkedHashMap<String, LinkedHashMap<String, String>> attributes(Entity entity, boolean detail) {
		LinkedHashMap<String, LinkedHashMap<String, String>> groups = new LinkedHashMap<>();
		LinkedHashMap<String, String> basic = new LinkedHashMap<>();
		basic.put("Name", entity.name);
		basic.put("ID", entity.id);
		basic.put("GUID", entity.guid);
		basic.put("Domain", entity.domain);
		basic.put("Category", entity.category);
		basic.put("Type", entity.type);
		basic.put("Floor", entity.floor);
		basic.put("Project", entity.model.project);
		groups.put(BASIC_GROUP, basic);
		if (detail && entity.parameters != null) {
			groups.putAll(entity.parameters);
		}
		return groups;
	}

	@Implementation
	protected synchronized List<String> nativeGetParameterGroupName() {
		Set<String> names = new LinkedHashSet<>();
		for (Entity entity : entities()) {
			if (entity.parameters != null) {
				names.addAll(entity.parameters.keySet());
			}
		}
		return new ArrayList<>(names);
	}

	/** All entities, or only those selected in an attached view. */
	@Implementation
	protected synchronized List<LinkedHashMap<String, LinkedHashMap<String, String>>> nativeGetAllComponentParameter(boolean detail, boolean selectedOnly) {
		Set<String> selected = new LinkedHashSet<>();
		for (YZModelView view : views) {
			selected.addAll(((ShadowYZModelView) org.robolectric.shadow.api.Shadow.extract(view)).selected);
		}
		List<LinkedHashMap<String, LinkedHashMap<String, String>>> result = new ArrayList<>();
		for (Entity entity : entities()) {
			if (!selectedOnly || selected.contains(entity.guid)) {
				result.add(attributes(entity, detail));
			}
		}
		return result;
	}

	/** One row a floor, in the order the floors first appear: name, elevation, height, GUID, project. */
	@Implementation
	protected synchronized List<List<String>> nativeGetAllStoreyParameter() {
		Map<String, List<String>> floors = new LinkedHashMap<>();
		for (Entity entity : entities()) {
			if (entity.floor != null && !floors.containsKey(entity.floor)) {
				List<String> row = new ArrayList<>();
				row.add(entity.floor);
				row.add(String.valueOf(floors.size()));
				row.add("1");
				row.add(entity.model.id + "/" + entity.floor);
				row.add(entity.model.project);
				floors.put(entity.floor, row);
			}
		}
		return new ArrayList<>(floors.values());
	}

	@Implementation
	protected synchronized LinkedHashMap<String, LinkedHashMap<String, String>> nativeGetComponentParameter(String guid, boolean detail) {
		return nativeGetElementParameter(guid, detail);
	}

	@Implementation
	protected synchronized LinkedHashMap<String, LinkedHashMap<String, String>> nativeGetElementParameter(String guid, boolean detail) {
		Entity entity = entity(guid);
		return entity == null ? null : attributes(entity, detail);
	}

	@Implementation
	protected ArrayList<String> nativeAccurateComponentSearch(String content, int keyTypes) {
		return search(content, keyTypes, true);
	}

	@Implementation
	protected ArrayList<String> nativeObscureComponentSearch(String content, int keyTypes) {
		return search(content, keyTypes, false);
	}

	/** The key types are BIMDataQuery.SearchKeyType bits; none means every field. */
	private synchronized ArrayList<String> search(String content, int keyTypes, boolean accurate) {
		ArrayList<String> guids = new ArrayList<>();
		for (Entity entity : entities()) {
			List<String> fields = new ArrayList<>();
			if (keyTypes == 0 || (keyTypes & 1) != 0) fields.add(entity.name);
			if (keyTypes == 0 || (keyTypes & 2) != 0) fields.add(entity.id);
			if (keyTypes == 0 || (keyTypes & 4) != 0) {
				if (entity.parameters != null) {
					for (Map<String, String> group : entity.parameters.values()) {
						fields.addAll(group.values());
					}
				}
			}
			if (keyTypes == 0 || (keyTypes & 16) != 0) fields.add(entity.floor);
			if (keyTypes == 0 || (keyTypes & 32) != 0) fields.add(entity.domain);
			if (keyTypes == 0 || (keyTypes & 64) != 0) fields.add(entity.category);
			for (String field : fields) {
				if (field != null && (accurate ? field.equals(content) : field.contains(content))) {
					guids.add(entity.guid);
					break;
				}
			}
		}
		return guids;
	}

	@Implementation
	protected boolean nativeIsEntityExist(String guid) {
		return entity(guid) != null;
	}

	@Implementation
	protected String nativeModelPathByGUID(String guid) {
		Entity entity = entity(guid);
		return entity == null ? null : entity.model.path;
	}
}
