package net.sollavia.layer;

/**
 * One touch point as BIMGLSurfaceView hands it to the renderer through YZModelView's native touch
 * methods: the pointer id and its point on the surface, in pixels.
 */
final class UITouch {
	final int id;
	final float x;
	final float y;

	UITouch(int id, float x, float y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}
}
