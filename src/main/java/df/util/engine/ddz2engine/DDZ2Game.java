/*
 * Owns the frame buffer, graphics, input and current screen for one activity, and drives them
 * through the activity lifecycle. onCreate stores the display size and the base-to-device scale in
 * static DDZ2Config fields, builds graphics and input from them, and creates the start screen.
 * Frames only begin when onResume starts the render view. onPause stops frame requests and pauses
 * the screen, and disposes the screen only when the activity is finishing. setScreen swaps screens
 * between these calls.
 */
package df.util.engine.ddz2engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.activity.DDZ2Screen;
import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.layout.DDZ2LayoutLayer;
import df.util.engine.ddz2engine.util.DDZ2Audio;
import df.util.engine.ddz2engine.util.DDZ2Graphics;
import df.util.engine.ddz2engine.util.DDZ2Input;
import df.util.engine.ddz2engine.util.DDZ2Util;

// 游戏: 子类给出开始画面. 画面坐标为基准宽高 (DDZ2Config.SCREEN_BASE_*), 按设备尺寸缩放到帧缓冲
// 每帧: 当前画面 renderUpdate, renderDraw, 再把帧缓冲画到视图上
public abstract class DDZ2Game extends Activity {
	public static final String TAG = Util.toTAG(DDZ2Game.class);
	/**
	 * This flag is static, so the one-time engine setup runs once per process even when the
	 * activity is recreated.
	 */
	private static boolean theIsAndengineInited = false;

	protected DDZ2RenderView renderView;
	protected Bitmap frameBuffer;
	protected DDZ2Graphics graphics;
	protected DDZ2Input input;
	protected DDZ2Screen screen;

	public abstract DDZ2Screen getStartScreen();

	// 子类可提供自己的音频 (null 为默认), 以及 /[layout]/ 等用到的图层解析
	protected DDZ2Audio newAudio() {
		return null;
	}

	protected DDZ2LayoutLayer.LayerObjectResolver newLayerObjectResolver() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		DDZ2Config.screenRealWidth = dm.widthPixels;
		DDZ2Config.screenRealHeight = dm.heightPixels;
		// Scale from base coordinates to device pixels. For example, a display twice the base
		// width gives screenScaleX 2.0.
		DDZ2Config.screenScaleX = dm.widthPixels * 1.0f / DDZ2Config.SCREEN_BASE_WIDTH;
		DDZ2Config.screenScaleY = dm.heightPixels * 1.0f / DDZ2Config.SCREEN_BASE_HEIGHT;
		// The buffer has the real pixel size, not the base size, so drawing is scaled by graphics,
		// not by the final blit.
		frameBuffer = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		graphics = new DDZ2Graphics(frameBuffer, DDZ2Config.SCREEN_BASE_WIDTH, DDZ2Config.SCREEN_BASE_HEIGHT,
				dm.widthPixels, dm.heightPixels, DDZ2Config.screenScaleX, DDZ2Config.screenScaleY);
		renderView = new DDZ2RenderView(this);
		input = new DDZ2Input(renderView, DDZ2Config.screenScaleX, DDZ2Config.screenScaleY);

		if (!theIsAndengineInited) {
			theIsAndengineInited = true;
			DDZ2Config.initAndengine();
		}
		// Each call gets new audio and resolver objects from the overridable factories; onResume
		// calls this again.
		DDZ2Util.gameResume(this, newAudio(), newLayerObjectResolver());
		screen = getStartScreen();
		setContentView(renderView);
		LogUtil.d(TAG, "onCreate, ", "real = ", dm.widthPixels, "x", dm.heightPixels, ", screen = ", screen);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DDZ2Util.gameResume(this, newAudio(), newLayerObjectResolver());
		// onResume also runs after onCreate, so the frame loop starts here and not in onCreate.
		screen.resume();
		renderView.resume();
	}

	@Override
	protected void onPause() {
		// Clearing isRunning stops onDraw from invalidating itself, so no more frames are
		// requested.
		renderView.isRunning = false;
		screen.pause();
		DDZ2Util.gamePause();
		// The screen is disposed only when the activity is really ending. A plain pause keeps it
		// for onResume.
		if (isFinishing()) {
			screen.dispose();
		}
		super.onPause();
	}

	public DDZ2Graphics getGraphics() {
		return graphics;
	}

	public DDZ2Input getInput() {
		return input;
	}

	public DDZ2Screen getCurrentScreen() {
		return screen;
	}

	/**
	 * The old screen is paused and disposed before the new one resumes. If this runs during the
	 * old screen's renderUpdate, the renderDraw that follows in the same onDraw reads the field
	 * again and draws the new screen, which renderUpdate(0) has already prepared.
	 */
	public void setScreen(DDZ2Screen newScreen) {
		screen.pause();
		screen.dispose();
		screen = newScreen;
		screen.resume();
		screen.renderUpdate(0);
	}

	// 每次绘制执行一帧, 运行中则请求下一次绘制
	protected class DDZ2RenderView extends View {
		/**
		 * Set by resume and cleared by onPause. onDraw requests the next frame only while this is
		 * true.
		 */
		protected boolean isRunning = false;
		private long lastNanos;
		private Rect dstRect = new Rect();

		public DDZ2RenderView(Context context) {
			super(context);
		}

		public void resume() {
			isRunning = true;
			lastNanos = System.nanoTime();
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			long nowNanos = System.nanoTime();
			// Seconds since the previous frame: 16,666,667 ns gives about 0.0167. The first frame
			// after resume measures from resume's timestamp.
			float deltaSecond = (nowNanos - lastNanos) / 1000000000.0f;
			lastNanos = nowNanos;

			screen.renderUpdate(deltaSecond);
			screen.renderDraw(deltaSecond);

			// The frame buffer is stretched to the canvas clip bounds, not copied pixel for pixel.
			canvas.getClipBounds(dstRect);
			canvas.drawBitmap(frameBuffer, null, dstRect, null);
			if (isRunning) {
				invalidate();
			}
		}
	}
}
