package com.app.view;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.velvatra.android.addemo.MainActivity;

import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the display's part under Robolectric, whose SurfaceView never makes a surface: a holder
 * whose canvas draws on a bitmap, and the surfaceCreated call that the display would make.
 */
public class TestSurface extends ShadowSurfaceView.FakeSurfaceHolder {

	private final BaseGameView view;
	private Bitmap bitmap;
	private Canvas canvas;

	private TestSurface(BaseGameView view) {
		this.view = view;
		clear();
	}

	private void clear() {
		bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	/** Gives the view a surface and creates it, which starts the view's draw thread. */
	public static TestSurface create(BaseGameView view) {
		TestSurface surface = new TestSurface(view);
		view.holder = surface;
		view.surfaceCreated(surface);
		return surface;
	}

	/** Stops the view's draw loop and waits for its thread to end. */
	public static void stop(BaseGameView view) throws InterruptedException {
		view.setThreadFlag(false);
		view.drawThread.join(5000);
	}

	/** Draws one frame and tells what it drew: each bitmap, then each text, a line each. */
	public String frame() {
		clear();
		view.drawFrame();
		StringBuilder drawn = new StringBuilder(shadowOf(bitmap).getDescription());
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			drawn.append('\n').append(shadowOf(canvas).getDrawnTextEvent(i).text);
		}
		return drawn.toString();
	}

	@Override
	public Canvas lockCanvas() {
		return canvas;
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
	}

	public static BaseGameView screen(MainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return (BaseGameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static boolean touch(BaseGameView view, int action, float x, float y) {
		return view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	public static SoundPool sounds(MainActivity activity) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "soundManager"), "soundPool");
	}
}
