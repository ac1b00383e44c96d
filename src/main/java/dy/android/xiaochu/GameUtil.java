/*
 * Keeps the game's persistent settings and counters and builds its in-app shop dialog. Music and
 * sound flags, best score, stone count and the bomb and delay tool counts are all read and written
 * through PreferenceUtil under fixed keys, so each value survives restarts and is seen by every
 * caller passing a context of the app. The shop dialog wires six item buttons; a tap either grants
 * the item at once when the manifest marks a free version, or starts a billing request whose
 * callback grants it. Granting shows a toast and runs the item's handler, which adds to a tool
 * count and asks a GameActivity to refresh its counters.
 */
package dy.android.xiaochu;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

import df.util.Util;
import df.util.android.DialogUtil;
import df.util.android.LogUtil;
import df.util.android.ManifestUtil;
import df.util.android.PreferenceUtil;
import df.util.android.ResourceUtil;

import dy.android.xiaochu.cjaxc.cmcc.xxm.R;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class GameUtil {

	private static final String TAG = Util.toTAG(GameUtil.class);
	
	public static final boolean IS_TEST = false;

	public static final TextureOptions TEXTURE_OPTION = TextureOptions.BILINEAR_PREMULTIPLYALPHA;

	/**
	 * Resolves to 20 because IS_TEST is false; with IS_TEST true it would be 5.
	 */
	public static final int DELAY_SECONDS = IS_TEST ? 5 : 20;
	
	/**
	 * Does nothing while sound is off; any exception from play is logged and swallowed so a failed
	 * play does not propagate to the caller.
	 */
	public static void playSound(Activity act, Sound sound) {
		if (isSoundEnable(act)) {
			try {
				// Must try-catch here for illegalStateException.
				sound.play();
			} catch (Exception e) {
				LogUtil.e(TAG, "error playSound e ", e);
			}
		}
	}

	/**
	 * Constant names are used as preference keys through name(), so renaming a constant loses the
	 * value already stored under the old key.
	 */
	private enum EConfigKey {
		music, sound,
		
		max_score, stone_number, 
	}
	
	public static int getMaxScore(Context ctx) {
		return PreferenceUtil.readRecord(ctx, EConfigKey.max_score.name(), 0);
	}
	
	/**
	 * Stores only a strictly higher score and reports whether it did; with 120 stored, 120 returns
	 * false while 121 saves and returns true.
	 */
	public static boolean setMaxScore(Context ctx, int maxscore) {
		final int old = getMaxScore(ctx);
		if (maxscore > old) {
			PreferenceUtil.saveRecord(ctx, EConfigKey.max_score.name(), maxscore);
			return true;
		}
		return false;
	}

	public static int getStone(Context ctx) {
		return PreferenceUtil.readRecord(ctx, EConfigKey.stone_number.name(), 0);
	}
	
	/**
	 * Anything above 999999 returns false without saving, e.g. 1000000 keeps the old count.
	 */
	public static boolean setStone(Context ctx, int stone) {
		// Upper limit of the stone number.
		if (stone > 999999) {
			return false; 
		}
		
		PreferenceUtil.saveRecord(ctx, EConfigKey.stone_number.name(), stone);
		return true;
	}
	
	public static boolean isMusicEnable(Activity act) {
		// Both the music and sound flags default to false until first set, so they report off on a
		// fresh install.
		return PreferenceUtil.readRecord(act, EConfigKey.music.name(), false);
	}

	public static void setMusicEnable(Activity act, final boolean isMusicOn) {
		PreferenceUtil.saveRecord(act, EConfigKey.music.name(), isMusicOn);
	}

	/**
	 * Reads then writes the negation, so two toggles in a row restore the original value.
	 */
	public static void toggleMusic(Activity act) {
		final boolean isMusicOn = isMusicEnable(act);
		setMusicEnable(act, !isMusicOn);
	}

	public static boolean isSoundEnable(Activity act) {
		return PreferenceUtil.readRecord(act, EConfigKey.sound.name(), false);
	}

	public static void setSoundEnable(Activity act, final boolean isSoundOn) {
		PreferenceUtil.saveRecord(act, EConfigKey.sound.name(), isSoundOn);
	}

	public static void toggleSound(Activity act) {
		final boolean isSoundOn = isSoundEnable(act);
		setSoundEnable(act, !isSoundOn);
	}

	/**
	 * Concatenates the decimal digits with no separator, e.g. column 2, row 5 gives "25".
	 */
	public static String getKey(int col, int row) {
		return String.valueOf(col) + String.valueOf(row);
	}

	public interface ActionHandler {
		public void action();
	}
	
	/**
	 * Builds one shop button: its view id is looked up from the name enjoyit_shop_item_ plus the
	 * index, and hintHead only prefixes the billing log line.
	 */
	private static Pair<Integer, DialogUtil.DialogViewListener> newShopItemButton(
			final String hintHead,
			final Activity activity, final String billingIndex, final ActionHandler actionHandler) {
		return new Pair<Integer, DialogUtil.DialogViewListener>(
				ResourceUtil
						.getIdResourceIdFromName("enjoyit_shop_item_"
								+ billingIndex),
				new DialogUtil.DialogViewListener() {
					@Override
					public void onClick(View view) {
						// When META_VERSION_FREE is true in the manifest metadata the item is
						// granted with no billing call.
						if (ManifestUtil.getMetadataAsBoolean("META_VERSION_FREE",
								false)) {
							onShopItemBillingSuccess(activity, actionHandler);
						} else {
							// Paid path: an index outside 001 to 006 matches no branch below, so
							// no billing starts and the tap has no effect.
							GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

								@Override
								public void onResult(int resultCode,
										String billingIndex, Object arg1) {

									LogUtil.i(TAG, hintHead, "resultCode = ", resultCode,
											", billingIndex = ", billingIndex,
											", arg = ", arg1);

									// Only result code 1 grants the item; any other code is just
									// logged.
									if (resultCode == 1) {
										onShopItemBillingSuccess(activity, actionHandler);
									}
								}
							};
							// Shop item index maps to the next billing code.
							if (billingIndex.equals("006")) {
								GameInterface.doBilling(activity, true, true, "007", null,
										payCallback);
							} else if (billingIndex.equals("005")) {
								GameInterface.doBilling(activity, true, true, "006", null,
										payCallback);
							} else if (billingIndex.equals("004")) {
								GameInterface.doBilling(activity, true, true, "005", null,
										payCallback);
							} else if (billingIndex.equals("003")) {
								GameInterface.doBilling(activity, true, true, "004", null,
										payCallback);
							} else if (billingIndex.equals("002")) {
								GameInterface.doBilling(activity, true, true, "003", null,
										payCallback);
							} else if (billingIndex.equals("001")) {
								GameInterface.doBilling(activity, true, true, "002", null,
										payCallback);
							}
						}
					}
				});
	}
	
	/**
	 * Shared success path of both branches: a long toast first, then the item's handler.
	 */
	private static void onShopItemBillingSuccess(final Activity activity,
			final ActionHandler actionHandler) {
		XiaochuDialogUtil.showToast(activity, "购买成功");
		actionHandler.action();
	}
	
	/**
	 * Pairs the cancel button, which closes the dialog by itself, with six shop buttons: 001 to
	 * 003 add 1, 5 and 12 delay tools, and 004 to 006 add 2, 8 and 20 bombs.
	 */
	public static void showPromptShop(final Activity activity) {
		XiaochuDialogUtil.showDialogOfTextMsg(activity, R.layout.enjoyit_dialog2_prompt_shop, R.drawable.enjoyit_title_cjaxc,
				"",
				new Pair<Integer, DialogUtil.DialogViewListener>(
						R.id.enjoyit_dialog2_result_btn_cancel,
						new DialogUtil.DialogViewAutoCloseListener()),
				// 延时
				newShopItemButton("showPromptShop, ", activity, "001",
						new ActionHandler() {

							@Override
							public void action() {
								addDelayCount(activity, 1);
							}
						}), newShopItemButton("showPromptShop, ", activity, "002",
						new ActionHandler() {

							@Override
							public void action() {
								addDelayCount(activity, 5);
							}
						}), newShopItemButton("showPromptShop, ", activity, "003",
						new ActionHandler() {

							@Override
							public void action() {
								addDelayCount(activity, 12);
							}
						}),
				// 炸弹
				newShopItemButton("showPromptShop, ", activity, "004",
						new ActionHandler() {

							@Override
							public void action() {
								addBombCount(activity, 2);
							}
						}), newShopItemButton("showPromptShop, ", activity, "005",
						new ActionHandler() {

							@Override
							public void action() {
								addBombCount(activity, 8);
							}
						}), newShopItemButton("showPromptShop, ", activity, "006",
						new ActionHandler() {

							@Override
							public void action() {
								addBombCount(activity, 20);
							}
						}));
	}
	
	/**
	 * Tool counts use these raw string keys rather than EConfigKey names.
	 */
	public static final String key_tool_bomb = "key.tool.bomb";
	public static final String key_tool_delay_time = "key.tool.delay.time";
	
	static int readBombCount(Activity act) {
		return PreferenceUtil.readRecord(act, key_tool_bomb, 0);
	}
	
	/**
	 * Stores counter minus one instead of re-reading the saved value, so the caller must pass the
	 * current count, e.g. 3 stores 2; a GameActivity is then told to refresh its tool display.
	 */
	static void decBombCount(Activity act, int counter) {
		counter --;
		PreferenceUtil.saveRecord(act, key_tool_bomb, counter);
		if (act instanceof GameActivity) {
			((GameActivity)act).updateBombDelayToolsNumber();
		}
	}

	/**
	 * Reads, adds and saves, e.g. 4 stored plus 8 bought leaves 12; only a GameActivity gets a
	 * display refresh.
	 */
	static void addBombCount(Activity act, int number) {
		int counter = readBombCount(act);
		counter = counter + number;
		PreferenceUtil.saveRecord(act, key_tool_bomb, counter);

		if (act instanceof GameActivity) {
			((GameActivity)act).updateBombDelayToolsNumber();
		}
	}

	static int readDelayCount(Activity act) {
		return PreferenceUtil.readRecord(act, key_tool_delay_time, 0);
	}
	
	/**
	 * Same contract as decBombCount, on the delay-tool key.
	 */
	static void decDelayCount(Activity act, int counter) {
		counter --;
		PreferenceUtil.saveRecord(act, key_tool_delay_time, counter);

		if (act instanceof GameActivity) {
			((GameActivity)act).updateBombDelayToolsNumber();
		}
	}

	/**
	 * Same read-add-save as addBombCount, on the delay-tool key.
	 */
	static void addDelayCount(Activity act, int number) {
		int counter = readDelayCount(act);
		counter = counter + number;
		PreferenceUtil.saveRecord(act, key_tool_delay_time, counter);

		if (act instanceof GameActivity) {
			((GameActivity)act).updateBombDelayToolsNumber();
		}
	}
}
