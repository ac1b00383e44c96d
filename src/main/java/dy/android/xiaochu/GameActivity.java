/*
 * Android game screen built on AndEngine. The base activity calls onLoadEngine, onLoadResources
 * and onLoadScene in that order: they create a portrait 320x480 camera, load one texture and
 * sprite per EElementIndex entry plus a font, and lay the sprites and two count texts out in a
 * two-layer scene. Releasing a finger on the bomb or delay button passes a positive current count
 * to GameUtil's decrement, the shop button opens GameUtil's shop prompt, and
 * updateBombDelayToolsNumber writes both counts beside their buttons.
 */
package dy.android.xiaochu;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game screen: the bomb and delay tools with their counts, and the shop. Back returns to the menu.
 */
public class GameActivity extends BaseGameActivity implements Scene.IOnAreaTouchListener {
    /**
     * Ordinals are layer indices: background 0, buttons 1, and layer_game_max's ordinal, 2, is the
     * layer count given to Scene, so it must stay last.
     */
    static enum EGameLayerIndex { layer_game_bg, layer_game_button, layer_game_max, }

    /**
     * Each constant names an image under gfx/ and the width and height of the texture it is loaded
     * into; onLoadResources makes one sprite per constant.
     */
    static enum EElementIndex {
        enjoyit_game_bg("bground.png", 512, 1024),
        enjoyit_game_bomb_btn("enjoyit_shop_bomb_tool_btn.png", 256, 128),
        enjoyit_game_delay_btn("enjoyit_shop_delay_tool_btn.png", 256, 128),
        enjoyit_game_shop_btn("enjoyit_button_shop.png", 256, 256);

        final String asset;
        final int textureWidth, textureHeight;

        EElementIndex(String asset, int textureWidth, int textureHeight) {
            this.asset = asset;
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
        }
    }

    /**
     * Design resolution: FillResolutionPolicy stretches it to the screen, and every position in
     * onLoadScene is in these units.
     */
    private static final int CAMERA_WIDTH = 320;
    private static final int CAMERA_HEIGHT = 480;

    /**
     * Filled in onLoadResources; onLoadScene and onAreaTouched look sprites up here, so loading
     * must come before either runs.
     */
    private Map<EElementIndex, Sprite> mMapAllSprite = new HashMap<EElementIndex, Sprite>();
    private Font mFont;
    private ChangeableText mBombText;
    private ChangeableText mDelayText;

    @Override
    public Engine onLoadEngine() {
        Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera));
    }

    @Override
    public void onLoadResources() {
        // Must be set before createFromAsset so each asset name is read from the gfx/ folder.
        TextureRegionFactory.setAssetBasePath("gfx/");
        for (EElementIndex key : EElementIndex.values()) {
            Texture text = new Texture(key.textureWidth, key.textureHeight, GameUtil.TEXTURE_OPTION);
            // Each sprite starts at 0,0 with its image's size until onLoadScene places it.
            mMapAllSprite.put(key, new Sprite(0, 0, TextureRegionFactory.createFromAsset(text, this, key.asset, 0, 0)));
            mEngine.getTextureManager().loadTexture(text);
        }
        Texture fontTexture = new Texture(256, 256, GameUtil.TEXTURE_OPTION);
        // The font's texture goes to the texture manager and the font to the font manager before
        // any text uses mFont.
        mFont = new Font(fontTexture, Typeface.DEFAULT_BOLD, 32, true, Color.WHITE);
        mEngine.getTextureManager().loadTexture(fontTexture);
        mEngine.getFontManager().loadFont(mFont);
    }

    @Override
    public Scene onLoadScene() {
        Scene scene = new Scene(EGameLayerIndex.layer_game_max.ordinal());
        // The background sprite, stretched over the whole camera just below, covers the screen, so
        // no clear colour is needed.
        scene.setBackgroundEnabled(false);
        scene.setOnAreaTouchListener(this);

        Sprite bg = mMapAllSprite.get(EElementIndex.enjoyit_game_bg);
        bg.setWidth(CAMERA_WIDTH);
        bg.setHeight(CAMERA_HEIGHT);
        scene.getLayer(EGameLayerIndex.layer_game_bg.ordinal()).addEntity(bg);

        Sprite bomb = mMapAllSprite.get(EElementIndex.enjoyit_game_bomb_btn);
        bomb.setPosition(20, 150);
        Sprite delay = mMapAllSprite.get(EElementIndex.enjoyit_game_delay_btn);
        delay.setPosition(20, 250);
        Sprite shop = mMapAllSprite.get(EElementIndex.enjoyit_game_shop_btn);
        // Bottom-right corner with a 5-unit margin: a 100x100 image would give x = 320 - 100 - 5 =
        // 215 and y = 480 - 100 - 5 = 375.
        shop.setPosition(CAMERA_WIDTH - shop.getWidth() - 5, CAMERA_HEIGHT - shop.getHeight() - 5);
        // Each count text starts 10 units right of its button's right edge, level with its top;
        // the last argument caps it at 8 characters.
        mBombText = new ChangeableText(bomb.getX() + bomb.getWidth() + 10, bomb.getY(), mFont, "", 8);
        mDelayText = new ChangeableText(delay.getX() + delay.getWidth() + 10, delay.getY(), mFont, "", 8);
        // Only these three sprites become touch areas; touches on the background or texts never
        // reach onAreaTouched.
        for (Sprite sprite : new Sprite[] { bomb, delay, shop }) {
            scene.getLayer(EGameLayerIndex.layer_game_button.ordinal()).addEntity(sprite);
            scene.registerTouchArea(sprite);
        }
        scene.getLayer(EGameLayerIndex.layer_game_button.ordinal()).addEntity(mBombText);
        scene.getLayer(EGameLayerIndex.layer_game_button.ordinal()).addEntity(mDelayText);
        // Fills both texts with the current counts, so it must follow their creation.
        updateBombDelayToolsNumber();
        return scene;
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the finger lift acts; down and move events are still consumed by returning true.
        if (pSceneTouchEvent.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (pTouchArea.equals(mMapAllSprite.get(EElementIndex.enjoyit_game_bomb_btn))) {
            int count = GameUtil.readBombCount(this);
            if (count > 0) {
                // Only a positive count is passed on; with no tools left the tap does nothing.
                GameUtil.decBombCount(this, count);
            }
        } else if (pTouchArea.equals(mMapAllSprite.get(EElementIndex.enjoyit_game_delay_btn))) {
            int count = GameUtil.readDelayCount(this);
            if (count > 0) {
                GameUtil.decDelayCount(this, count);
            }
        } else if (pTouchArea.equals(mMapAllSprite.get(EElementIndex.enjoyit_game_shop_btn))) {
            GameUtil.showPromptShop(this);
        }
        return true;
    }

    /**
     * Reads both counts fresh from GameUtil each time and shows them as x followed by the number,
     * e.g. x3.
     */
    void updateBombDelayToolsNumber() {
        mBombText.setText("x" + GameUtil.readBombCount(this));
        mDelayText.setText("x" + GameUtil.readDelayCount(this));
    }
}
