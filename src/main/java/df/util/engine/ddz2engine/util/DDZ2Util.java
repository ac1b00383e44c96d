/*
 * Static helpers that keep the current activity, game, audio, file IO and layer resolver, and
 * route common engine work through them. gameResume has to run first, because it fills those
 * static fields. Later calls read them without checks: pixmap loading uses theFileIO, touch sounds
 * use theAudio, and the screen lookups go through theCurrentGame. The factory helpers turn asset
 * names or layout CSV lines into pixmaps and engine sprites, and the lookup helpers find a CSV
 * line in a layout matrix and cast the entity attached to it. The show/hide, listener and text
 * helpers fan out over arrays, lists, maps and layouts down to one entity each, and the number
 * helpers format and draw integers.
 */
package df.util.engine.ddz2engine.util;

import android.app.Activity;

import df.util.Util;
import df.util.android.ImageUtil;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2ActionHandler;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2ManageEntity;
import df.util.engine.ddz2engine.DDZ2RenderDraw;
import df.util.engine.ddz2engine.DDZ2RenderEntity;
import df.util.engine.ddz2engine.DDZ2RenderTouch;
import df.util.engine.ddz2engine.DDZ2RenderTouchChain;
import df.util.engine.ddz2engine.DDZ2RenderUpdate;
import df.util.engine.ddz2engine.DDZ2TouchListener;
import df.util.engine.ddz2engine.activity.DDZ2Layer;
import df.util.engine.ddz2engine.activity.DDZ2Screen;
import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.layout.DDZ2LayoutLayer;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.ddz2engine.widget.DDZ2Text;
import df.util.engine.ddz2engine.widget.DDZ2Toast;
import df.util.engine.ddz2engine.widget.andeng.DDZ2AndengAnimationSprite;
import df.util.engine.ddz2engine.widget.andeng.DDZ2AndengSprite;
import df.util.engine.ddz2engine.widget.andeng.DDZ2AndengText;
import df.util.engine.layout.LayoutUtil;
import df.util.type.ArrayUtil;
import df.util.type.CsvMatrix;
import df.util.type.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * All members are static and the state lives in public static fields, so every screen sees
 * whatever the latest gameResume stored.
 */
public class DDZ2Util {
	/**
	 * Log tag passed to every LogUtil call in this class.
	 */
	public static final String TAG = Util.toTAG(DDZ2Util.class);

	////////////////////////////////////////////////////////////////////////////////////////////////
	// activity and game
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static Activity getCurrentActivity() {
		// Returns the activity stored by the latest gameResume, or null before the first one.
		return theCurrentActivity;
	}
    /**
     * Public and writable, so code outside this class can replace it; initActivity overwrites it
     * on every resume.
     */
    public static Activity theCurrentActivity;

	public static DDZ2Game getCurrentGame() {
		// Null before gameResume, and also when the resumed activity is not a DDZ2Game.
		return theCurrentGame;
	}
    public static DDZ2Game theCurrentGame;

	public static DDZ2Screen getCurrentScreen() {
		// Goes through the game, so the result is null whenever no game is set; every
		// add...ToCurrentScreen helper starts from this lookup.
		final DDZ2Game game = getCurrentGame();
		return (game == null ? null : game.getCurrentScreen());
	}

	public static void gameResume(final Activity activity,
			final DDZ2Audio newAudio,
			final DDZ2LayoutLayer.LayerObjectResolver newLayerObjectResolver) {
		LogUtil.d(TAG, "gameResume, ");
		// This is the only path in this class that fills the shared static fields; pixmap loading
		// and touch sounds depend on it having run.
		initActivity(activity, newAudio, newLayerObjectResolver);
	}

	public static void gamePause() {
		// Only logs; no static field is cleared, so the values from the last resume stay in place
		// while paused.
		LogUtil.d(TAG, "gamePause, ");
	}

	private static void initActivity(final Activity activity,
			final DDZ2Audio newAudio,
			final DDZ2LayoutLayer.LayerObjectResolver newLayerObjectResolver) {
		// Stored before anything else, so a null activity still leaves this field null, sets the
		// game to null and then throws when the file IO is built from getAssets.
		theCurrentActivity = activity;
		LogUtil.d(TAG, "initActivity, ",
				"theCurrentActivity = ", theCurrentActivity);

		// A non-game activity clears the game, so getCurrentScreen returns null and the screen
		// helpers log instead of adding.
		if (activity instanceof DDZ2Game) {
			theCurrentGame = (DDZ2Game) activity;
		} else {
			theCurrentGame = null;
		}
		LogUtil.d(TAG, "initActivity, ",
				"theCurrentGame = ", theCurrentGame);

		// A null audio argument falls back to a fresh DDZ2Audio, so once this step completes
		// theAudio is non-null, which playTouchSound relies on.
		if (newAudio != null) {
			theAudio = newAudio;
		} else {
			theAudio = new DDZ2Audio();
		}
		LogUtil.d(TAG, "theAudio = ", theAudio);

		// Assigned as given, so a null argument clears any earlier resolver.
		theLayerObjectResolver = newLayerObjectResolver;
		LogUtil.d(TAG, "theLayerObjectResolver = ", theLayerObjectResolver);

		// A new file IO is built on every resume from the activity's AssetManager; all pixmap
		// loaders below pass theFileIO to DDZ2PixmapManager.
		theFileIO = new DDZ2FileIO(activity.getAssets());
		LogUtil.d(TAG, "theFileIO = ", theFileIO);
	}

    ////////////////////////////////////////////////////////////////////////////////////////////////
	// entity manager
    ////////////////////////////////////////////////////////////////////////////////////////////////
	public static void addTaskToCurrentScreen(final DDZ2TimerTask timerTask) {
		final DDZ2Screen screen = getCurrentScreen();
		DDZ2EntityManager em = null;
		// The task is added only when the current screen implements DDZ2ManageEntity and returns a
		// non-null entity manager.
		if (screen instanceof DDZ2ManageEntity) {
			final DDZ2ManageEntity me = (DDZ2ManageEntity) screen;
			em = me.getEntityManager();
			if (em != null) {
				em.addTask(timerTask);
				return;
			}
		}

		// Reached for a null screen, a screen without DDZ2ManageEntity, or a null manager; the
		// task is then dropped after logging.
		LogUtil.exception(TAG, "addTaskToCurrentScreen, ",
				"BUG: current screen should impl DDZ2ManageEntity");
	}

	public static void addPopupToCurrentScreen(final DDZ2Layer popup) {
		final DDZ2Screen screen = getCurrentScreen();
		DDZ2EntityManager em = null;
		// Same gate as addTaskToCurrentScreen: without an entity manager the popup is logged and
		// dropped.
		if (screen instanceof DDZ2ManageEntity) {
			final DDZ2ManageEntity me = (DDZ2ManageEntity) screen;
			em = me.getEntityManager();
			if (em != null) {
				em.addPopup(popup);
				return;
			}
		}

		LogUtil.exception(TAG, "addPopupToCurrentScreen, ",
				"BUG: current screen should impl DDZ2ManageEntity");
	}

	public static void addToastToCurrentScreen(final DDZ2Toast toast) {
		final DDZ2Screen screen = getCurrentScreen();
		DDZ2EntityManager em = null;
		// Same gate again; a toast shown while no managed screen is current never appears.
		if (screen instanceof DDZ2ManageEntity) {
			final DDZ2ManageEntity me = (DDZ2ManageEntity) screen;
			em = me.getEntityManager();
			if (em != null) {
				em.addToast(toast);
				return;
			}
		}

		LogUtil.exception(TAG, "addToastToCurrentScreen, ",
				"BUG: current screen should impl DDZ2ManageEntity");
	}

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // cycle
    ////////////////////////////////////////////////////////////////////////////////////////////////
	public static void renderDraw(final float deltaSecond,
			final DDZ2RenderDraw drawObj) {
		// Null-safe single form: a null object is skipped without logging.
		if (drawObj != null) {
			drawObj.renderDraw(deltaSecond);
		}
	}

	public static void renderDraw(final float deltaSecond,
			final Map<?, ? extends DDZ2RenderDraw> drawObjMap) {
		// One try wraps the whole loop, so an exception from one entity is logged and the
		// remaining entities in this pass are not drawn. A null map also ends here, because the
		// NullPointerException from values() is caught.
		try {
			for (final DDZ2RenderDraw drawObj : drawObjMap.values()) {
				drawObj.renderDraw(deltaSecond);
			}
		} catch (final Exception e) {
			LogUtil.e(TAG, "renderDraw, ", e);
		}
	}

	public static void renderDraw(final float deltaSecond,
			final List<? extends DDZ2RenderDraw> drawObjList) {
		// Same single-try shape as the map form; draw order is the list order.
		try {
			for (final DDZ2RenderDraw drawObj : drawObjList) {
				drawObj.renderDraw(deltaSecond);
			}
		} catch (final Exception e) {
			LogUtil.e(TAG, "renderDraw, ", e);
		}
	}

	public static void renderUpdate(final float deltaSecond,
			final DDZ2RenderUpdate updateObj) {
		// Null-safe single form, matching the draw variant.
		if (updateObj != null) {
			updateObj.renderUpdate(deltaSecond);
		}
	}

	public static void renderUpdate(final float deltaSecond,
			final Map<Integer, ? extends DDZ2RenderUpdate> updateObjMap) {
		// The first failing entity stops the update of all later ones for this frame, and the
		// error is only logged.
		try {
			for (final DDZ2RenderUpdate drawObj : updateObjMap.values()) {
				drawObj.renderUpdate(deltaSecond);
			}
		} catch (final Exception e) {
			LogUtil.e(TAG, "renderUpdate, ", e);
		}
	}

	public static void renderUpdate(final float deltaSecond,
			final List<? extends DDZ2RenderUpdate> drawObjList) {
		// List order is the update order; failures are handled as in the map form.
		try {
			for (final DDZ2RenderUpdate drawObj : drawObjList) {
				drawObj.renderUpdate(deltaSecond);
			}
		} catch (final Exception e) {
			LogUtil.e(TAG, "renderUpdate, ", e);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
    // action
    ////////////////////////////////////////////////////////////////////////////////////////////////
	public static boolean renderTouchChain(
			final List<DDZ2Input.TouchEvent> touchEventList,
			final DDZ2RenderEntity touchObj) {
		// Entities that are not DDZ2RenderTouchChain, including null, report false, meaning
		// unhandled.
		if (touchObj instanceof DDZ2RenderTouchChain) {
			final DDZ2RenderTouchChain touchChain = (DDZ2RenderTouchChain) touchObj;
			return touchChain.renderTouchChain(touchEventList);
		} else {
			return false;
		}
	}

	public static boolean renderTouch(final List<DDZ2Input.TouchEvent> touchEventList,
			final DDZ2RenderEntity touchObj) {
		// An empty event list delivers nothing, and the result is then false.
		if (!ArrayUtil.empty(touchEventList)) {
			try {
				// DDZ2TouchListener is tested before DDZ2RenderTouch, so an entity implementing
				// both only receives events one by one through onTouch.
				if (touchObj instanceof DDZ2TouchListener) {
					final DDZ2TouchListener button = (DDZ2TouchListener) touchObj;
					// Events are offered in list order, and the first one the listener accepts
					// ends the loop; later events in the list are not offered to it.
					for (final DDZ2Input.TouchEvent te : touchEventList) {
						if (button.onTouch(te)) {
							// The sound check looks at the last event of the whole list, not at
							// the event that was accepted.
							playTouchSound(touchEventList);
							return true;
						}
					}
				} else if (touchObj instanceof DDZ2RenderTouch) {
					final DDZ2RenderTouch button = (DDZ2RenderTouch) touchObj;
					// DDZ2RenderTouch gets the whole list at once and decides itself which events
					// to consume; no touch sound is played on this path.
					final boolean handled = button.renderTouch(touchEventList);
					if (handled) {
						return true;
					}
				}
			} catch (final Exception e) {
				// Any exception from a handler is logged, and the method then reports false as if
				// the touch were unhandled.
				LogUtil.e(TAG, "renderTouch, ", e);
			}
		}

		return false;
	}

	private static void playTouchSound(final List<DDZ2Input.TouchEvent> touchEventList) {
		// Only the final event of the batch decides the sound, so a down and an up arriving
		// together play it once.
		final DDZ2Input.TouchEvent te = ArrayUtil.toElementSafe(touchEventList,
				touchEventList.size() - 1);
		if (te != null) {
			// type 1: touch released
			if (te.type == DDZ2Input.TouchEvent.TOUCH_1_UP) {
				// theAudio is set by initActivity; before gameResume it is still null.
				theAudio.playSoundWhenTouch();
			}
		}
	}

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // pixmap manager
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static DDZ2Pixmap clearAndNewPixmapFromContext(
    		final String imageName) {
    	DDZ2Pixmap pixmap = null;

		// Only names that ImageUtil accepts as having an image suffix are loaded; any other name
		// returns null without touching the manager.
		if (ImageUtil.isImageWithSuffix(imageName)) {
			// The pixmap held under this name is disposed first, so the load that follows starts
			// from a cleared entry for it.
			DDZ2PixmapManager.disposeContextPixmap(imageName);
			pixmap = DDZ2PixmapManager
					.newPixmapFromContext(theFileIO, imageName);
		}

		return pixmap;
    }

    public static DDZ2Pixmap newPixmapFromAsset(final String texture) {
    	DDZ2Pixmap pixmap = null;

		// Textures starting with the configured ignore prefix load no image and return null,
		// logged only at verbose level.
		if (StringUtil.startWith(texture,
				DDZ2Config.theLayoutPrefixIgnoreArrayForTexture)) {
			LogUtil.v(TAG, "newPixmapFromAsset, ignore, texture = ", texture);
		} else {
			// Other textures are first mapped from the layout texture name to an asset file path,
			// and the pixmap manager loads that path.
			final String imgPath = ImageUtil
					.toImageFilePathFromLayoutTexture(texture);
			pixmap = DDZ2PixmapManager.newPixmapFromAsset(theFileIO, imgPath);
		}

		return pixmap;
    }

	public static void newPixmapFromAssetByDir(String assetDirPathName) {
		// Delegates the whole directory load to DDZ2PixmapManager with the shared file IO; nothing
		// is returned to the caller.
		DDZ2PixmapManager.newPixmapFromAssetByDir(theFileIO, assetDirPathName);
	}

	public static DDZ2Pixmap newRegionPixmapOfOneRow(
			final DDZ2Pixmap largePixmap,
			final int imageNumberCommon,
			final int imageNumberIndex) {
		// Pure delegation; the two ints are interpreted by
		// DDZ2PixmapManager.newRegionPixmapOfOneRow.
		return DDZ2PixmapManager.newRegionPixmapOfOneRow(largePixmap,
			imageNumberCommon, imageNumberIndex);
	}

    public static void disposeAssetPixmap(final String imageNameAlsoAsset) {
		// Disposes by the same name the asset was loaded under.
		DDZ2PixmapManager.disposeAssetPixmap(imageNameAlsoAsset);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
	// create entity
    ////////////////////////////////////////////////////////////////////////////////////////////////
	public static DDZ2AndengSprite newButtonBg1(final DDZ2Game game,
			final Enum buttonType, final DDZ2LayoutCsvLine buttonLine) {
		// Builds a single-background button from a layout line. Position, size and z order come
		// from the line and the image from its texture; no handler or modifier is attached.
		return newButtonBg1(game, buttonType, buttonLine.zIndex,
			buttonLine.leftX, buttonLine.topY, buttonLine.width,
			buttonLine.height, newPixmapFromAsset(buttonLine.texture),
			null, null);
	}

	public static DDZ2AndengSprite newButtonBg1(final DDZ2Game game,
			final Enum buttonType, final DDZ2LayoutCsvLine buttonLine,
			final DDZ2ActionHandler handler,
			final IShapeModifier shapeModifier) {
		// Same as the form above but with an action handler and an optional shape modifier; the
		// texture still goes through newPixmapFromAsset, so an ignored texture yields a null
		// background.
		return newButtonBg1(game, buttonType, buttonLine.zIndex,
			buttonLine.leftX, buttonLine.topY, buttonLine.width, buttonLine.height,
			newPixmapFromAsset(buttonLine.texture), handler, shapeModifier);
	}

	public static DDZ2AndengSprite newButtonBg1(final DDZ2Game game,
			final Enum buttonType,
			final int zIndex, final int leftX, final int topY,
			final int defaultWidth, final int defaultHeight,
			final DDZ2Pixmap bgPixmap,
			final DDZ2ActionHandler handler,
			final IModifier<IShape> shapeModifier) {
		// The sprite constructor takes an array of backgrounds, so the single pixmap is wrapped;
		// it may be null when the texture was ignored.
		final DDZ2Pixmap[] bgPixmapArray = new DDZ2Pixmap[] { bgPixmap };
		final DDZ2AndengSprite button = new DDZ2AndengSprite(game, buttonType,
			bgPixmapArray, zIndex, leftX, topY, defaultWidth, defaultHeight,
			handler);
		// The modifier is optional; null leaves the sprite without one.
		if (shapeModifier != null) {
			button.addShapeModifier(shapeModifier);
		}
		return button;
	}

	public static DDZ2AndengSprite newButtonBg2(final DDZ2Game game,
			final Enum buttonType, final DDZ2LayoutCsvLine buttonLine,
			final String bgPixmapName1, final String bgPixmapName2,
			final DDZ2ActionHandler handler) {
		return newButtonBg2(game, buttonType, buttonLine.zIndex,
			buttonLine.leftX, buttonLine.topY, buttonLine.width,
			buttonLine.height, bgPixmapName1, bgPixmapName2, handler);
	}

	public static DDZ2AndengSprite newButtonBg2(final DDZ2Game game,
			final Enum buttonType,
			final int zIndex, final int leftX, final int topY,
			final int defaultWidth, final int defaultHeight,
			final String bgPixmapName1, final String bgPixmapName2,
			final DDZ2ActionHandler handler) {
		// Two backgrounds kept in argument order; either entry is null when its name carries the
		// ignore prefix.
		final DDZ2Pixmap[] bgPixmapArray = new DDZ2Pixmap[] {
			newPixmapFromAsset(bgPixmapName1),
			newPixmapFromAsset(bgPixmapName2)
		};
		return new DDZ2AndengSprite(game, buttonType,
			bgPixmapArray, zIndex, leftX, topY, defaultWidth, defaultHeight,
			handler);
	}

	public static DDZ2AndengSprite newButtonFgBg2(final DDZ2Game game,
			final Enum buttonType,
			final int zIndex, final int leftX, final int topY,
			final int defaultWidth, final int defaultHeight,
			final String fgPixmapName,
			final String bgPixmapName1, final String bgPixmapName2,
			final DDZ2ActionHandler handler) {
		final DDZ2Pixmap[] bgPixmapArray = new DDZ2Pixmap[] {
			newPixmapFromAsset(bgPixmapName1),
			newPixmapFromAsset(bgPixmapName2)
		};
		// The foreground pixmap goes in its own constructor argument, ahead of the two-entry
		// background array.
		return new DDZ2AndengSprite(game, buttonType,
			newPixmapFromAsset(fgPixmapName), bgPixmapArray, zIndex, leftX, topY,
			defaultWidth, defaultHeight, handler);
	}

	public static DDZ2AndengAnimationSprite newAnimSpriteByCenter(
			final DDZ2Game game, final Enum spriteType,
			final int zIndex, final int x, final int y,
			final String... spriteImgNameArray) {
		// Uses the animation class's default frame period.
		return newAnimSpriteByCenter(game, spriteType, zIndex, x, y,
			DDZ2AndengAnimationSprite.UPDATE_MILLIS, spriteImgNameArray);
	}

	public static DDZ2AndengAnimationSprite newAnimSpriteByCenter(
			final DDZ2Game game, final Enum spriteType, final int zIndex,
			final int x, final int y, final int durationMillis,
			final String... spriteImgNameArray) {
		DDZ2AndengAnimationSprite animSprite = null;

		// An empty name list is logged as an error but still yields a sprite, built with a null
		// frame array.
		if (ArrayUtil.empty(spriteImgNameArray)) {
			LogUtil.exception(TAG, "newAnimSpriteByCenter, ",
					"BUG: empty imgNameArray");
			// With no frames there is no size, so x and y are used as the top-left corner without
			// centring.
			animSprite = new DDZ2AndengAnimationSprite(game, spriteType,
				null, zIndex, x, y);
		} else {
			final DDZ2Pixmap[] spritePixmapArray = new DDZ2Pixmap[spriteImgNameArray.length];
			int width = 0;
			int height = 0;
			// Width and height are the largest raw width and the largest raw height over all
			// frames, taken separately, so every name here must load to a non-null pixmap.
			for (int i = 0; i < spriteImgNameArray.length; ++i) {
				final DDZ2Pixmap spritePixmap = newPixmapFromAsset(spriteImgNameArray[i]);
				spritePixmapArray[i] = spritePixmap;
				width = Math.max(width, spritePixmap.getRawWidth());
				height = Math.max(height, spritePixmap.getRawHeight());
			}

			// Centres the bounding size on (x, y). For example, frames of 80x40 and 100x30 at x =
			// 200, y = 100 give a size of 100x40, so leftX = 150 and topY = 80. Integer division
			// drops the half pixel for odd sizes.
			int leftX = x - width / 2;
			int topY = y - height / 2;
			animSprite = new DDZ2AndengAnimationSprite(game, spriteType,
				spritePixmapArray, zIndex, leftX, topY, durationMillis);
		}

		return animSprite;
	}

	public static DDZ2AndengAnimationSprite newAnimSprite(final DDZ2Game game,
			final Enum spriteType, final DDZ2LayoutCsvLine animSpriteLine,
			final String... spriteImgNameArray) {
		// Default frame period, with the position still taken from the layout line.
		return newAnimSprite(game, spriteType, animSpriteLine,
			DDZ2AndengAnimationSprite.UPDATE_MILLIS, spriteImgNameArray);
	}

	public static DDZ2AndengAnimationSprite newAnimSprite(final DDZ2Game game,
			final Enum spriteType, final DDZ2LayoutCsvLine animSpriteLine,
			final int durationMillis, final String... spriteImgNameArray) {
		// When no names are passed, the line's own texture becomes the only frame; position and z
		// order always come from the line.
		return newAnimSprite(game, spriteType, animSpriteLine.zIndex,
			animSpriteLine.leftX, animSpriteLine.topY, durationMillis,
			ArrayUtil.empty(spriteImgNameArray) ? new String[] { animSpriteLine.texture } : spriteImgNameArray);
	}

	public static DDZ2AndengAnimationSprite newAnimSprite(final DDZ2Game game,
			final Enum spriteType, final int zIndex,
			final int leftX, final int topY,
			final String... spriteImgNameArray) {
		// Default frame period with an explicit top-left corner.
		return newAnimSprite(game, spriteType, zIndex, leftX, topY,
			DDZ2AndengAnimationSprite.UPDATE_MILLIS, spriteImgNameArray);
	}

	public static DDZ2AndengAnimationSprite newAnimSprite(final DDZ2Game game,
			final Enum spriteType, final int zIndex,
			final int leftX, final int topY, final int durationMillis,
			final String... spriteImgNameArray) {
		DDZ2AndengAnimationSprite animSprite = null;

		// Same empty-input handling as newAnimSpriteByCenter, but here (leftX, topY) is already
		// the top-left corner and no frame sizes are read.
		if (ArrayUtil.empty(spriteImgNameArray)) {
			LogUtil.exception(TAG, "newAnimSprite, ", "BUG: empty imgNameArray");
			animSprite = new DDZ2AndengAnimationSprite(game, spriteType,
				null, zIndex, leftX, topY);
		} else {
			final DDZ2Pixmap[] spritePixmapArray = new DDZ2Pixmap[spriteImgNameArray.length];
			// Frames load in name order, which becomes the frame order handed to the sprite;
			// ignored textures leave null entries.
			for (int i = 0; i < spriteImgNameArray.length; ++i) {
				spritePixmapArray[i] = newPixmapFromAsset(spriteImgNameArray[i]);
			}
			animSprite = new DDZ2AndengAnimationSprite(game, spriteType,
				spritePixmapArray, zIndex, leftX, topY, durationMillis);
		}

		return animSprite;
	}

	public static DDZ2AndengAnimationSprite newAnimSprite(final DDZ2Game game,
			final Enum spriteType, final int zIndex,
			final int leftX, final int topY,
			final int durationMillis,
			final String[] spriteImgNameArray,
			final int[] spriteLeftXArray,
			final int[] spriteTopYArray,
			final int[] spriteWidthArray,
			final int[] spriteHeightArray,
			final int spritePositionIndex) {
		DDZ2AndengAnimationSprite animSprite = null;

		// Empty-name handling matches the other animation factories; the per-frame arrays are not
		// used on this branch.
		if (ArrayUtil.empty(spriteImgNameArray)) {
			LogUtil.exception(TAG, "newAnimSprite, ",
					"BUG: empty imgNameArray");
			animSprite = new DDZ2AndengAnimationSprite(game, spriteType,
				null, zIndex, leftX, topY);
		} else {
			final DDZ2Pixmap[] spritePixmapArray = new DDZ2Pixmap[spriteImgNameArray.length];
			for (int i = 0; i < spriteImgNameArray.length; ++i) {
				spritePixmapArray[i] = newPixmapFromAsset(spriteImgNameArray[i]);
			}
			// The per-frame position and size arrays and the start index are passed through as
			// given; their lengths are not compared with the name count here.
			animSprite = new DDZ2AndengAnimationSprite(game, spriteType,
				spritePixmapArray, spriteLeftXArray, spriteTopYArray, spriteWidthArray, spriteHeightArray,
				zIndex, leftX, topY, durationMillis, spritePositionIndex);
		}

		return animSprite;
	}

    ////////////////////////////////////////////////////////////////////////////////////////////////
	// get entity from layout
    ////////////////////////////////////////////////////////////////////////////////////////////////
	public static DDZ2LayoutCsvLine getLayoutCsvLine(
			final CsvMatrix<DDZ2LayoutCsvLine> layout,
			final String groupPrefixTitle,
			final String texture) {
		DDZ2LayoutCsvLine csvLine = null;
		// Picks one line from all lines matching both the group prefix and the texture. The first
		// line that already has an entity wins; if none has one, the first line overall; with no
		// list, null.
		final List<DDZ2LayoutCsvLine> csvLineList = LayoutUtil.getCsvLineListFromCacheByGroupPrefixAndTexture(layout, groupPrefixTitle, texture);
		if (csvLineList != null) {
			int csvLineCountWithEntity = 0;
			DDZ2LayoutCsvLine csvLineWithEntity = null;
			// Counts the lines that have entities while keeping the first, so duplicates can be
			// reported. For example, lines [A without entity, B with entity, C with entity] return
			// B and log a count of 2.
			for (final DDZ2LayoutCsvLine line : csvLineList) {
				if (line.entity != null) {
					++csvLineCountWithEntity;
					if (csvLineWithEntity == null) {
						csvLineWithEntity = line;
					}
				}
			}
			if (csvLineWithEntity != null) {
				// More than one line with an entity is logged as an error but not rejected; the
				// first one still wins.
				if (csvLineCountWithEntity > 1) {
					LogUtil.exception(TAG, "getLayoutCsvLine, ",
							"BUG: csvLine count > 1, groupPrefix = ",
							groupPrefixTitle);
				}
				csvLine = csvLineWithEntity;
			} else if (csvLineList.size() > 0) {
				csvLine = csvLineList.get(0);
			}
		} else {
			// A missing list is logged only at verbose level, and null is returned.
			LogUtil.v(TAG, "getLayoutCsvLine, ",
					"csv line is null",
					", groupPrefix = ", groupPrefixTitle,
					", texture = ", texture);
		}

		return csvLine;
	}

	public static DDZ2LayoutCsvLine getLayoutCsvLineByGroupPrefix(
			final CsvMatrix<DDZ2LayoutCsvLine> layout,
			final String groupPrefixTitle) {
		// Returns the line LayoutUtil resolves for the prefix, without the entity preference of
		// getLayoutCsvLine.
		return LayoutUtil.getCsvLineFromCacheByGroupPrefix(layout, groupPrefixTitle);
	}

	public static List<DDZ2LayoutCsvLine> getLayoutCsvLineListByGroup(
			final CsvMatrix<DDZ2LayoutCsvLine> layout,
			final String groupTitle) {
		return LayoutUtil.getCsvLineListFromCacheByGroup(layout, groupTitle);
	}

	public static List<DDZ2LayoutCsvLine> getLayoutCsvLineListByGroupPrefix(
			final CsvMatrix<DDZ2LayoutCsvLine> layout,
			final String groupPrefixTitle) {
		return LayoutUtil.getCsvLineListFromCacheByGroupPrefix(layout, groupPrefixTitle);
	}

	public static DDZ2Sprite getLayoutSprite(final DDZ2LayoutCsvLine csvLine) {
		// instanceof already rejects null, so a missing line or any non-DDZ2Sprite entity gives
		// null rather than a cast error.
		if (csvLine != null
		&& csvLine.entity != null
		&& csvLine.entity instanceof DDZ2Sprite) {
			return (DDZ2Sprite) csvLine.entity;
		} else {
			return null;
		}
	}

	public static DDZ2Sprite getLayoutSprite(
			final CsvMatrix<DDZ2LayoutCsvLine> layout,
			final String groupPrefixTitle,
			final String texture) {
		// Resolves the line with getLayoutCsvLine's entity preference, then casts only if the type
		// matches.
		final DDZ2LayoutCsvLine csvLine = getLayoutCsvLine(layout, groupPrefixTitle, texture);
		return getLayoutSprite(csvLine);
	}

	public static DDZ2AndengSprite getLayoutSpriteAsAndeng(
			final DDZ2LayoutCsvLine csvLine) {
		if (csvLine != null
		&& csvLine.entity != null
		&& csvLine.entity instanceof DDZ2AndengSprite) {
			// Same guarded cast, narrowed to the AndEngine sprite type; other sprite kinds return
			// null.
			return (DDZ2AndengSprite) csvLine.entity;
		} else {
			return null;
		}
	}

	public static DDZ2AndengSprite getLayoutSpriteAsAndeng(
			final CsvMatrix<DDZ2LayoutCsvLine> layout,
			final String groupPrefixTitle,
			final String texture) {
		final DDZ2LayoutCsvLine csvLine = getLayoutCsvLine(layout, groupPrefixTitle, texture);
		return getLayoutSpriteAsAndeng(csvLine);
	}

	public static DDZ2AndengText getLayoutSpriteAsText(
			final DDZ2LayoutCsvLine csvLine) {
		if (csvLine != null
		&& csvLine.entity != null
		&& csvLine.entity instanceof DDZ2AndengText) {
			// Returns null unless setEntityAsText or similar has put a DDZ2AndengText on the line.
			return (DDZ2AndengText) csvLine.entity;
		} else {
			return null;
		}
	}

	public static DDZ2AndengText getLayoutSpriteAsText(
			final CsvMatrix<DDZ2LayoutCsvLine> layout,
			final String groupPrefixTitle,
			final String texture) {
		final DDZ2LayoutCsvLine csvLine = getLayoutCsvLine(layout, groupPrefixTitle, texture);
		return getLayoutSpriteAsText(csvLine);
	}

	public static DDZ2LayoutLayer getLayoutLayer(
			final DDZ2LayoutCsvLine csvLine) {
		if (csvLine != null
		&& csvLine.entity != null
		&& csvLine.entity instanceof DDZ2LayoutLayer) {
			// A line whose entity is a nested layout layer returns that layer; setButtonListener
			// uses the same check to reach the layer's own line.
			return (DDZ2LayoutLayer) csvLine.entity;
		} else {
			return null;
		}
	}

	public static DDZ2LayoutLayer getLayoutLayer(
			final CsvMatrix<DDZ2LayoutCsvLine> layout,
			final String groupPrefixTitle,
			final String texture) {
		final DDZ2LayoutCsvLine csvLine = getLayoutCsvLine(layout, groupPrefixTitle, texture);
		return getLayoutLayer(csvLine);
	}

    public static DDZ2Sprite getSprite(final DDZ2Sprite[] spriteArray,
    		final Enum spriteType) {
    	// Linear search returning the first sprite whose type is the same enum constant. Enum
    	// constants are singletons, so identity matches equals. A null array or type returns null;
    	// elements must be non-null, since each one's spriteType is read.
    	if (spriteArray != null && spriteType != null) {
			for (final DDZ2Sprite sprite : spriteArray) {
				if (sprite.spriteType == spriteType) {
					return sprite;
				}
			}
    	}

		return null;
    }

    public static DDZ2Sprite getSprite(
    		final List<? extends DDZ2Sprite> spriteList,
    		final Enum spriteType) {
    	if (spriteList != null && spriteType != null) {
			// Same search over a list; with several matches the earliest in the list is returned.
			for (final DDZ2Sprite sprite : spriteList) {
				if (sprite.spriteType == spriteType) {
					return sprite;
				}
			}
    	}

		return null;
    }

    public static DDZ2Sprite getSprite(
    		final Map<?, ? extends DDZ2Sprite> spriteMap,
    		final Enum spriteType) {
    	if (spriteMap != null && spriteType != null) {
			// Values are scanned in the map's iteration order, so with several matches the result
			// depends on the map type.
			for (final DDZ2Sprite sprite : spriteMap.values()) {
				if (sprite.spriteType == spriteType) {
					return sprite;
				}
			}
    	}

		return null;
    }

	public static DDZ2AndengSprite getSpriteAsAndeng(
			final DDZ2Sprite[] spriteArray,
			final Enum spriteType) {
		// The cast throws ClassCastException if the first sprite of that type is not a
		// DDZ2AndengSprite; a null result passes through as null.
		return (DDZ2AndengSprite) getSprite(spriteArray, spriteType);
	}

	public static DDZ2AndengSprite getSpriteAsAndeng(
			final List<? extends DDZ2Sprite> spriteList,
			final Enum spriteType) {
		return (DDZ2AndengSprite) getSprite(spriteList, spriteType);
	}

	public static DDZ2AndengSprite getSpriteAsAndeng(
			final Map<?, ? extends DDZ2Sprite> spriteMap,
			final Enum spriteType) {
		return (DDZ2AndengSprite) getSprite(spriteMap, spriteType);
	}

	public static DDZ2AndengAnimationSprite getSpriteAsAndengAnimation(
			final DDZ2Sprite[] spriteArray,
			final Enum spriteType) {
		// Same cast rule as getSpriteAsAndeng, but to the animation sprite type.
		return (DDZ2AndengAnimationSprite) getSprite(spriteArray, spriteType);
	}

	public static DDZ2AndengAnimationSprite getSpriteAsAndengAnimation(
			final List<? extends DDZ2Sprite> spriteList,
			final Enum spriteType) {
		return (DDZ2AndengAnimationSprite) getSprite(spriteList, spriteType);
	}

    public static List<DDZ2Sprite> getSpriteList(
    		final List<? extends DDZ2Sprite> spriteList,
    		final Enum spriteType) {
		// Always returns a new Vector, possibly empty, never null. Unlike getSprite, a null
		// spriteType is not rejected here, so it collects sprites whose type is null.
		final List<DDZ2Sprite> result = new Vector<DDZ2Sprite>();
    	if (spriteList != null) {
	    	for (final DDZ2Sprite sprite : spriteList) {
				if (sprite.spriteType == spriteType) {
					result.add(sprite);
				}
			}
    	}
    	return result;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
	// entity operation
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static void makeEntityShow(
    		final DDZ2RenderEntity entity) {
    	// The show/hide entry points all end in makeEntityShowOrHide for one entity; an empty type
    	// list means no filter.
    	makeEntityShowOrHide(entity, true);
    }

    public static void makeEntityShow(
    		final DDZ2RenderEntity... entityArray) {
    	// A varargs call without types resolves to the array overload, so every non-null entity is
    	// shown.
    	makeEntityShowOrHide(entityArray, true);
    }

    public static void makeEntityShow(
    		final DDZ2RenderEntity[] entityArray,
    		final Enum... spriteTypeArray) {
    	makeEntityShowOrHide(entityArray, true, spriteTypeArray);
    }

    public static void makeEntityShow(
    		final List<? extends DDZ2RenderEntity> entityList) {
    	makeEntityShowOrHide(entityList, true);
    }

    public static void makeEntityShow(
    		final List<? extends DDZ2RenderEntity> entityList,
    		final Enum... spriteTypeArray) {
    	makeEntityShowOrHide(entityList, true, spriteTypeArray);
    }

    public static void makeEntityShow(
    		final Map<?, ? extends DDZ2RenderEntity> entityMap) {
    	makeEntityShowOrHide(entityMap, true);
    }

    public static void makeEntityShow(
    		final Map<?, ? extends DDZ2RenderEntity> entityMap,
    		final Enum... spriteTypeArray) {
    	// For maps the filter is compared with the keys, not with each entity's sprite type; see
    	// the map overload.
    	makeEntityShowOrHide(entityMap, true, spriteTypeArray);
    }

    public static void makeLayoutShow(
    		final DDZ2LayoutCsvLine csvLine) {
    	// Layout variants unwrap each line's entity and pass it on, so a line without an entity
    	// has no effect.
    	makeLayoutShowOrHide(csvLine, true);
    }

    public static void makeLayoutShow(
    		final DDZ2LayoutCsvLine... csvLineArray) {
    	makeLayoutShowOrHide(csvLineArray, true);
    }

    public static void makeLayoutShow(
    		final List<? extends DDZ2LayoutCsvLine> csvLineList) {
    	makeLayoutShowOrHide(csvLineList, true);
    }

    public static void makeLayoutShow(
    		final Map<?, ? extends DDZ2LayoutCsvLine> csvLineMap) {
    	makeLayoutShowOrHide(csvLineMap, true);
    }

    public static void makeLayoutShow(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout) {
    	if (layout != null) {
    		// Walks every line of the matrix, not only the lines of one group.
    		final List<DDZ2LayoutCsvLine> csvLineList = layout.getCsvLineList();
    		for (final DDZ2LayoutCsvLine csvLine : csvLineList) {
    			makeLayoutShowOrHide(csvLine, true);
    		}
    	} else {
			LogUtil.exception(TAG, "makeLayoutShow, ", "BUG: cm is null");
    	}
    }

    public static void makeLayoutShow(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout,
    		final String groupPrefixTitle) {
    	if (layout != null) {
    		// Shows each line returned for the prefix, through the list overload.
    		final List<DDZ2LayoutCsvLine> csvLineList = LayoutUtil.getCsvLineListFromCacheByGroupPrefix(layout, groupPrefixTitle);
    		makeLayoutShow(csvLineList);
    	} else {
			LogUtil.exception(TAG, "makeLayoutShow, ", "BUG: cm is null");
    	}
    }

    public static void makeLayoutShow(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout,
    		final String... groupPrefixTitleArray) {
    	if (layout != null) {
    		// A null prefix array is ignored; each prefix is shown on its own through the
    		// single-prefix overload.
    		if (groupPrefixTitleArray != null) {
	    		for (final String groupPrefixTitle : groupPrefixTitleArray) {
	    			makeLayoutShow(layout, groupPrefixTitle);
	    		}
    		}
    	} else {
			LogUtil.exception(TAG, "makeLayoutShow, ", "BUG: cm is null");
    	}
    }

    public static void makeEntityHide(
    		final DDZ2RenderEntity entity) {
    	// The hide helpers mirror the show helpers with show set to false.
    	makeEntityShowOrHide(entity, false);
    }

    public static void makeEntityHide(
    		final DDZ2RenderEntity... entityArray) {
    	makeEntityShowOrHide(entityArray, false);
    }

    public static void makeEntityHide(
    		final DDZ2RenderEntity[] entityArray,
    		final Enum... spriteTypeArray) {
    	makeEntityShowOrHide(entityArray, false, spriteTypeArray);
    }

    public static void makeEntityHide(
    		final List<? extends DDZ2RenderEntity> entityList) {
    	makeEntityShowOrHide(entityList, false);
    }

    public static void makeEntityHide(
    		final List<? extends DDZ2RenderEntity> entityList,
    		final Enum... spriteTypeArray) {
    	makeEntityShowOrHide(entityList, false, spriteTypeArray);
    }

    public static void makeEntityHide(
    		final Map<?, ? extends DDZ2RenderEntity> entityMap) {
    	makeEntityShowOrHide(entityMap, false);
    }

    public static void makeEntityHide(
    		final Map<?, ? extends DDZ2RenderEntity> entityMap,
    		final Enum... spriteTypeArray) {
    	makeEntityShowOrHide(entityMap, false, spriteTypeArray);
    }

    public static void makeLayoutHide(
    		final DDZ2LayoutCsvLine csvLine) {
    	makeLayoutShowOrHide(csvLine, false);
    }

    public static void makeLayoutHide(
    		final DDZ2LayoutCsvLine... csvLineArray) {
    	makeLayoutShowOrHide(csvLineArray, false);
    }

    public static void makeLayoutHide(
    		final List<? extends DDZ2LayoutCsvLine> csvLineList) {
    	makeLayoutShowOrHide(csvLineList, false);
    }

    public static void makeLayoutHide(
    		final Map<?, ? extends DDZ2LayoutCsvLine> csvLineMap) {
    	makeLayoutShowOrHide(csvLineMap, false);
    }

    public static void makeLayoutHide(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout) {
    	if (layout != null) {
    		// Hides every line of the matrix, mirroring the full-layout show.
    		for (final DDZ2LayoutCsvLine csvLine : layout.getCsvLineList()) {
    			makeLayoutShowOrHide(csvLine, false);
    		}
    	} else {
			LogUtil.exception(TAG, "makeLayoutHide, ", "BUG: cm is null");
    	}
    }

    public static void makeLayoutHide(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout,
    		final String groupPrefixTitle) {
    	if (layout != null) {
    		final List<DDZ2LayoutCsvLine> csvLineList = LayoutUtil.getCsvLineListFromCacheByGroupPrefix(layout, groupPrefixTitle);
    		makeLayoutHide(csvLineList);
    	} else {
			// A null layout is logged at error level here.
			LogUtil.e(TAG, "makeLayoutHide, ", "BUG: cm is null");
    	}
    }

    public static void makeLayoutHide(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout,
    		final String... groupPrefixTitleArray) {
    	if (layout != null) {
    		for (final String groupPrefixTitle : groupPrefixTitleArray) {
    			// Each prefix resolves its own line list, which is then hidden through the list
    			// overload.
    			final List<DDZ2LayoutCsvLine> csvLineList = LayoutUtil.getCsvLineListFromCacheByGroupPrefix(layout, groupPrefixTitle);
    			makeLayoutHide(csvLineList);
    		}
    	} else {
			LogUtil.e(TAG, "makeLayoutHide, ", "BUG: cm is null");
    	}
    }

    public static void makeEntityShowOrHide(
    		final DDZ2RenderEntity[] entityArray, final boolean show,
    		final Enum... spriteTypeArray) {
    	// Each element goes through the single-entity rule, so the type filter applies to every
    	// entity separately.
    	if (!ArrayUtil.empty(entityArray)) {
    		for (final DDZ2RenderEntity entity : entityArray) {
    			makeEntityShowOrHide(entity, show, spriteTypeArray);
    		}
    	}
    }

    public static void makeEntityShowOrHide(
    		final List<? extends DDZ2RenderEntity> entityList, final boolean show,
    		final Enum... spriteTypeArray) {
    	if (entityList != null) {
    		for (final DDZ2RenderEntity entity : entityList) {
    			makeEntityShowOrHide(entity, show, spriteTypeArray);
    		}
    	}
    }

    public static void makeEntityShowOrHide(
    		final Map<?, ? extends DDZ2RenderEntity> entityMap, final boolean show,
    		final Enum... spriteTypeArray) {
    	if (entityMap != null) {
			// Without a type filter every value changes. With one, only entries whose key is the
			// same object as one of the given enum constants change, and the entity's own sprite
			// type is not consulted.
			if (ArrayUtil.empty(spriteTypeArray)) {
				for (final DDZ2RenderEntity entity : entityMap.values()) {
					makeEntityShowOrHide(entity, show);
				}
			} else {
				for (final Object keyObj : entityMap.keySet()) {
					for (final Enum type : spriteTypeArray) {
						// Matching is by key identity, so maps keyed by anything other than those
						// enum constants never match; a constant listed twice updates its entity
						// twice with the same result.
						if (keyObj == type) {
							final DDZ2RenderEntity entity = entityMap.get(keyObj);
							makeEntityShowOrHide(entity, show);
						}
					}
				}
			}
    	}
    }

    public static void makeEntityShowOrHide(
    		final DDZ2RenderEntity entity, final boolean show,
    		final Enum... spriteTypeArray) {
    	if (entity != null) {
    		// An empty filter sets visibility on any entity. A non-empty filter applies only to
    		// DDZ2Sprite instances whose type is listed; other entities are left as they are.
    		if (ArrayUtil.empty(spriteTypeArray)) {
    			entity.setEntityVisible(show);
    		} else if (entity instanceof DDZ2Sprite) {
    			final DDZ2Sprite sprite = (DDZ2Sprite) entity;
    			for (final Enum spriteType : spriteTypeArray) {
    				if (sprite.spriteType == spriteType) {
    					sprite.setEntityVisible(show);
    					// A sprite has one type, so stopping at the first match cannot skip
    					// anything.
    					break;
    				}
    			}
    		}
    	}
    }

    public static void makeLayoutShowOrHide(final boolean show,
    		final DDZ2LayoutCsvLine... csvLineArray) {
    	// Same as the array overload below but with show first; each line's entity is shown or
    	// hidden without a type filter.
    	if (!ArrayUtil.empty(csvLineArray)) {
    		for (final DDZ2LayoutCsvLine csvLine : csvLineArray) {
    			makeLayoutShowOrHide(csvLine, show);
    		}
    	}
    }

    public static void makeLayoutShowOrHide(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout, final boolean show,
    		final Enum... spriteTypeArray) {
    	if (layout != null) {
			// Every line of the matrix is visited, and the type filter is applied to each line's
			// entity.
			for (final DDZ2LayoutCsvLine csvLine : layout.getCsvLineList()) {
				makeLayoutShowOrHide(csvLine, show, spriteTypeArray);
			}
    	}
    }

    public static void makeLayoutShowOrHide(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout,
    		final String groupPrefixTitle, final boolean show,
    		final Enum... spriteTypeArray) {
    	if (layout != null) {
    		// Only lines returned for the group prefix are visited.
    		final List<DDZ2LayoutCsvLine> csvLineList = LayoutUtil.getCsvLineListFromCacheByGroupPrefix(layout, groupPrefixTitle);
			for (final DDZ2LayoutCsvLine csvLine : csvLineList) {
				makeLayoutShowOrHide(csvLine, show, spriteTypeArray);
			}
    	}
    }

    public static void makeLayoutShowOrHide(
    		final DDZ2LayoutCsvLine[] csvLineArray, final boolean show,
    		final Enum... spriteTypeArray) {
    	if (!ArrayUtil.empty(csvLineArray)) {
    		for (final DDZ2LayoutCsvLine csvLine : csvLineArray) {
    			// Array form of the per-line rule; null elements are skipped by the single-line
    			// overload.
    			makeLayoutShowOrHide(csvLine, show, spriteTypeArray);
    		}
    	}
    }

    public static void makeLayoutShowOrHide(
    		final List<? extends DDZ2LayoutCsvLine> csvLineList, final boolean show,
    		final Enum... spriteTypeArray) {
    	if (csvLineList != null) {
    		for (final DDZ2LayoutCsvLine csvLine : csvLineList) {
    			// List form of the per-line rule.
    			makeLayoutShowOrHide(csvLine, show, spriteTypeArray);
    		}
    	}
    }

    public static void makeLayoutShowOrHide(
    		final Map<?, ? extends DDZ2LayoutCsvLine> csvLineMap, final boolean show,
    		final Enum... spriteTypeArray) {
    	if (csvLineMap != null) {
			// Same key-identity filtering as the entity map overload, applied to the lines'
			// entities.
			if (ArrayUtil.empty(spriteTypeArray)) {
				for (final DDZ2LayoutCsvLine csvLine : csvLineMap.values()) {
					makeLayoutShowOrHide(csvLine, show);
				}
			} else {
				for (final Object keyObj : csvLineMap.keySet()) {
					for (final Enum type : spriteTypeArray) {
						if (keyObj == type) {
							final DDZ2LayoutCsvLine csvLine = csvLineMap.get(keyObj);
							makeLayoutShowOrHide(csvLine, show);
						}
					}
				}
			}
    	}
    }

    public static void makeLayoutShowOrHide(
    		final DDZ2LayoutCsvLine csvLine, final boolean show,
    		final Enum... spriteTypeArray) {
    	if (csvLine != null) {
    		// Lines are only containers here; the entity's null check happens in
    		// makeEntityShowOrHide.
    		makeEntityShowOrHide(csvLine.entity, show, spriteTypeArray);
    	}
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
	// event operation
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static void setTouchListener(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout, final String texture,
    		final DDZ2TouchListener touchListener) {
    	// Looks the line up by texture alone through LayoutUtil's cache, then requires a
    	// DDZ2Sprite entity.
    	final DDZ2LayoutCsvLine csvLine = LayoutUtil.getCsvLineFromCacheByTexture(layout, texture);
    	final DDZ2Sprite sprite = getLayoutSprite(csvLine);
    	if (sprite != null) {
    		sprite.setTouchListener(touchListener);
    	} else {
    		// A missing line or a non-sprite entity is logged, and the listener is not stored.
    		LogUtil.exception(TAG, "BUG: touch listener entity is null, texture = ", texture);
    	}
    }

    public static void setButtonListenerByTexture(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout, final String texture,
    		final DDZ2ActionHandler buttonListener) {
    	// Texture-only lookup: the group prefix is passed as null to getLayoutCsvLine.
    	setButtonListener(layout, null, texture, buttonListener);
    }

    public static void setButtonListenerByGroupPrefix(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout, final String groupPrefixTitle,
    		final DDZ2ActionHandler buttonListener) {
    	// Prefix-only lookup: the texture is passed as null.
    	setButtonListener(layout, groupPrefixTitle, null, buttonListener);
    }

    public static void setButtonListener(
    		final CsvMatrix<DDZ2LayoutCsvLine> layout,
    		final String groupPrefixTitle,
    		final String texture,
    		final DDZ2ActionHandler buttonListener) {
    	// Uses getLayoutCsvLine, so when several lines match, the one that already has an entity
    	// receives the listener.
    	final DDZ2LayoutCsvLine csvLine = getLayoutCsvLine(layout, groupPrefixTitle, texture);
    	setButtonListener(csvLine, buttonListener);
    }

    public static void setButtonListener(
    		final DDZ2LayoutCsvLine csvLine,
    		final DDZ2ActionHandler buttonListener) {
    	if (csvLine != null && csvLine.entity != null) {
    		// A sprite entity takes the listener directly.
    		if (csvLine.entity instanceof DDZ2Sprite) {
    			LogUtil.v(TAG, "setButtonListener, ",
    					"texture is entity, set button listener to entity, cl = ", csvLine);
    			final DDZ2Sprite sprite = (DDZ2Sprite) csvLine.entity;
    			sprite.setButtonListener(buttonListener);
    			return;
    		} else if (csvLine.entity instanceof DDZ2LayoutLayer) {
    			// A layout-layer entity forwards the listener to the sprite on the layer's own
    			// line, so a whole sub-layout acts as one button.
    			final DDZ2LayoutLayer layer = (DDZ2LayoutLayer) csvLine.entity;
    			final DDZ2Sprite sprite = getLayoutSprite(layer.getLayoutSelfCsvLine());
    			if (sprite != null) {
    				LogUtil.v(TAG, "setButtonListener, ",
    						"texture is layout layer, set button listener to layer self entity, cl = ",
    						csvLine);
    				sprite.setButtonListener(buttonListener);
    				return;
    			}
    		}
    	}

    	// Reached when the line or its entity is null, the entity is neither kind, or a layer's
    	// own line has no sprite.
    	LogUtil.e(TAG, "setButtonListener, ",
    			"BUG: button listener entity is null, cl = ", csvLine);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // text operation
    ////////////////////////////////////////////////////////////////////////////////////////////////
	public static void setEntityAsText(
			final DDZ2Game game,
			final DDZ2LayoutCsvLine textLine) {
		// Replaces whatever entity the line held with a new text entity built from the line;
		// textLine must not be null.
		textLine.entity = new DDZ2AndengText(game, textLine);
	}

	public static void setEntityAsText(
			final DDZ2Game game,
			final DDZ2LayoutCsvLine textLine,
			final DDZ2Text.ReturnContent returnContent,
			final DDZ2Text.ReturnFont fontResolver) {
		// Same replacement, with a content provider and font resolver given up front.
		textLine.entity = new DDZ2AndengText(game, textLine,
			returnContent, fontResolver);
	}

	public static void setEntityAsTextByTexture(
			final DDZ2Game game,
			final CsvMatrix<? extends DDZ2LayoutCsvLine> layout,
			final String texture,
			final DDZ2Text.ReturnContent returnContent,
			final DDZ2Text.ReturnFont fontResolver) {
		// Resolves by texture only, and the texture must match a line because setEntityAsText
		// writes to it directly.
		final DDZ2LayoutCsvLine textLine = LayoutUtil.getCsvLineFromCacheByTexture(layout, texture);
		setEntityAsText(game, textLine, returnContent, fontResolver);
	}

	public static void setTextContent(
			final DDZ2LayoutCsvLine textLine,
			final DDZ2Text.ReturnContent returnContent) {
		// Defaults to the class-wide default font resolver and left alignment.
		setTextContent(textLine, returnContent,
			DDZ2AndengText.theDefaultFontResolver, DDZ2Text.AlignType.Left);
	}

	public static void setTextContent(
			final DDZ2LayoutCsvLine textLine,
			final DDZ2Text.ReturnContent returnContent,
			final DDZ2Text.ReturnFont fontResolver) {
		// Left alignment by default.
		setTextContent(textLine, returnContent, fontResolver, DDZ2Text.AlignType.Left);
	}

	public static void setTextContent(
			final DDZ2LayoutCsvLine textLine,
			final String returnContentString,
			final DDZ2Text.ReturnFont fontResolver) {
		setTextContent(textLine, returnContentString,
			fontResolver, DDZ2Text.AlignType.Left);
	}

	public static void setTextContent(
			final DDZ2LayoutCsvLine textLine,
			final String returnContentString,
			final DDZ2Text.ReturnFont fontResolver,
			final DDZ2Text.AlignType textAlignType) {
		// Wraps the fixed string in a content provider that returns it on every call, so changing
		// the text later needs another setTextContent call.
		final DDZ2Text.ReturnContent returnContent = new DDZ2Text.ReturnContentStringText()  {
			@Override
			public String getString() {
				return returnContentString;
			}
		};
		setTextContent(textLine, returnContent, fontResolver,
			textAlignType);
	}

	public static void setTextContent(
			final DDZ2LayoutCsvLine textLine,
			final DDZ2Text.ReturnContent returnContent,
			final DDZ2Text.ReturnFont fontResolver,
			final DDZ2Text.AlignType textAlignType) {
		// Only an existing DDZ2AndengText entity can take content, so setEntityAsText must have
		// run on this line first; otherwise the call is logged and ignored.
		if (textLine != null
		&& textLine.entity != null
		&& textLine.entity instanceof DDZ2AndengText) {
			final DDZ2AndengText text = (DDZ2AndengText) textLine.entity;
			text.initContent(
				returnContent, fontResolver, textAlignType);
		} else {
			LogUtil.e(TAG,
					"setTextContent, ",
					"BUG: cl is null, or entity is not DDZ2AndengText");
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// other
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static void setSpritePixmap(
			final CsvMatrix<DDZ2LayoutCsvLine> layout,
			final String groupPrefixTitle, final String texture,
			final String imageName) {
		// The image goes through newPixmapFromAsset, so a name with the ignore prefix passes a
		// null pixmap on.
		setSpritePixmap(layout, groupPrefixTitle,
				texture, newPixmapFromAsset(imageName));
	}

	public static void setSpritePixmap(
			final CsvMatrix<DDZ2LayoutCsvLine> layout,
			final String groupPrefixTitle, final String texture,
			final DDZ2Pixmap pixmap) {
		// Same line choice as getLayoutCsvLine: with several matches, the line that already has an
		// entity gets the new pixmap.
		final DDZ2LayoutCsvLine csvLine = getLayoutCsvLine(layout,
				groupPrefixTitle, texture);
		final DDZ2Sprite sprite = getLayoutSprite(csvLine);
		if (sprite != null) {
			sprite.initSpritePixmap(pixmap, null);
		} else {
			// Missing lines or non-sprite entities are logged, and no pixmap is set.
			LogUtil.exception(TAG, "setSpritePixmap, ",
					"BUG: csv line or entity is null, group = ", groupPrefixTitle,
					", texture = ", texture);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// button
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static DDZ2Pixmap[] toImgArray(
			final DDZ2Pixmap btnBgImg1,
			final DDZ2Pixmap btnBgImg2) {
		DDZ2Pixmap[] bgImgArray = null;

		// Packs only the non-null images and keeps their order. For example, (null, b) gives {b},
		// and (null, null) gives null rather than an empty array.
		if (btnBgImg1 != null && btnBgImg2 != null) {
			bgImgArray = new DDZ2Pixmap[]{ btnBgImg1, btnBgImg2 };
		} else if (btnBgImg1 != null) {
			bgImgArray = new DDZ2Pixmap[]{ btnBgImg1 };
		} else if (btnBgImg2 != null) {
			bgImgArray = new DDZ2Pixmap[]{ btnBgImg2 };
		}

		return bgImgArray;
	}

	public static DDZ2Pixmap toImg(
			DDZ2Pixmap btnFgImg,
			final DDZ2Pixmap[] btnBgImgArray) {
		// An explicit foreground wins; otherwise the first background stands in, then the second;
		// if all are missing the result stays null.
		if (btnFgImg == null) {
			if (btnBgImgArray != null
			&& btnBgImgArray.length > 0
			&& btnBgImgArray[0] != null) {
				btnFgImg = btnBgImgArray[0];
			} else if (btnBgImgArray != null
					&& btnBgImgArray.length > 1
					&& btnBgImgArray[1] != null) {
				btnFgImg = btnBgImgArray[1];
			}
		}

		return btnFgImg;
	}

	public static boolean isImgEmpty(
			final DDZ2Pixmap btnFgImg,
			final DDZ2Pixmap[] btnBgImgArray) {
		// True only when there is no foreground and the first background slot is missing. A second
		// background alone does not count, so (null, {null, b}) is empty here even though toImg
		// would return b.
		return ((btnFgImg == null)
		&& (btnBgImgArray == null || (btnBgImgArray.length <= 0) || (btnBgImgArray[0] == null)));
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
    // file io
    ////////////////////////////////////////////////////////////////////////////////////////////////
	public static DDZ2FileIO theFileIO;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // audio
    ////////////////////////////////////////////////////////////////////////////////////////////////
	public static DDZ2Audio theAudio;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // layout
    ////////////////////////////////////////////////////////////////////////////////////////////////
	public static DDZ2LayoutLayer.LayerObjectResolver theLayerObjectResolver;

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// button
	//
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static void performAction(final DDZ2ActionHandler buttonListener) {
		// Null-safe trigger; a null listener does nothing.
		if (buttonListener != null) {
			buttonListener.performAction();
		}
	}

    ////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// number
	//
    ////////////////////////////////////////////////////////////////////////////////////////////////
	public static String toReadableNumber(final int number,
			final boolean isChinese) {
		// Builds into a fresh builder, so the English helper's inserts at the front cannot reorder
		// earlier text.
		final StringBuilder sb = new StringBuilder();
		if (isChinese) {
			appendReadableNumberOfChinese(sb, number);
		} else {
			appendReadableNumberOfEnglish(sb, number);
		}
		return sb.toString();
	}

	// inserts a separator token before every group of three digits
	public static void appendReadableNumberOfEnglish(final StringBuilder sb,
			final int number) {
		// Works on the decimal string, including any minus sign, walking from the last character
		// to the first and inserting each at index 0, so the result lands in front of anything
		// already in sb.
		final String numberString = String.valueOf(number);
		int j = 0;
		for (int i = numberString.length() - 1; i >= 0; --i) {
			final char ch = numberString.charAt(i);

			sb.insert(0, ch);
			++j;	// first=1
			// A separator follows every third character counted from the right, but only while a
			// digit still remains to its left: i > 0 for positive numbers and i > 1 for negative
			// ones, so none lands next to the minus sign. Zero never gets one.
			final boolean posHasNumber = number > 0 && i > 0;
			final boolean negHasNumber = number < 0 && i > 1;
			final boolean hasNumber = posHasNumber || negHasNumber;
			// For example, 1234567 places 7, 6, 5, then a separator, then 4, 3, 2 and another
			// separator, then 1, giving 1 sep 234 sep 567. -1234 gives -1 sep 234, and -123 stays
			// -123.
			final boolean hasComma = j % 3 == 0 && hasNumber;

			if (hasComma) {
				sb.insert(0, DDZ2Config.toTokenString(DDZ2Config.TokenType.token_douhao));
			}
		}
	}

	public static void appendReadableNumberOfChinese(final StringBuilder sb,
			final int number) {
		// Splits at 100,000,000 and at 10,000, appending each non-zero part followed by its unit
		// character from DDZ2Config.
		int num = number;
		final int yi = num / 100000000;
		// For 123456789 this part is 1, and 23456789 carries on.
		if (yi > 0) {
			sb.append(yi ).append(DDZ2Config.theUnitTypeToCharMap.get(DDZ2Config.UnitType.unit_number_yi));
			num %= 100000000;
		}
		final int wan = num / 10000;
		// Continuing that example, 2345 is appended with its unit and 6789 remains. For 56789 this
		// appends 5 with its unit and leaves 6789.
		if (wan > 0) {
			sb.append(wan).append(DDZ2Config.theUnitTypeToCharMap.get(DDZ2Config.UnitType.unit_number_wan));
			num %= 10000;
		}
		// The part below 10,000 is written only when the first part was zero. So 56789 ends as 5,
		// unit, 6789, while 123456789 ends after 2345 and its unit.
		if (yi <= 0 && num > 0) {
			sb.append(num);
		}
		// Fallback when nothing was written; for example, 0 gives 0. Negative inputs never pass
		// the > 0 tests, so -50000 arrives here unchanged and prints as -50000. The test reads the
		// whole builder, so earlier content in sb also suppresses this fallback.
		if (sb.length() <= 0) {
			sb.append(num);
		}
	}

	public static int drawNumberAndReturnWidth(final DDZ2Graphics g2d,
			final int number, final DDZ2Text.ReturnFont fontResolver,
			final int leftX, final int topY) {
		// The number is converted with String.valueOf, so a minus sign is drawn through the font
		// resolver like any digit.
		return drawNumberAndReturnWidth(g2d, String.valueOf(number),
			fontResolver, leftX, topY);
	}

	public static int drawNumberAndReturnWidth(final DDZ2Graphics g2d,
			final String number, final DDZ2Text.ReturnFont fontResolver,
			final int leftX, final int topY) {
		// currX is the pen position; each character advances it by the resolver's width, whether
		// it was drawn from a pixmap or as text.
		int currX = leftX;

		char ch;
		DDZ2Pixmap charPixmap;
		for (int i = 0; i < number.length(); ++i) {
			ch = number.charAt(i);
			final int fontWidth = fontResolver.getFontWidth(ch);
			charPixmap = fontResolver.getPixmap(ch);
			// Glyph pixmaps are drawn from the top-left corner. Without one, drawText gets y =
			// topY + font height, along with fontWidth and the resolver's colour.
			if (charPixmap != null) {
				g2d.drawPixmap(charPixmap, currX, topY);
			} else {
				final int fontColor = fontResolver.getFontColor();
				final int fontHeight = fontResolver.getFontHeight(ch);
				g2d.drawText(String.valueOf(ch), currX, (topY + fontHeight),
					fontWidth, fontColor);
			}

			// The advance uses the width for the character even when its pixmap is wider or
			// narrower.
			currX += fontWidth;
		}

		// Returns the total advance. For example, "120" with widths 10, 6 and 10 returns 26; an
		// empty string returns 0.
		return (currX - leftX);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// math
	//
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static int getCenterX(final DDZ2Pixmap pixmap, final float leftX) {
		if (pixmap == null) {
			return (int) leftX;
		} else {
			// Adds half the raw width to leftX, then adds 0.5 and casts to round. For example,
			// width 101 and leftX 10.3 give 50 + 10.3 = 60.3, then 60.8, then 60. The raw width is
			// an int, so the halving drops odd pixels before the float add, and the cast truncates
			// toward zero, so the +0.5 rounds only for non-negative results.
			return (int) (0.5F + (pixmap.getRawWidth() / 2 + leftX));
		}
	}

	public static int getCenterY(final DDZ2Pixmap pixmap, final float topY) {
		if (pixmap == null) {
			return (int) topY;
		} else {
			// Same rounding as getCenterX, using the raw height; a null pixmap returns topY
			// truncated.
			return (int) (0.5F + (pixmap.getRawHeight() / 2 + topY));
		}
	}
}
