package net.sollavia.layer;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in: the model surface. Its drawing is done by the native renderer (libsollavia), which is
 * not part of this build, so it only clears to the model background colour and runs queued events
 * on its GL thread.
 */
public class BIMGLSurfaceView extends GLSurfaceView {
	private WeakReference<BIMView> m_bimViewRef = new WeakReference<>(null);

	public BIMGLSurfaceView(Context context) {
		this(context, null);
	}

	public BIMGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				GLES20.glClearColor(0x21 / 255f, 0x28 / 255f, 0x30 / 255f, 1f);
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				GLES20.glViewport(0, 0, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			}
		});
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	void bindBIMView(WeakReference<BIMView> bimViewRef) {
		m_bimViewRef = bimViewRef;
	}

	/**
	 * The view's size once laid out, the screen's size before that.
	 */
	Point getDisplaySize() {
		if (getWidth() > 0 && getHeight() > 0) {
			return new Point(getWidth(), getHeight());
		}
		return new Point(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
	}

	/**
	 * Runs the event on the GL thread after the frames already queued.
	 */
	void queueEndEvent(Runnable event) {
		queueEvent(event);
		requestRender();
	}
}
