package net.sollavia.layer;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The model surface: its GL thread has the bound BIMView's core render each frame, keeps the core
 * at the surface's size and hands it the touches (the renderer turns them into camera moves and
 * picks).
 */
public class BIMGLSurfaceView extends GLSurfaceView {
	private WeakReference<BIMView> m_bimViewRef = new WeakReference<>(null);
	private boolean m_touchMoved;
	private float m_downX, m_downY;

	public BIMGLSurfaceView(Context context) {
		this(context, null);
	}

	public BIMGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				YZModelView modelView = modelView();
				if (modelView != null) {
					modelView.lockRender();
					modelView.nativeResize(width, height);
					modelView.unlockRender();
				}
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				YZModelView modelView = modelView();
				if (modelView != null) {
					modelView.renderOneFrame();
				}
			}
		});
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	void bindBIMView(WeakReference<BIMView> bimViewRef) {
		m_bimViewRef = bimViewRef;
	}

	private YZModelView modelView() {
		BIMView bimView = m_bimViewRef.get();
		return bimView == null ? null : bimView.getModelView();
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

	/**
	 * Each pointer goes to the core as a UITouch. A touch counts as moved once it left the touch
	 * slop, so that the core can tell a tap (a pick) from a drag.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		YZModelView modelView = modelView();
		if (modelView == null) {
			return super.onTouchEvent(event);
		}
		UITouch[] touches = new UITouch[event.getPointerCount()];
		for (int i = 0; i < touches.length; i++) {
			touches[i] = new UITouch(event.getPointerId(i), event.getX(i), event.getY(i));
		}
		modelView.lockRender();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				m_touchMoved = false;
				m_downX = event.getX();
				m_downY = event.getY();
				modelView.nativeTouchBegan(touches, touches.length);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				m_touchMoved = true;
				modelView.nativeTouchBegan(touches, touches.length);
				break;
			case MotionEvent.ACTION_MOVE:
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (Math.abs(event.getX() - m_downX) > slop || Math.abs(event.getY() - m_downY) > slop) {
					m_touchMoved = true;
				}
				modelView.nativeTouchMoved(touches);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				modelView.nativeTouchEnded(touches, m_touchMoved ? 1 : 0, touches.length);
				break;
			default:
				break;
		}
		modelView.unlockRender();
		return true;
	}
}
