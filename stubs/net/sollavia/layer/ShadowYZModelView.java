/*
 * Binds to the data given to nativeRest, which also starts a fresh State. Guid lists are cut to
 * those in the loaded models before being added to a selection, hidden or transparent set, batch
 * or pushpin. The selected field and the current State share one set, and nativeRest and
 * nativeLoadViewState keep that set when they swap State. A tree's rule keys group its entities
 * level by level through the view's createNode and addChildNode. Each node id comes from a static
 * counter and keeps its guids for nativeUpdateTreeState and nativeDisplayTreeNode. Saved state
 * holds only State, not batches, pushpins, trees or other settings.
 */
package net.sollavia.layer;

import com.google.gson.Gson;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the view core of libsollavia, the native BIM renderer (not in this build): a
 * Robolectric shadow of YZModelView's native methods (robolectric.properties names it). It draws
 * nothing. It keeps what the view is handed: the bound data (ShadowYZModelData), which entities are
 * selected, hidden or transparent, batches, component trees (built through the view's own
 * createNode/addChildNode callbacks, as the native side does), pushpins, the camera target, the
 * settings, and saves and restores them as a view state. A tap ends in the view's single-pick callback.
 * Native methods it leaves out answer Robolectric's defaults.
 */
@Implements(className = "net.sollavia.layer.YZModelView", isInAndroidSdk = false)
public class ShadowYZModelView {
	private static long nextCore = 1;
	private static int nextNode = 1;

	@RealObject
	YZModelView real;
	ShadowYZModelData data;

	/** What the view keeps and saves as its state. */
	static class State {
		Set<String> selected = new LinkedHashSet<>();
		Set<String> hidden = new LinkedHashSet<>();
		Set<String> transparent = new LinkedHashSet<>();
		boolean allTransparent, orthogonal;
		String camera = "home";
		int cubeSectionMode;
		boolean cubeSectionShown;
		int measureType;
	}

	State state = new State();
	final Set<String> selected = state.selected;
	final Map<String, List<String>> batches = new LinkedHashMap<>();
	final Map<String, Integer> batchColors = new LinkedHashMap<>();
	/** Tree handle: its rule keys, and the entities under each of its nodes. */
	final Map<Long, int[]> trees = new LinkedHashMap<>();
	final Map<Long, Map<Integer, List<String>>> treeNodes = new LinkedHashMap<>();
	private long nextTree = 1;
	/** Pushpin id: its entities, then its image, text and colour as handed in. */
	final Map<String, List<String>> pushpins = new LinkedHashMap<>();
	final Map<String, String> pushpinTexts = new LinkedHashMap<>();
	final Set<String> hiddenPushpins = new LinkedHashSet<>();
	final Map<String, byte[]> pushpinImages = new LinkedHashMap<>();
	boolean pushpinOpened;
	int width, height, backgroundColor = 0xFF212830, backgroundType, topColor, bottomColor;
	float transparency = 1f, personSpeed = 1f;
	boolean wireframe, reality, shadow, gravity, collision, thirdPerson, personCamera, minimap, navigateAssist, pickLocked;
	float touchX, touchY;

	@Implementation
	protected void nativeInitView(int width, int height) {
		this.width = width;
		this.height = height;
		ReflectionHelpers.setField(real, "m_viewCorePtr", nextCore++);
	}

	@Implementation
	protected void nativeResize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Implementation
	protected synchronized void nativeRest(YZModelData modelData) {
		data = modelData == null ? null : (ShadowYZModelData) Shadow.extract(modelData);
		State fresh = new State();
		state.selected.clear();
		fresh.selected = state.selected;
		state = fresh;
	}

	@Implementation
	protected boolean nativeRenderOneFrame() {
		return data != null;
	}

	private List<ShadowYZModelData.Entity> entities() {
		return data == null ? new ArrayList<>() : data.entities();
	}

	private List<String> existing(List<String> guids) {
		List<String> found = new ArrayList<>();
		for (String guid : guids) {
			if (data != null && data.entity(guid) != null) {
				found.add(guid);
			}
		}
		return found;
	}

	private List<String> allGuids() {
		List<String> guids = new ArrayList<>();
		for (ShadowYZModelData.Entity entity : entities()) {
			guids.add(entity.guid);
		}
		return guids;
	}

	// selection and display

	@Implementation
	protected synchronized int nativeHighlightEntityList(List<String> guids) {
		List<String> found = existing(guids);
		selected.addAll(found);
		return found.size();
	}

	@Implementation
	protected synchronized boolean nativeHightlightEntity(String guid) {
		return nativeHighlightEntityList(java.util.Collections.singletonList(guid)) == 1;
	}

	@Implementation
	protected synchronized void nativeUnhighlightEntities() {
		selected.clear();
	}

	@Implementation
	protected synchronized List<String> nativeGetSelected() {
		return new ArrayList<>(selected);
	}

	@Implementation
	protected synchronized List<LinkedHashMap<String, LinkedHashMap<String, String>>> nativeGetSelectParameter(boolean addNum, boolean haveId) {
		List<LinkedHashMap<String, LinkedHashMap<String, String>>> result = new ArrayList<>();
		for (String guid : selected) {
			ShadowYZModelData.Entity entity = data == null ? null : data.entity(guid);
			if (entity != null) {
				result.add(ShadowYZModelData.attributes(entity, true));
			}
		}
		return result;
	}

	@Implementation
	protected synchronized void nativeLocateSelectResult() {
		state.camera = "entities:" + String.join(",", selected);
	}

	@Implementation
	protected synchronized void nativeRevertHomePosition() {
		state.camera = "home";
	}

	@Implementation
	protected synchronized void nativeLocateFloor(String model, String floor) {
		state.camera = "floor:" + model + "/" + floor;
	}

	@Implementation
	protected synchronized void nativeTransparentComponents() {
		state.allTransparent = true;
	}

	@Implementation
	protected synchronized void nativeUntransparentComponents() {
		state.allTransparent = false;
		state.transparent.clear();
	}

	@Implementation
	protected synchronized void nativeTransparentEntities(List<String> guids) {
		state.transparent.addAll(existing(guids));
	}

	@Implementation
	protected synchronized void nativeUnTransparentEntities(List<String> guids) {
		state.transparent.removeAll(guids);
	}

	@Implementation
	protected synchronized void nativeShowComponents() {
		state.hidden.clear();
	}

	@Implementation
	protected synchronized void nativeShowEachComponents() {
		state.hidden.clear();
	}

	@Implementation
	protected synchronized void nativeHideEachComponents() {
		state.hidden.addAll(allGuids());
	}

	@Implementation
	protected synchronized void nativeHideSelectComponents() {
		state.hidden.addAll(selected);
	}

	@Implementation
	protected synchronized void nativeHideUnselectComponents() {
		List<String> others = allGuids();
		others.removeAll(selected);
		state.hidden.addAll(others);
	}

	@Implementation
	protected synchronized int nativeShowAssignedEntities(List<String> guids) {
		List<String> found = existing(guids);
		state.hidden.removeAll(found);
		return found.size();
	}

	@Implementation
	protected synchronized int nativeHideAssignedEntities(List<String> guids) {
		List<String> found = existing(guids);
		state.hidden.addAll(found);
		return found.size();
	}

	@Implementation
	protected synchronized boolean nativeShowAssignedEntity(String guid) {
		return nativeShowAssignedEntities(java.util.Collections.singletonList(guid)) == 1;
	}

	@Implementation
	protected synchronized boolean nativeHideAssignedEntity(String guid) {
		return nativeHideAssignedEntities(java.util.Collections.singletonList(guid)) == 1;
	}

	// batches

	@Implementation
	protected synchronized boolean nativeSetBatchEntities(String batch, List<String> guids) {
		batches.put(batch, existing(guids));
		return true;
	}

	@Implementation
	protected synchronized boolean nativeRemoveBatchEntities(String batch) {
		batchColors.remove(batch);
		return batches.remove(batch) != null;
	}

	@Implementation
	protected synchronized void nativeClearBatchEntities() {
		batches.clear();
		batchColors.clear();
	}

	@Implementation
	protected synchronized boolean nativeColoringBatchEntities(String batch, int rgb) {
		if (!batches.containsKey(batch)) return false;
		batchColors.put(batch, rgb);
		return true;
	}

	@Implementation
	protected synchronized boolean nativeDiscoloringBatchEntities(String batch) {
		return batchColors.remove(batch) != null;
	}

	@Implementation
	protected synchronized boolean nativeHighlightBatchEntities(String batch) {
		return batches.containsKey(batch) && selected.addAll(batches.get(batch)) | true;
	}

	@Implementation
	protected synchronized boolean nativeUnhighlightBatchEntities(String batch) {
		return batches.containsKey(batch) && selected.removeAll(batches.get(batch)) | true;
	}

	@Implementation
	protected synchronized boolean nativeTransparentBatchEntities(String batch) {
		return batches.containsKey(batch) && state.transparent.addAll(batches.get(batch)) | true;
	}

	@Implementation
	protected synchronized boolean nativeUntransparentBatchEntities(String batch) {
		return batches.containsKey(batch) && state.transparent.removeAll(batches.get(batch)) | true;
	}

	@Implementation
	protected synchronized boolean nativeShowBatchEntities(String batch) {
		return batches.containsKey(batch) && state.hidden.removeAll(batches.get(batch)) | true;
	}

	@Implementation
	protected synchronized boolean nativeHideBatchEntities(String batch) {
		return batches.containsKey(batch) && state.hidden.addAll(batches.get(batch)) | true;
	}

	// component trees

	@Implementation
	protected synchronized long nativeCreateCompTree(int[] keys) {
		long tree = nextTree++;
		trees.put(tree, keys.clone());
		return tree;
	}

	/** A tree of the given entities, by floor, category and name. */
	@Implementation
	protected synchronized long nativeCreateCompTreeByStrOrder(List<String> guids) {
		long tree = nativeCreateCompTree(new int[]{20, 34, 40});
		treeNodes.put(tree, new LinkedHashMap<>());
		treeNodes.get(tree).put(0, new ArrayList<>(guids));
		return tree;
	}

	@Implementation
	protected synchronized void nativeDestrouTree(long tree) {
		trees.remove(tree);
		treeNodes.remove(tree);
	}

	private static String key(ShadowYZModelData.Entity entity, int key) {
		switch (key) {
			case 10: return entity.model.project;
			case 20: return entity.floor;
			case 30: return entity.type;
			case 33: return entity.domain;
			case 34: return entity.category;
			case 41: return entity.guid;
			case 42: return entity.id;
			case 43: return entity.name + "[" + entity.id + "]";
			default: return entity.name;
		}
	}

	@Implementation
	protected synchronized void nativeConstructTree(BIMTreeNode root, long tree) {
		int[] keys = trees.get(tree);
		if (keys == null) return;
		Map<Integer, List<String>> nodes = treeNodes.containsKey(tree) ? treeNodes.get(tree) : new LinkedHashMap<>();
		List<String> only = nodes.get(0);
		nodes.clear();
		if (only != null) nodes.put(0, only);
		treeNodes.put(tree, nodes);
		List<ShadowYZModelData.Entity> entities = new ArrayList<>();
		for (ShadowYZModelData.Entity entity : entities()) {
			if (only == null || only.contains(entity.guid)) entities.add(entity);
		}
		addLevel(root, entities, keys, 0, nodes);
	}

	private void addLevel(BIMTreeNode parent, List<ShadowYZModelData.Entity> entities, int[] keys, int level, Map<Integer, List<String>> nodes) {
		if (level >= keys.length) return;
		Map<String, List<ShadowYZModelData.Entity>> groups = new LinkedHashMap<>();
		for (ShadowYZModelData.Entity entity : entities) {
			String name = String.valueOf(key(entity, keys[level]));
			if (!groups.containsKey(name)) groups.put(name, new ArrayList<>());
			groups.get(name).add(entity);
		}
		for (Map.Entry<String, List<ShadowYZModelData.Entity>> group : groups.entrySet()) {
			List<String> guids = new ArrayList<>();
			for (ShadowYZModelData.Entity entity : group.getValue()) guids.add(entity.guid);
			int id = nextNode++;
			nodes.put(id, guids);
			BIMTreeNode node = ReflectionHelpers.callInstanceMethod(real, "createNode", ClassParameter.from(int.class, id),
					ClassParameter.from(String.class, group.getKey()), ClassParameter.from(int.class, nodeState(guids)));
			ReflectionHelpers.callInstanceMethod(real, "addChildNode", ClassParameter.from(BIMTreeNode.class, parent),
					ClassParameter.from(BIMTreeNode.class, node));
			addLevel(node, group.getValue(), keys, level + 1, nodes);
		}
	}

	/** 0 hidden, 1 selected, 2 displayed. */
	private int nodeState(List<String> guids) {
		if (!guids.isEmpty() && state.hidden.containsAll(guids)) return 0;
		for (String guid : guids) {
			if (selected.contains(guid) && !state.hidden.contains(guid)) return 1;
		}
		return 2;
	}

	@Implementation
	protected synchronized void nativeUpdateTreeState(BIMTreeNode root, long tree) {
		Map<Integer, List<String>> nodes = treeNodes.get(tree);
		if (nodes == null || root.getChildren() == null) return;
		for (BIMTreeNode node : root.getChildren()) {
			if (nodes.containsKey(node.getId())) {
				ReflectionHelpers.callInstanceMethod(real, "setNodeCheckState", ClassParameter.from(BIMTreeNode.class, node),
						ClassParameter.from(int.class, nodeState(nodes.get(node.getId()))));
			}
			nativeUpdateTreeState(node, tree);
		}
	}

	/** Shows the node's entities when all are hidden, hides them otherwise. */
	@Implementation
	protected synchronized boolean nativeDisplayTreeNode(int nodeId, long tree) {
		Map<Integer, List<String>> nodes = treeNodes.get(tree);
		if (nodes == null || nodeId == 0 || !nodes.containsKey(nodeId)) return false;
		List<String> guids = nodes.get(nodeId);
		if (state.hidden.containsAll(guids)) {
			state.hidden.removeAll(guids);
		} else {
			state.hidden.addAll(guids);
		}
		return true;
	}

	// pushpins

	@Implementation
	protected synchronized void nativeOpenPushpin() {
		pushpinOpened = true;
	}

	@Implementation
	protected synchronized void nativeClosePushpin() {
		pushpinOpened = false;
	}

	@Implementation
	protected synchronized void addPushpinImage(String id, byte[] image) {
		pushpinImages.put(id, image);
	}

	@Implementation
	protected synchronized void addPushpinWithInfo(String id, List<String> guids, float width, float height, int color, String image,
			String text, int textColor, float textX, float textY) {
		pushpins.put(id, existing(guids));
		pushpinTexts.put(id, text);
	}

	@Implementation
	protected synchronized void nativeAddPushpinList(String id, List<String> guids, int color) {
		pushpins.put(id, existing(guids));
	}

	@Implementation
	protected synchronized void deletePushpin(String id) {
		pushpins.remove(id);
		pushpinTexts.remove(id);
		hiddenPushpins.remove(id);
	}

	@Implementation
	protected synchronized void clearAllPushpin() {
		pushpins.clear();
		pushpinTexts.clear();
		hiddenPushpins.clear();
	}

	@Implementation
	protected synchronized void nativeShowOrHideAllPushPin(boolean visible) {
		hiddenPushpins.clear();
		if (!visible) hiddenPushpins.addAll(pushpins.keySet());
	}

	@Implementation
	protected synchronized void nativeShowOrHidePushpin(String id, boolean visible) {
		if (visible) hiddenPushpins.remove(id);
		else if (pushpins.containsKey(id)) hiddenPushpins.add(id);
	}

	@Implementation
	protected synchronized void locatePushpin(String id) {
		if (pushpins.containsKey(id)) state.camera = "pushpin:" + id;
	}

	// touch: a tap that did not move ends in a single pick at its point

	@Implementation
	protected void nativeTouchBegan(UITouch[] touches, int count) {
		touchX = touches[0].x;
		touchY = touches[0].y;
	}

	@Implementation
	protected void nativeTouchEnded(UITouch[] touches, int moved, int count) {
		if (moved == 0 && count == 1) {
			ReflectionHelpers.callInstanceMethod(real, "callSinglePickCallback", ClassParameter.from(float.class, touchX),
					ClassParameter.from(float.class, touchY));
		}
	}

	// view state

	@Implementation
	protected synchronized byte[] nativeSaveViewState(int types) {
		return new Gson().toJson(state).getBytes(StandardCharsets.UTF_8);
	}

	@Implementation
	protected synchronized void nativeLoadViewState(byte[] bytes) {
		State loaded;
		try {
			loaded = new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), State.class);
		} catch (com.google.gson.JsonParseException e) {
			return; // not a state this renderer saved
		}
		if (loaded == null) return;
		selected.clear();
		selected.addAll(loaded.selected);
		loaded.selected = selected;
		state = loaded;
	}

	// settings, roaming, section, measure and assists: kept and given back

	@Implementation protected void nativeSetAsOrthogonal(boolean open) { state.orthogonal = open; }
	@Implementation protected boolean nativeGetOrthogonal() { return state.orthogonal; }
	@Implementation protected void nativeSetBackgroundColor(int rgba) { backgroundColor = rgba; }
	@Implementation protected int nativeGetBackgroundColor() { return backgroundColor; }
	@Implementation protected void nativeSetBackgroundType(int type) { backgroundType = type; }
	@Implementation protected int getBackgroundType() { return backgroundType; }
	@Implementation protected void nativeSetGradientBackground(int top, int bottom) { topColor = top; bottomColor = bottom; }
	@Implementation protected int getBGTopColor() { return topColor; }
	@Implementation protected int getBGBottomColor() { return bottomColor; }
	@Implementation protected void nativeSetTransparency(float value) { transparency = value; }
	@Implementation protected void nativeRevertTransparency() { transparency = 1f; }
	@Implementation protected float getTransparency() { return transparency; }
	@Implementation protected void nativeShowWireFrame(boolean open) { wireframe = open; }
	@Implementation protected boolean getWireframe() { return wireframe; }
	@Implementation protected void nativeSetReality(boolean open) { reality = open; }
	@Implementation protected boolean getReality() { return reality; }
	@Implementation protected void nativeSetLightShadow(boolean open) { shadow = open; }
	@Implementation protected boolean getShadow() { return shadow; }
	@Implementation protected void nativeSetGravity(boolean open) { gravity = open; }
	@Implementation protected boolean nativeIsGravityEnabled() { return gravity; }
	@Implementation protected void nativeSetCollision(boolean open) { collision = open; }
	@Implementation protected boolean nativeIsCollisionEnabled() { return collision; }
	@Implementation protected void nativeSetThirdPerson(boolean open) { thirdPerson = open; }
	@Implementation protected boolean nativeIsThirdPersonEnabled() { return thirdPerson; }
	@Implementation protected void nativeActivePersonManipulator(boolean open) { personCamera = open; }
	@Implementation protected boolean nativeIsPersonCameraActived() { return personCamera; }
	@Implementation protected boolean nativeSetPersonSpeed(float speed) { personSpeed = speed; return true; }
	@Implementation protected float nativeGetPersonSpeed() { return personSpeed; }
	@Implementation protected void nativeLockPickSelection(boolean lock) { pickLocked = lock; }
	@Implementation protected void nativeOpenMinimap() { minimap = true; }
	@Implementation protected void nativeCloseMinimap() { minimap = false; }
	@Implementation protected boolean nativeIsMinimapOpened() { return minimap; }
	@Implementation protected void nativeOpenNavigateAssist() { navigateAssist = true; }
	@Implementation protected void nativeCloseNavigateAssist() { navigateAssist = false; }
	@Implementation protected boolean nativeIsNaivgateAssistOpened() { return navigateAssist; }
	@Implementation protected void nativeOpenCubeSection() { state.cubeSectionMode = 1; state.cubeSectionShown = true; }
	@Implementation protected void nativeCloseCubeSection() { state.cubeSectionMode = 0; state.cubeSectionShown = false; }
	@Implementation protected void nativeShowCubeSection() { state.cubeSectionShown = state.cubeSectionMode != 0; }
	@Implementation protected void nativeHideCubeSection() { state.cubeSectionShown = false; }
	@Implementation protected boolean nativeIsCubeSectionShown() { return state.cubeSectionShown; }
	@Implementation protected void nativeSetCubeSectionMode(int mode) { if (state.cubeSectionMode != 0) state.cubeSectionMode = mode; }
	@Implementation protected int nativeGetCubeSectionMode() { return state.cubeSectionMode; }
	@Implementation protected void nativeOpenMeasure() { state.measureType = 1; }
	@Implementation protected void nativeCloseMeasure() { state.measureType = 0; }
	@Implementation protected void nativeSetMeasureType(int type) { state.measureType = type; }
	@Implementation protected int nativeGetMeasureType() { return state.measureType; }

	@Implementation
	protected synchronized Map<String, List<String>> nativeGetMinimapFloorList() {
		Map<String, List<String>> floors = new LinkedHashMap<>();
		for (ShadowYZModelData.Entity entity : entities()) {
			if (!floors.containsKey(entity.model.name)) floors.put(entity.model.name, new ArrayList<>());
			if (entity.floor != null && !floors.get(entity.model.name).contains(entity.floor)) floors.get(entity.model.name).add(entity.floor);
		}
		return floors;
	}
}
