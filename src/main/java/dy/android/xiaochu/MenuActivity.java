/*
 * Runs the game's front menu on AndEngine. onLoadEngine fixes a 320x480 portrait camera,
 * onLoadResources turns every EElementIndex key into a texture region, and onLoadScene builds the
 * menu scene, the help, option and about child scenes and a ShopManager, then places one sprite
 * per key through initSingleSprite. All sprites live in mMapAllSprite, which the touch handlers
 * share: a press dims the touched sprite, and a release restores alpha and hands its key to
 * btnFunc. btnFunc swaps child scenes, toggles music and sound, opens other activities or asks the
 * billing SDK to exit. The engine's load callbacks must run in this order because each step reads
 * the maps or scenes the step before filled.
 */
package dy.android.xiaochu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;
import cn.yueyue.chinamobile.ChinaMobileInterface;

import df.util.Util;
import df.util.android.ApplicationUtil;
import df.util.enjoyad.base.EnjoyitMusicSetting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Registered as both the area and the scene touch listener on all four scenes it builds, so one
 * pair of handlers serves every screen; which screen a touch came from is worked out only from
 * which sprite was hit.
 */
public class MenuActivity extends BaseGameActivity implements Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener {
    /**
     * Each layer enum lists a background layer, a button layer and a trailing *_max entry whose
     * ordinal, 2, is passed to the Scene constructor as the layer count; layer 0 holds the
     * background and layer 1 the sprites drawn over it.
     */
    static enum EAboutLayerIndex { layer_about_bg, layer_about_button, layer_about_max, } 
    static enum EHelpLayerIndex { layer_help_bg, layer_help_button, layer_help_max, } 
    static enum EOptionLayerIndex { layer_option_bg, layer_option_button, layer_option_max, } 
    static enum EMenuLayerIndex { layer_menu_bg, layer_menu_button, layer_menu_max, }

    /**
     * One key per on-screen element, and the declaration order matters: onLoadResources and
     * initAllSprite walk values() in this order, and initSingleSprite places many sprites relative
     * to keys declared earlier (help pic1 before pic2 and the arrows, shop green bg before bomb
     * before delay, option green bg before the music and sound rows). The six menu buttons from
     * start to quit must stay consecutive because their grid slot is their ordinal offset from
     * enjoyit_button_start. Keys without a special case in onLoadResources also name their asset,
     * as key.name() + ".png".
     */
    static enum EElementIndex { 
        enjoyit_menu_bg,
        enjoyit_menu_title,
        enjoyit_button_start,
        enjoyit_button_option, 
        enjoyit_button_about, 
        enjoyit_button_help, 
        enjoyit_button_more, 
        enjoyit_button_quit,
        enjoyit_button_shop,
        enjoyit_help_bg,
        enjoyit_help_title,
        enjoyit_help_pic1,
        enjoyit_help_pic2, 
        enjoyit_help_arrow_left, 
        enjoyit_help_arrow_right,
        enjoyit_help_back_btn,
        enjoyit_about_bg, 
        enjoyit_about_msg,
        enjoyit_about_back_btn,
        enjoyit_shop_bg,
        enjoyit_shop_green_bg,
        enjoyit_shop_bomb_tool_btn,
        enjoyit_shop_delay_tool_btn,
        enjoyit_shop_back_btn,
        enjoyit_option_bg,
        enjoyit_option_title,
        enjoyit_option_green_bg,
        enjoyit_option_music_text,
        enjoyit_option_music_open_btn,
        enjoyit_option_music_close_btn,
        enjoyit_option_sound_text,
        enjoyit_option_sound_open_btn,
        enjoyit_option_sound_close_btn,
        enjoyit_option_back_btn
    };

    // ===========================================================
    // Constants
    // ===========================================================
    private static final int CAMERA_WIDTH = 320;
    /**
     * The 320x480 camera is the coordinate space for every hard-coded position below;
     * getScreenWidth and getScreenHeight read it back from the engine's camera, so layout
     * arithmetic such as the menu button grid assumes these values.
     */
    private static final int CAMERA_HEIGHT = 480;
    private static final String TAG = Util.toTAG(MenuActivity.class);
    
    // ===========================================================
    // Fields
    // ===========================================================
    private Map<EElementIndex, Sprite> mMapAllSprite = new HashMap<EElementIndex, Sprite>();
    /**
     * Filled by onLoadResources with one region per key before any sprite exists; initAllSprite
     * reads it to build mMapAllSprite, which maps each key to its sprite and lets the touch
     * handlers turn a touched area back into the key that btnFunc switches on.
     */
    private Map<EElementIndex, TextureRegion> mMapAllRegion = new HashMap<EElementIndex, TextureRegion>();
    /**
     * The menu scene is the root returned to the engine; help, option and about are only ever
     * shown as its child scene, while the shop sprites go to mShopManager instead of to a scene
     * field here.
     */
    private Scene mMenuScene;
    private Scene mHelpScene;
    private Scene mOptionScene;
    private Scene mAboutScene;
    private ShopManager mShopManager;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    @Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
        // Initializes the billing SDK with this activity, then seeds GameUtil's sound and music
        // flags from GameInterface.isMusicEnabled(); these flags are what updateMusicSoundBtn,
        // playMusic and onGameResumed later read.
        GameInterface.initializeApp(this);
        GameUtil.setSoundEnable(this, GameInterface.isMusicEnabled());
        GameUtil.setMusicEnable(this, GameInterface.isMusicEnabled());
        // 中国移动的初始化
        ChinaMobileInterface.setContext(this);
        ChinaMobileInterface.init();
	}
    /**
     * Re-registers this activity as the ChinaMobileInterface context every time it returns to the
     * foreground, not just at creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ChinaMobileInterface.setContext(this);
    }

    /**
     * Builds the engine around a camera covering (0,0) to (320,480); FillResolutionPolicy
     * stretches that area over the whole display, so all coordinates stay in camera units whatever
     * the screen size, and the leading true requests full screen.
     */
    @Override
    public Engine onLoadEngine() {
    	Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
    	return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera));
    }

    /**
     * Creates one Texture and one region per key, with each texture holding a single image at
     * (0,0), and loads every texture into the engine. Sizes are chosen per key so the image fits:
     * 512x1024 for full-screen backgrounds, 512x512 for help pictures, the about message and the
     * green panels, smaller sizes for arrows, back buttons, shop tools and option rows, and
     * 256x256 for the rest. Several keys share one asset file, such as bground.png or
     * enjoyit_back_btn.png, yet each key gets its own texture, so a shared image is loaded once
     * per key.
     */
    @Override
    public void onLoadResources() {
        // Asset names below are resolved under the assets/gfx/ folder.
        TextureRegionFactory.setAssetBasePath("gfx/");
        // Reassigned on every pass; only the pair created for the current key is stored and loaded
        // at the end of the loop body.
        Texture text = null;
        TextureRegion region = null;
        // 加载各元素的图片资源
        for(EElementIndex key : EElementIndex.values()) {
            if(key == EElementIndex.enjoyit_menu_bg) {
                text = new Texture(512, 1024, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, key.name() + ".png", 0, 0);
            } else if (key == EElementIndex.enjoyit_menu_title){
                text = new Texture(512, 256, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, key.name() + ".png", 0, 0);
            } else if (key == EElementIndex.enjoyit_help_bg) {
                text = new Texture(512, 1024, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "bground.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_help_pic1) {
                text = new Texture(512, 512, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, key.name() + ".png", 0, 0);
            } else if (key == EElementIndex.enjoyit_help_pic2) {
                text = new Texture(512, 512, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, key.name() + ".png", 0, 0);
            } else if (key == EElementIndex.enjoyit_help_arrow_left) {
                text = new Texture(64, 64, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, key.name() + ".png", 0, 0);
            } else if (key == EElementIndex.enjoyit_help_arrow_right) {
                text = new Texture(64, 64, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, key.name() + ".png", 0, 0);
            } else if (key == EElementIndex.enjoyit_help_back_btn) {
                text = new Texture(128, 128, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_back_btn.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_about_bg) {
                text = new Texture(512, 1024, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "bground.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_about_msg) {
                text = new Texture(512, 512, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, key.name() + ".png", 0, 0);
            } else if (key == EElementIndex.enjoyit_about_back_btn) {
                text = new Texture(128, 128, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_back_btn.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_shop_bg) {
                text = new Texture(512, 1024, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "bground.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_shop_green_bg) {
                text = new Texture(512, 512, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_green_bg.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_shop_bomb_tool_btn) {
                text = new Texture(256, 128, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, key.name() + ".png", 0, 0);
            } else if (key == EElementIndex.enjoyit_shop_delay_tool_btn) {
                text = new Texture(256, 128, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, key.name() + ".png", 0, 0);
            } else if (key == EElementIndex.enjoyit_shop_back_btn) {
                text = new Texture(128, 128, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_back_btn.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_option_bg) {
                text = new Texture(512, 1024, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "bground.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_option_green_bg) {
                text = new Texture(512, 512, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_green_bg.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_option_music_text) {
                text = new Texture(128, 64, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_option_music_text.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_option_music_open_btn) {
                text = new Texture(128, 64, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_option_open.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_option_music_close_btn) {
                text = new Texture(128, 64, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_option_close.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_option_sound_text) {
                text = new Texture(128, 64, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_option_sound_text.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_option_sound_open_btn) {
                text = new Texture(128, 64, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_option_open.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_option_sound_close_btn) {
                text = new Texture(128, 64, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_option_close.png", 0, 0);
            } else if (key == EElementIndex.enjoyit_option_back_btn) {
                text = new Texture(128, 128, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, "enjoyit_back_btn.png", 0, 0);
            } else {
                // Fallback for the nine keys with no branch of their own: the seven menu buttons
                // from start through shop plus the help and option titles, each loaded from
                // key.name() + ".png" into a 256x256 texture.
                text = new Texture(256, 256, GameUtil.TEXTURE_OPTION);
                region = TextureRegionFactory.createFromAsset(text, this, key.name() + ".png", 0, 0);
            }
            // Every key that the loop reaches is stored here, so initAllSprite finds a region for
            // it.
            mMapAllRegion.put(key, region);
            // Hands the texture to the engine's texture manager so it is uploaded for drawing; the
            // region only records where the image sits inside that texture.
            mEngine.getTextureManager().loadTexture(text);
        }
    }

    /**
     * Builds four scenes with their backgrounds off and this activity as both touch listeners,
     * then the ShopManager, and only then calls initAllSprite. That order is needed because the
     * shop cases of initSingleSprite add sprites through mShopManager and every other case adds to
     * one of these scenes. Only the menu scene is returned to the engine; the others appear later
     * as its child.
     */
    @Override
    public Scene onLoadScene() {
    	// init menu scene
        mMenuScene = new Scene(EMenuLayerIndex.layer_menu_max.ordinal());
        // The scene background is turned off because each scene's first layer gets a full-screen
        // background sprite that covers it.
        mMenuScene.setBackgroundEnabled(false);
        mMenuScene.setOnAreaTouchListener(this);
        mMenuScene.setOnSceneTouchListener(this);
        // init help scene
        mHelpScene = new Scene(EHelpLayerIndex.layer_help_max.ordinal());
        mHelpScene.setBackgroundEnabled(false);
        mHelpScene.setOnAreaTouchListener(this);
        mHelpScene.setOnSceneTouchListener(this);
        // init option scene
        mOptionScene = new Scene(EOptionLayerIndex.layer_option_max.ordinal());
        mOptionScene.setBackgroundEnabled(false);
        mOptionScene.setOnAreaTouchListener(this);
        mOptionScene.setOnSceneTouchListener(this);
        // init about scene
        mAboutScene = new Scene(EAboutLayerIndex.layer_about_max.ordinal());
        mAboutScene.setBackgroundEnabled(false);
        mAboutScene.setOnAreaTouchListener(this);
        mAboutScene.setOnSceneTouchListener(this);
        // init shop scene
        mShopManager = new ShopManager(this, this);
        // init all sprite in menu scene
        initAllSprite();
        // init music & sound
        EnjoyitMusicSetting.init(this, "bg_music.ogg", true);
        // Must come after initAllSprite: it looks up the four option open/close sprites in
        // mMapAllSprite and decides which sprite of each pair is shown, from the current flags.
        updateMusicSoundBtn();
        return mMenuScene;
    }

    @Override
    public void onLoadComplete() {
        
    }

    /**
     * Stops the background music whenever the engine pauses; onGameResumed decides whether to
     * start it again.
     */
    @Override
    public void onGamePaused() {
        super.onGamePaused();
        EnjoyitMusicSetting.stopMusic();
    }

    @Override
    public void onGameResumed() {
        super.onGameResumed();
        // Plays music again only if the GameUtil music flag is set, so a player who turned music
        // off in the options stays silent after returning.
        if (GameUtil.isMusicEnable(this)) {
            EnjoyitMusicSetting.playMusic(this);
        }
    }

    /**
     * Fires for touches on any of the four scenes. On a release or an outside touch it puts every
     * sprite back to full opacity, so a button dimmed by onAreaTouched is restored even when the
     * finger lifts away from it.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP 
                || pSceneTouchEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // restore alpha of every sprite
            Set<Entry<EElementIndex, Sprite>> sets = mMapAllSprite.entrySet();
            Iterator<Entry<EElementIndex, Sprite>> it = sets.iterator();
            Entry<EElementIndex, Sprite> entry;
            while(it.hasNext()) {
                entry = it.next();
                entry.getValue().setAlpha(1.0f);
            }
        }
        // Returns true for every event, so each touch is reported as handled.
        return true;
    }

    /**
     * ACTION_DOWN dims the touched sprite to half alpha and resets every other sprite. ACTION_UP
     * resets all of them and runs btnFunc for the entry whose sprite equals the touched area. The
     * action fires on release, so a button reacts to whichever registered sprite receives the UP;
     * moves change nothing.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
            float pTouchAreaLocalY) {
        Set<Entry<EElementIndex, Sprite>> sets = mMapAllSprite.entrySet();
        Iterator<Entry<EElementIndex, Sprite>> it = sets.iterator();
        Entry<EElementIndex, Sprite> entry;
        if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            while (it.hasNext()) {
                entry = it.next();
                // Finds the key by comparing the touched area with each stored sprite, since the
                // area itself carries no key.
                if (pTouchArea.equals(entry.getValue())) {
                    // highlight the touched sprite
                    entry.getValue().setAlpha(0.5f);
                } else {
                    entry.getValue().setAlpha(1.0f);
                }
            }
        } else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
            while (it.hasNext()) {
                entry = it.next();
                // restore alpha of all sprite
                entry.getValue().setAlpha(1.0f);
                // Alpha is reset on every entry in the same pass that finds the matching key, so a
                // button that swaps scenes does not leave a dimmed sprite behind on the screen it
                // leaves.
                if (pTouchArea.equals(entry.getValue())) {
                    // button function
                    btnFunc(entry.getKey());
                }
            }
        }
        return true;
    }

    /**
     * Handles the hardware back key. On its DOWN event it closes an open child scene and returns
     * to the menu, or, when the menu itself is showing, starts the exit confirmation. Both DOWN
     * and UP of the back key return true, so the default back handling does not finish the
     * activity directly; any other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mMenuScene.hasChildScene()) {
                    // 返回至menuScene
                    mMenuScene.clearChildScene();
                } else {
                    // 退出程序
                    exitGame();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================
    private float getScreenWidth() {
        // Read from the engine's camera rather than the constants, so both methods work only once
        // onLoadEngine has created the engine.
        return mEngine.getCamera().getWidth();
    }
    private float getScreenHeight() {
        return mEngine.getCamera().getHeight();
    }
    /**
     * Creates the sprite for one key, sizes and places it, stores it in mMapAllSprite and adds it
     * to a layer of the scene it belongs to; only pressable sprites are also registered as touch
     * areas. Cases that place a sprite relative to another one fetch that anchor from
     * mMapAllSprite, so the anchor's key must have been handled earlier in the EElementIndex
     * order; otherwise get returns null and the call on it fails.
     */
    private void initSingleSprite(EElementIndex key, TextureRegion val) {
        Sprite sprite = null;
        Sprite sprite2 = null;
        int index;
        float x, y;
        float padding = 20;
        float button_interval = 70;
        float button_height = 70;
        // Horizontal gap between the three 70-wide menu button columns: with a camera width of
        // 320, (320 - 20*2 - 70*3) / 2 = 35, so the columns start at x = 20, 125 and 230, and the
        // last one ends at 300, leaving the same 20 margin on the right.
        float interval = (getScreenWidth() - padding * 2 - button_interval * 3) / 2;
        switch(key) {
        case enjoyit_menu_bg:
            sprite = new Sprite(0, 0, val);
            sprite.setWidth(getScreenWidth());
            sprite.setHeight(getScreenHeight());
            mMapAllSprite.put(key, sprite);
            mMenuScene.getLayer(EMenuLayerIndex.layer_menu_bg.ordinal()).addEntity(sprite);
            break;
        case enjoyit_menu_title:
            x = (getScreenWidth() - val.getWidth()) / 2;
            sprite = new Sprite(x, 10, val);
            mMapAllSprite.put(key, sprite);
            mMenuScene.getLayer(EMenuLayerIndex.layer_menu_button.ordinal()).addEntity(sprite);
            break;
        case enjoyit_button_start:
        case enjoyit_button_option:
        case enjoyit_button_about:
        case enjoyit_button_help:
        case enjoyit_button_more:
        case enjoyit_button_quit:
            // 根据index排列各个按钮
            index = key.ordinal() - EElementIndex.enjoyit_button_start.ordinal();
            // Indices 0 to 5 fill a 3x2 grid row by row: index % 3 picks the column and index / 3
            // the row, with rows 100 apart starting at y = 150. For example, help is index 3,
            // giving x = 20 and y = 250, and quit is index 5, giving x = 230 and y = 250.
            x = padding + (index % 3) * (button_interval + interval);
            y = 150 + (index / 3) * 100;
            sprite = new Sprite(x, y, val);
            sprite.setWidth(button_interval);
            sprite.setHeight(button_height);
            mMapAllSprite.put(key, sprite);
            mMenuScene.getLayer(EMenuLayerIndex.layer_menu_button.ordinal()).addEntity(sprite);
            mMenuScene.registerTouchArea(sprite);
            break;
        case enjoyit_button_shop:
            sprite = new Sprite(0, 0, val);
            // Positioned after construction because the sprite's size comes from its region; this
            // pins the shop button 5 units from the bottom-right corner of the camera.
            sprite.setPosition(getScreenWidth() - sprite.getWidth() - 5, 
                    getScreenHeight() - sprite.getHeight() - 5);
            mMapAllSprite.put(key, sprite);
            mMenuScene.getLayer(EMenuLayerIndex.layer_menu_button.ordinal()).addEntity(sprite);
            mMenuScene.registerTouchArea(sprite);
            break;
        case enjoyit_help_bg:
            sprite = new Sprite(0, 0, val);
            sprite.setWidth(getScreenWidth());
            sprite.setHeight(getScreenHeight());
            mMapAllSprite.put(key, sprite);
            mHelpScene.getLayer(EHelpLayerIndex.layer_help_bg.ordinal()).addEntity(sprite);
            break;
        case enjoyit_help_title:
            sprite = new Sprite((getScreenWidth()-val.getWidth())/2, 10, val);
            mMapAllSprite.put(key, sprite);
            mHelpScene.getLayer(EHelpLayerIndex.layer_help_button.ordinal()).addEntity(sprite);
            break;
        case enjoyit_help_pic1:
            // A fixed 270x280 picture box; with a width of 320 the centring gives x = 25, so the
            // box spans x 25 to 295 and y 80 to 360. pic2 and both arrows are laid out from these
            // bounds.
            sprite = new Sprite(0, 80, val);
            sprite.setWidth(270);
            sprite.setHeight(280);
            x = (getScreenWidth() - sprite.getWidth()) / 2;
            sprite.setPosition(x, sprite.getY());
            sprite.setVisible(true);
            mMapAllSprite.put(key, sprite);
            mHelpScene.getLayer(EHelpLayerIndex.layer_help_button.ordinal()).addEntity(sprite);
            break;
        case enjoyit_help_pic2:
            // 与pic1重叠
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_help_pic1);
            // Same bounds as pic1 but hidden at first; nextHelpPicture shows one of the two at a
            // time.
            sprite = new Sprite(sprite2.getX(), sprite2.getY(), val);
            sprite.setWidth(sprite2.getWidth());
            sprite.setHeight(sprite2.getHeight());
            sprite.setVisible(false);
            mMapAllSprite.put(key, sprite);
            mHelpScene.getLayer(EHelpLayerIndex.layer_help_button.ordinal()).addEntity(sprite);
            break;
        case enjoyit_help_arrow_left:
            // 与pic1居左
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_help_pic1);
            sprite = new Sprite(0, 0, val);
            // Placed 3 units inside pic1's left edge and 5 below its bottom: with pic1 at (25, 80)
            // and 270x280, that is (28, 365).
            sprite.setPosition(sprite2.getX() + 3, sprite2.getY() + sprite2.getHeight() + 5);
            mMapAllSprite.put(key, sprite);
            mHelpScene.getLayer(EHelpLayerIndex.layer_help_button.ordinal()).addEntity(sprite);
            mHelpScene.registerTouchArea(sprite);
            break;
        case enjoyit_help_arrow_right:
            // 与pic1居右
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_help_pic1);
            sprite = new Sprite(0, 0, val);
            // Mirrors the left arrow: its right edge sits 3 units inside pic1's right edge at 295,
            // so x = 292 minus the arrow's own width, on the same y = 365.
            sprite.setPosition(sprite2.getX() + sprite2.getWidth() - 3 - sprite.getWidth(), 
                    sprite2.getY() + sprite2.getHeight() + 5);
            mMapAllSprite.put(key, sprite);
            mHelpScene.getLayer(EHelpLayerIndex.layer_help_button.ordinal()).addEntity(sprite);
            mHelpScene.registerTouchArea(sprite);
            break;
        case enjoyit_help_back_btn:
            // The back buttons on the help, about, shop and option screens all use this placement:
            // a 60x60 box at x = 320 - 70 = 250 and y = 400, ending at (310, 460).
            sprite = new Sprite(getScreenWidth() - 70, 400, val);
            sprite.setWidth(60);
            sprite.setHeight(60);
            mMapAllSprite.put(key, sprite);
            mHelpScene.getLayer(EHelpLayerIndex.layer_help_button.ordinal()).addEntity(sprite);
            mHelpScene.registerTouchArea(sprite);
            break;
        case enjoyit_about_bg:
            sprite = new Sprite(0, 0, val);
            sprite.setWidth(getScreenWidth());
            sprite.setHeight(getScreenHeight());
            mMapAllSprite.put(key, sprite);
            mAboutScene.getLayer(EAboutLayerIndex.layer_about_bg.ordinal()).addEntity(sprite);
            break;
        case enjoyit_about_msg:
            sprite = new Sprite(0, 5, val);
            // Scaled to 65% of its region size; the centring below uses getWidth rather than any
            // scaled width.
            sprite.setScale(0.65f);
            x = (getScreenWidth() - sprite.getWidth()) / 2;
            sprite.setPosition(x, 5);
            sprite.setVisible(true);
            mMapAllSprite.put(key, sprite);
            mAboutScene.getLayer(EAboutLayerIndex.layer_about_button.ordinal()).addEntity(sprite);
            break;
        case enjoyit_about_back_btn:
            sprite = new Sprite(getScreenWidth() - 70, 400, val);
            sprite.setWidth(60);
            sprite.setHeight(60);
            mMapAllSprite.put(key, sprite);
            mAboutScene.getLayer(EAboutLayerIndex.layer_about_button.ordinal()).addEntity(sprite);
            mAboutScene.registerTouchArea(sprite);
            break;
        case enjoyit_shop_bg:
            sprite = new Sprite(0, 0, val);
            sprite.setWidth(getScreenWidth());
            sprite.setHeight(getScreenHeight());
            mMapAllSprite.put(key, sprite);
            mShopManager.addEntity(ShopManager.EShopLayerIndex.layer_shop_bg, sprite);
            break;
        case enjoyit_shop_green_bg:
            sprite = new Sprite(0, 5, val);
            sprite.setScale(0.65f);
            x = (getScreenWidth() - sprite.getWidth()) / 2;
            // Built at y = 5 but then moved to y = 0; the bomb tool button is placed from this
            // final y, at 0 + 160 = 160.
            sprite.setPosition(x, 0);
            sprite.setVisible(true);
            mMapAllSprite.put(key, sprite);
            mShopManager.addEntity(ShopManager.EShopLayerIndex.layer_shop_button, sprite);
            break;
        case enjoyit_shop_bomb_tool_btn:
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_shop_green_bg);
            sprite = new Sprite(0, 0, val);
            // Both shop tool buttons are centred horizontally using their own region width; the
            // bomb button sits 160 below the green panel's top.
            sprite.setPosition((getScreenWidth() - sprite.getWidth()) / 2, 
                    sprite2.getY() + 160);
            mMapAllSprite.put(key, sprite);
            mShopManager.addEntityAndTouch(ShopManager.EShopLayerIndex.layer_shop_button, sprite);
            break;
        case enjoyit_shop_delay_tool_btn:
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_shop_bomb_tool_btn);
            sprite = new Sprite(0, 0, val);
            // Stacked 10 units below the bomb button's bottom edge, so a taller bomb image pushes
            // this button down with it.
            sprite.setPosition((getScreenWidth() - sprite.getWidth()) / 2, 
                    sprite2.getY() + sprite2.getHeight() + 10);
            mMapAllSprite.put(key, sprite);
            mShopManager.addEntityAndTouch(ShopManager.EShopLayerIndex.layer_shop_button, sprite);
            break;
        case enjoyit_shop_back_btn:
            sprite = new Sprite(getScreenWidth() - 70, 400, val);
            sprite.setWidth(60);
            sprite.setHeight(60);
            mMapAllSprite.put(key, sprite);
            mShopManager.addEntityAndTouch(ShopManager.EShopLayerIndex.layer_shop_button, sprite);
            break;
        case enjoyit_option_bg:
            sprite = new Sprite(0, 0, val);
            sprite.setWidth(getScreenWidth());
            sprite.setHeight(getScreenHeight());
            mMapAllSprite.put(key, sprite);
            mOptionScene.getLayer(EOptionLayerIndex.layer_option_bg.ordinal()).addEntity(sprite);
            break;
        case enjoyit_option_title:
            sprite = new Sprite((getScreenWidth()-val.getWidth())/2, 10, val);
            mMapAllSprite.put(key, sprite);
            mOptionScene.getLayer(EOptionLayerIndex.layer_option_button.ordinal()).addEntity(sprite);
            break;
        case enjoyit_option_green_bg:
            // The same 270x280 box at x = 25, y = 80 as the help picture, but added to the
            // background layer so the option rows in the button layer draw on top of it.
            sprite = new Sprite(0, 80, val);
            sprite.setWidth(270);
            sprite.setHeight(280);
            x = (getScreenWidth() - sprite.getWidth()) / 2;
            sprite.setPosition(x, sprite.getY());
            mMapAllSprite.put(key, sprite);
            mOptionScene.getLayer(EOptionLayerIndex.layer_option_bg.ordinal()).addEntity(sprite);
            break;
        case enjoyit_option_music_text:
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_option_green_bg);
            // The music label sits 10 in from the panel's left edge and 80 down, at (35, 160).
            sprite = new Sprite(sprite2.getX() + 10, sprite2.getY() + 80, val);
            mMapAllSprite.put(key, sprite);
            mOptionScene.getLayer(EOptionLayerIndex.layer_option_button.ordinal()).addEntity(sprite);
            break;
        case enjoyit_option_music_open_btn:
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_option_music_text);
            // The open button sits 10 to the right of the label's right edge and 3 lower, at y =
            // 163; the close button below reuses this exact position, and updateMusicSoundBtn
            // keeps only one of the two visible.
            sprite = new Sprite(sprite2.getX()+sprite2.getWidth()+10, 
                    sprite2.getY()+3, val);
            mMapAllSprite.put(key, sprite);
            mOptionScene.getLayer(EOptionLayerIndex.layer_option_button.ordinal()).addEntity(sprite);
            mOptionScene.registerTouchArea(sprite);
            break;
        case enjoyit_option_music_close_btn:
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_option_music_open_btn);
            sprite = new Sprite(sprite2.getX(), 
                    sprite2.getY(), val);
            mMapAllSprite.put(key, sprite);
            mOptionScene.getLayer(EOptionLayerIndex.layer_option_button.ordinal()).addEntity(sprite);
            mOptionScene.registerTouchArea(sprite);
            break;
        case enjoyit_option_sound_text:
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_option_music_text);
            // The sound row repeats the music row 80 units lower: its label is at (35, 240), its
            // open button 80 below the music open button, and its close button on top of the sound
            // open button.
            sprite = new Sprite(sprite2.getX(), sprite2.getY() + 80, val);
            mMapAllSprite.put(key, sprite);
            mOptionScene.getLayer(EOptionLayerIndex.layer_option_button.ordinal()).addEntity(sprite);
            break;
        case enjoyit_option_sound_open_btn:
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_option_music_open_btn);
            sprite = new Sprite(sprite2.getX(), sprite2.getY() + 80, val);
            mMapAllSprite.put(key, sprite);
            mOptionScene.getLayer(EOptionLayerIndex.layer_option_button.ordinal()).addEntity(sprite);
            mOptionScene.registerTouchArea(sprite);
            break;
        case enjoyit_option_sound_close_btn:
            sprite2 = mMapAllSprite.get(EElementIndex.enjoyit_option_sound_open_btn);
            sprite = new Sprite(sprite2.getX() , sprite2.getY(), val);
            mMapAllSprite.put(key, sprite);
            mOptionScene.getLayer(EOptionLayerIndex.layer_option_button.ordinal()).addEntity(sprite);
            mOptionScene.registerTouchArea(sprite);
            break;
        case enjoyit_option_back_btn:
            sprite = new Sprite(getScreenWidth() - 70, 400, val);
            sprite.setWidth(60);
            sprite.setHeight(60);
            mMapAllSprite.put(key, sprite);
            mOptionScene.getLayer(EOptionLayerIndex.layer_option_button.ordinal()).addEntity(sprite);
            mOptionScene.registerTouchArea(sprite);
            break;
        default:
            break;
        }
    }
    /**
     * Builds every sprite in EElementIndex declaration order, which is what lets initSingleSprite
     * look up anchors placed earlier.
     */
    private void initAllSprite() {
        for(EElementIndex key : EElementIndex.values()) {
            // A key with no region, or a null region, gets no sprite; any case that later uses
            // such a key as an anchor, and updateMusicSoundBtn, would then get null from
            // mMapAllSprite.
            if (!mMapAllRegion.containsKey(key) || mMapAllRegion.get(key) == null) {
                // skip keys without a loaded region
                continue;
            }
            initSingleSprite(key, mMapAllRegion.get(key));
        }
    }
    /**
     * Shows exactly one sprite of each open/close pair, based on the GameUtil flags: with music
     * enabled the close button is visible and the open button hidden, and the reverse when music
     * is disabled; the sound pair follows isSoundEnable the same way.
     */
    private void updateMusicSoundBtn() {
        boolean isEnable = GameUtil.isMusicEnable(this); 
        mMapAllSprite.get(EElementIndex.enjoyit_option_music_close_btn).setVisible(isEnable);
        mMapAllSprite.get(EElementIndex.enjoyit_option_music_open_btn).setVisible(!isEnable);
        isEnable = GameUtil.isSoundEnable(this);
        mMapAllSprite.get(EElementIndex.enjoyit_option_sound_close_btn).setVisible(isEnable);
        mMapAllSprite.get(EElementIndex.enjoyit_option_sound_open_btn).setVisible(!isEnable);
    }
    /**
     * Swaps which of the two stacked help pictures is visible. pic1 starts visible and pic2
     * hidden, so the pictures alternate 1, 2, 1 on successive calls.
     */
    private void nextHelpPicture() {
        if (mMapAllSprite.get(EElementIndex.enjoyit_help_pic1).isVisible()) {
            // make pic1 invisible; pic2 visible
            mMapAllSprite.get(EElementIndex.enjoyit_help_pic1).setVisible(false);
            mMapAllSprite.get(EElementIndex.enjoyit_help_pic2).setVisible(true);
        } else {
            // make pic1 visible; pic2 invisible
            mMapAllSprite.get(EElementIndex.enjoyit_help_pic1).setVisible(true);
            mMapAllSprite.get(EElementIndex.enjoyit_help_pic2).setVisible(false);
        }
    }
    /**
     * Runs the action for a released sprite. The three screen buttons clear any child scene first,
     * so the menu has at most one child; every back button just clears it. Music and sound buttons
     * flip a GameUtil flag and refresh which open/close sprite shows, and the music pair also
     * starts or stops playback to match. Keys with no action, such as backgrounds and titles, fall
     * to default.
     */
    private void btnFunc(EElementIndex aIndex) {
        switch(aIndex) {
        case enjoyit_button_start:
            // 判断是否已经购买游戏
            if (!ChinaMobileInterface.checkGameActivated()) {
                break;
            }
            // go to game
            startActivity(new Intent(this, GameActivity.class));
            // Uses the platform fade_in animation for both the entering and the leaving activity.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_in);
            break;
        case enjoyit_button_option:
            if (mMenuScene.hasChildScene()) {
                mMenuScene.clearChildScene();
            }
            // The flags are modalDraw false, modalUpdate true and modalTouch true: the menu keeps
            // drawing underneath, hidden by the child's full-screen background, while only the
            // child receives updates and touches.
            mMenuScene.setChildScene(mOptionScene, false, true, true);
            break;
        case enjoyit_button_about:
            if (mMenuScene.hasChildScene()) {
                mMenuScene.clearChildScene();
            }
            mMenuScene.setChildScene(mAboutScene, false, true, true);
            break;
        case enjoyit_button_help:
            if (mMenuScene.hasChildScene()) {
                mMenuScene.clearChildScene();
            }
            mMenuScene.setChildScene(mHelpScene, false, true, true);
            break;
        case enjoyit_button_more:
            // Hands off to the billing SDK's more-games screen; nothing in this activity changes.
            GameInterface.viewMoreGames(this);
            break;
        case enjoyit_button_quit:
            exitGame();
            break;
        case enjoyit_button_shop:
            // The shop button opens GameUtil's shop prompt rather than setting a child scene on
            // the menu.
            GameUtil.showPromptShop(this);
            break;
        case enjoyit_help_arrow_left:
            // Both arrows call the same toggle; with only two pictures, going forward or back
            // lands on the same picture.
            nextHelpPicture();
            break;
        case enjoyit_help_arrow_right:
            nextHelpPicture();
            break;
        case enjoyit_help_back_btn:
            mMenuScene.clearChildScene();
            break;
        case enjoyit_about_back_btn:
            mMenuScene.clearChildScene();
            break;
        case enjoyit_shop_bomb_tool_btn:
            buyBombs();
            break;
        case enjoyit_shop_delay_tool_btn:
            buyDelayTool();
            break;
        case enjoyit_shop_back_btn:
            mMenuScene.clearChildScene();
            break;
        case enjoyit_option_music_open_btn:
            // Both music buttons flip the same flag; updateMusicSoundBtn then swaps the visible
            // button, and playMusic applies the new flag to playback.
            GameUtil.toggleMusic(this);
            updateMusicSoundBtn();
            playMusic();
            break;
        case enjoyit_option_music_close_btn:
            GameUtil.toggleMusic(this);
            updateMusicSoundBtn();
            playMusic();
            break;
        case enjoyit_option_sound_open_btn:
            // Sound has no playback to start or stop here; flipping the flag and refreshing the
            // buttons is all that happens.
            GameUtil.toggleSound(this);
            updateMusicSoundBtn();
            break;
        case enjoyit_option_sound_close_btn:
            GameUtil.toggleSound(this);
            updateMusicSoundBtn();
            break;
        case enjoyit_option_back_btn:
            mMenuScene.clearChildScene();
            break;
        default:
            break;
        }
    }
    
    /**
     * Brings playback in line with the GameUtil music flag: plays when the flag is set and stops
     * when it is cleared.
     */
    private void playMusic() {
        if (GameUtil.isMusicEnable(this)) {
            EnjoyitMusicSetting.playMusic(this);
        } else {
            EnjoyitMusicSetting.stopMusic();
        }
    }
    
    /**
     * Delegates exit to the SDK's confirmation flow: the app exits through ApplicationUtil.exitApp
     * only when the player confirms, and cancelling leaves everything as it was.
     */
    private void exitGame() {
        // Captured because inside the anonymous callback, this refers to the callback rather than
        // to the activity.
        final MenuActivity activity = this;
        GameInterface.exit(this, new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {//如果用户选择确定退出，则会回调该方法
                ApplicationUtil.exitApp(activity);
            }
            @Override
            public void onCancelExit() {//如果用户选择取消退出，则会回调该方法。
            }
        });
    }

    private void buyBombs() {
        
    }
    
    private void buyDelayTool() {
        
    }
}
