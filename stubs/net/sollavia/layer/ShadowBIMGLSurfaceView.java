package net.sollavia.layer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for the device's GL thread under the model surface (Robolectric runs none): a
 * Robolectric shadow of BIMGLSurfaceView that runs an event queued after the frames at once, on
 * the caller's thread, as the renderer stand-in has no frames pending.
 */
@Implements(className = "net.sollavia.layer.BIMGLSurfaceView", isInAndroidSdk = false)
public class ShadowBIMGLSurfaceView extends ShadowGLSurfaceView {

	@Implementation
	protected void queueEndEvent(Runnable event) {
		event.run();
	}
}
