/*
 * Drives the app from its launcher with AppDriver and checks each job a user reaches: the splash,
 * the menu buttons and their child scenes, quitting, the shop dialog and the game's tools. Every
 * test but the splash one opens the menu through startMenu, which passes the 6 seconds of splash.
 * Created media players are recorded so that music state can be read. The SDK classes' static
 * ACTIVATED and PAID flags act as switches that tests set and tearDown resets.
 */
package dy.android.xiaochu;

import static dy.android.xiaochu.AppDriver.back;
import static dy.android.xiaochu.AppDriver.idle;
import static dy.android.xiaochu.AppDriver.nextStarted;
import static dy.android.xiaochu.AppDriver.sprite;
import static dy.android.xiaochu.AppDriver.start;
import static dy.android.xiaochu.AppDriver.startMenu;
import static dy.android.xiaochu.AppDriver.tap;
import static dy.android.xiaochu.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Process;
import android.widget.ImageView;

import cn.cmgame.billing.api.GameInterface;
import cn.yueyue.chinamobile.ChinaMobileInterface;

import dy.android.xiaochu.MenuActivity.EElementIndex;
import dy.android.xiaochu.cjaxc.cmcc.xxm.R;

import df.util.enjoyad.universal.EnjoyitHaveCompanyLogoSplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.Layer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

/** The app's jobs, driven from the launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public class XiaochuAppTest {

    /**
     * Every MediaPlayer created in a test, in creation order, collected by the listener set in
     * setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    @Before
    public void setUp() {
        // Gives every data source a 1000 ms length and no preparation delay, so any player the app
        // creates can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        // The flags are static, so leaving them set would carry activation and payment into later
        // tests.
        ChinaMobileInterface.ACTIVATED = false;
        GameInterface.PAID = false;
    }

    /**
     * Only the STARTED state counts; paused, stopped or merely prepared players are not playing.
     */
    private static boolean playing(MediaPlayer player) {
        return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void splashShowsTwoLogosThenTheMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ImageView logo = start(EnjoyitHaveCompanyLogoSplashActivity.class, launch).findViewById(R.id.enjoyit_logo_splash_img);
        // The background is identified by the drawable it was created from. After 3 seconds it is
        // the second logo, yet nothing starts until 3 more seconds pass.
        assertEquals(R.drawable.enjoyit_logo_splash_drawable, shadowOf(logo.getBackground()).getCreatedFromResId());
        idle(3);
        assertEquals(R.drawable.enjoyit_logo_next_splash_drawable, shadowOf(logo.getBackground()).getCreatedFromResId());
        assertNull(nextStarted());
        idle(3);
        // The menu is built from the intent the splash started, so the real launch path is tested.
        MenuActivity menu = start(MenuActivity.class, nextStarted());
        Layer buttons = menu.getEngine().getScene().getLayer(MenuActivity.EMenuLayerIndex.layer_menu_button.ordinal());
        List<Object> shown = new ArrayList<Object>();
        for (int i = 0; i < buttons.getEntityCount(); i++) {
            shown.add(buttons.getEntity(i));
        }
        // Each listed button's sprite must be in the button layer, and no child scene such as
        // options or help is open at first.
        for (EElementIndex button : new EElementIndex[] { EElementIndex.enjoyit_button_start, EElementIndex.enjoyit_button_option,
                EElementIndex.enjoyit_button_about, EElementIndex.enjoyit_button_help, EElementIndex.enjoyit_button_more,
                EElementIndex.enjoyit_button_quit, EElementIndex.enjoyit_button_shop }) {
            assertTrue(button.name(), shown.contains(sprite(menu, button)));
        }
        assertFalse(menu.getEngine().getScene().hasChildScene());
    }

    @Test
    public void startOpensTheGameOnlyOnceActivated() {
        MenuActivity menu = startMenu();
        tap(menu, EElementIndex.enjoyit_button_start);
        // Before activation the start tap starts nothing; the same tap after setting the flag
        // starts GameActivity.
        assertNull(nextStarted());
        ChinaMobileInterface.ACTIVATED = true;
        tap(menu, EElementIndex.enjoyit_button_start);
        assertEquals(GameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void optionSwitchesMusicAndSound() {
        MenuActivity menu = startMenu();
        assertTrue(playing(players.get(0)));
        tap(menu, EElementIndex.enjoyit_button_option);
        assertTrue(menu.getEngine().getScene().hasChildScene());
        // With music and sound on, the options scene shows the music 'close' button and hides the
        // sound 'open' one; each tap swaps the pair.
        assertTrue(sprite(menu, EElementIndex.enjoyit_option_music_close_btn).isVisible());
        assertFalse(sprite(menu, EElementIndex.enjoyit_option_sound_open_btn).isVisible());
        tap(menu, EElementIndex.enjoyit_option_music_close_btn);
        assertFalse(GameUtil.isMusicEnable(menu));
        assertTrue(sprite(menu, EElementIndex.enjoyit_option_music_open_btn).isVisible());
        assertFalse(sprite(menu, EElementIndex.enjoyit_option_music_close_btn).isVisible());
        // Music off stops the first player; after music on, the newest player is the one checked
        // for playing.
        assertFalse(playing(players.get(0)));
        tap(menu, EElementIndex.enjoyit_option_music_open_btn);
        assertTrue(GameUtil.isMusicEnable(menu));
        assertTrue(playing(players.get(players.size() - 1)));
        tap(menu, EElementIndex.enjoyit_option_sound_close_btn);
        assertFalse(GameUtil.isSoundEnable(menu));
        assertTrue(sprite(menu, EElementIndex.enjoyit_option_sound_open_btn).isVisible());
        tap(menu, EElementIndex.enjoyit_option_back_btn);
        assertFalse(menu.getEngine().getScene().hasChildScene());
    }

    @Test
    public void helpArrowsSwapThePicturesAndAboutShows() {
        MenuActivity menu = startMenu();
        tap(menu, EElementIndex.enjoyit_button_help);
        assertTrue(sprite(menu, EElementIndex.enjoyit_help_pic1).isVisible());
        // The right arrow swaps picture 1 for picture 2, and the left arrow swaps them back.
        tap(menu, EElementIndex.enjoyit_help_arrow_right);
        assertFalse(sprite(menu, EElementIndex.enjoyit_help_pic1).isVisible());
        assertTrue(sprite(menu, EElementIndex.enjoyit_help_pic2).isVisible());
        tap(menu, EElementIndex.enjoyit_help_arrow_left);
        assertTrue(sprite(menu, EElementIndex.enjoyit_help_pic1).isVisible());
        tap(menu, EElementIndex.enjoyit_help_back_btn);
        assertFalse(menu.getEngine().getScene().hasChildScene());
        tap(menu, EElementIndex.enjoyit_button_about);
        assertTrue(menu.getEngine().getScene().hasChildScene());
        tap(menu, EElementIndex.enjoyit_about_back_btn);
        assertFalse(menu.getEngine().getScene().hasChildScene());
    }

    @Test
    public void moreCallsTheSdksMoreGames() {
        MenuActivity menu = startMenu();
        tap(menu, EElementIndex.enjoyit_button_more);
        // The more button is checked only through a log line under the GameInterface tag that
        // starts with viewMoreGames.
        assertTrue(ShadowLog.getLogsForTag("GameInterface").stream().anyMatch(log -> log.msg.startsWith("viewMoreGames")));
    }

    @Test
    public void quitAndBackAskBeforeEndingTheApp() {
        MenuActivity menu = startMenu();
        tap(menu, EElementIndex.enjoyit_button_quit);
        // The negative button of the quit dialog keeps the menu and the process alive. Back raises
        // the same question, and its positive button finishes the menu and kills the process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(menu.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        back(menu);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(menu.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Clicks a shop item in the latest dialog, finding its view id by a resource name built from
     * the item suffix, then runs queued work.
     */
    private static void buy(String item) {
        Dialog shop = ShadowDialog.getLatestDialog();
        shop.findViewById(shop.getContext().getResources().getIdentifier("enjoyit_shop_item_" + item, "id",
                shop.getContext().getPackageName())).performClick();
        idle(0);
    }

    @Test
    public void shopGrantsItemsOnlyWhenPaidOrFree() throws Exception {
        MenuActivity menu = startMenu();
        tap(menu, EElementIndex.enjoyit_button_shop);
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        // Relies on the ids of items 001 to 006 being consecutive integers in R.
        for (int item = R.id.enjoyit_shop_item_001; item <= R.id.enjoyit_shop_item_006; item++) {
            assertTrue(shop.findViewById(item).isShown());
        }
        // the image-message dialogs' id keeps its number in the packaged resources
        assertEquals("enjoyit_dialog2_result_msg_image", menu.getResources().getResourceEntryName(R.id.enjoyit_dialog2_result_msg_image));
        // When unpaid and not free, buying 001 grants no delay tool.
        buy("001");
        assertEquals(0, GameUtil.readDelayCount(menu));
        GameInterface.PAID = true;
        for (String item : new String[] { "001", "002", "003", "004", "005", "006" }) {
            buy(item);
        }
        // After buying all six items once with payment on, delay tools total 1 + 5 + 12 = 18 and
        // bombs total 2 + 8 + 20 = 30.
        assertEquals(1 + 5 + 12, GameUtil.readDelayCount(menu));
        assertEquals(2 + 8 + 20, GameUtil.readBombCount(menu));
        GameInterface.PAID = false;
        // Setting META_VERSION_FREE in the package metadata makes buying free, so with PAID off,
        // item 004 still adds its 2 bombs, taking 30 to 32.
        shadowOf(menu.getPackageManager()).getInternalMutablePackageInfo(menu.getPackageName())
                .applicationInfo.metaData.putBoolean("META_VERSION_FREE", true);
        buy("004");
        assertEquals(2 + 8 + 20 + 2, GameUtil.readBombCount(menu));
        shop.findViewById(R.id.enjoyit_dialog2_result_btn_cancel).performClick();
        assertFalse(shop.isShowing());
    }

    @Test
    public void gameScreenShowsSpendsAndBuysTools() {
        MenuActivity menu = startMenu();
        ChinaMobileInterface.ACTIVATED = true;
        tap(menu, EElementIndex.enjoyit_button_start);
        GameActivity game = start(GameActivity.class, nextStarted());
        // Tool counts are read from the game's ChangeableText fields and shown as 'x' plus the
        // count; a new game has no bombs.
        assertEquals("x0", text(game, "mBombText"));
        tap(game, GameActivity.EElementIndex.enjoyit_game_shop_btn);
        GameInterface.PAID = true;
        // Buying 004 from the game's own shop adds 2 bombs and updates the text before the dialog
        // is dismissed.
        buy("004");
        assertEquals("x2", text(game, "mBombText"));
        ShadowDialog.getLatestDialog().dismiss();
        // Each tool tap spends one: bombs go from 2 to 1, and the delay text reads x0 afterwards.
        tap(game, GameActivity.EElementIndex.enjoyit_game_bomb_btn);
        assertEquals("x1", text(game, "mBombText"));
        tap(game, GameActivity.EElementIndex.enjoyit_game_delay_btn);
        assertEquals("x0", text(game, "mDelayText"));
        back(game);
        assertTrue(game.isFinishing());
    }
}
