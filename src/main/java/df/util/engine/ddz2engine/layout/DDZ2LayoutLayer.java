/*
 * Builds a screen layer from a layout CSV asset: each CSV row is sorted by the marker its group
 * string contains and becomes a sprite, frame animation, modifier-driven shape, text, button or
 * nested child layer, stored in that row's entity field. Once every row has its object, the whole
 * matrix is handed to an entity manager, which then receives the draw, update, touch, alpha and
 * move calls while the layer is visible. The static template helpers check a row's entity before
 * building, so the several rows that share a group cause only one build. Child layouts come from
 * the global layer resolver and are scaled or shifted into the box their row assigns; they are
 * either attached as a row entity or kept as popups.
 */
package df.util.engine.ddz2engine.layout;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2ActionHandler;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2RenderTouch;
import df.util.engine.ddz2engine.activity.DDZ2Layer;
import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.util.DDZ2EntityManager;
import df.util.engine.ddz2engine.util.DDZ2Input;
import df.util.engine.ddz2engine.util.DDZ2Util;
import df.util.engine.ddz2engine.widget.DDZ2Sprite;
import df.util.engine.ddz2engine.widget.andeng.DDZ2AndengAnimationSprite;
import df.util.engine.ddz2engine.widget.andeng.DDZ2AndengSprite;
import df.util.engine.ddz2engine.widget.andeng.DDZ2AndengText;
import df.util.engine.layout.LayoutUtil;
import df.util.engine.layout.andeng.LayoutModifierManager;
import df.util.type.CsvMatrix;
import df.util.type.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

/**
 * Layer whose whole content comes from one CSV file; geometry queries answer from the "/[self]/"
 * row, and changes of position, alpha and flip are passed on to the managed entities.
 */
public class DDZ2LayoutLayer extends DDZ2Layer implements DDZ2RenderTouch {

    public static final String TAG = Util.toTAG(DDZ2LayoutLayer.class);

    // ====================================================================
    // layout class
    // ====================================================================

    public interface LayerObjectResolver {
        /**
         * Used via DDZ2Util.theLayerObjectResolver for nested rows, popup rows and button popups;
         * callers log and go on when it returns null.
         */
        DDZ2LayoutLayer toLayerObject(DDZ2Game game, String layoutCsvFileName);
    }

    public interface LayerClassResolver {
        Class toLayerClass(String layerClassName);
    }

    // ====================================================================
    // member
    // ====================================================================

    protected DDZ2EntityManager entityManager = new DDZ2EntityManager();

    /**
     * Always ends in ".csv" after initLayout, even when the constructor got the bare name.
     */
    protected String layoutCsvFileName;
    /**
     * One object per CSV row; after initLayout each row's entity field holds what was built for
     * it, and this matrix is what the entity manager draws.
     */
    protected CsvMatrix<DDZ2LayoutCsvLine> layoutCsvMatrix;
    /**
     * Row with group "/[self]/" giving the layer's own box; when null, width and height fall back
     * to the screen base size and setEntityFlip refuses to mirror.
     */
    protected DDZ2LayoutCsvLine layoutSelfCsvLine;

    /**
     * Reported by renderEnd; nothing in this class sets it except setRenderEnd, so the layer never
     * ends by itself.
     */
    private boolean isRenderEnd = false;

    // ====================================================================
    // constructor
    // ====================================================================

    public DDZ2LayoutLayer(DDZ2Game game, String layoutCsvFileName) {
        // super must run first so the inherited game reference is set before initLayout builds
        // entities with it.
        super(game);
        // The whole layout is built inside the constructor, so a subclass override called from
        // here (initLayoutForSpecialLogicDuringConstruct) runs before that subclass's own field
        // initializers.
        initLayout(layoutCsvFileName);
    }

    // ====================================================================
    // layout
    // ====================================================================

    protected void initLayout(String csvFileName) {
        // Normalizes the name, e.g. "menu" becomes "menu.csv" while "menu.csv" stays as is; a null
        // name would throw a NullPointerException here.
        if (! csvFileName.endsWith(".csv")) {
            csvFileName = csvFileName + ".csv";
        }
        layoutCsvFileName = csvFileName;

        layoutCsvMatrix = new CsvMatrix<DDZ2LayoutCsvLine>(DDZ2LayoutCsvLine.class);
        layoutCsvMatrix.loadFromAssetsFile(LayoutUtil.toLayoutFilePathFromLayoutTexture(csvFileName));

        // Looked up before the row loop; the self row then also goes through the loop like any
        // other row.
        layoutSelfCsvLine = LayoutUtil.getCsvLineFromCacheByGroup(layoutCsvMatrix, "/[self]/");

        // Popup layers are gathered here rather than added at once, so they are registered with
        // the manager only after all row entities.
        List<DDZ2LayoutLayer> popupList = new ArrayList<DDZ2LayoutLayer>();
        for (DDZ2LayoutCsvLine cl : layoutCsvMatrix.getCsvLineList()) {

            // Each group is tested with contains against the markers in this fixed order and only
            // the first match is handled, so a group that contains two markers is built by the
            // earlier branch.
            if (cl.group.contains(DDZ2LayoutCsvLine.META_ANIM_LOOP_1)) {
                // Called once per row of an animation group; only the first call builds, because
                // the helper stops as soon as the group's last row has an entity.
                initLayoutTemplateForAnimation(game, layoutCsvMatrix, cl, false);
            } else if (cl.group.contains(DDZ2LayoutCsvLine.META_ANIM_LOOP_N)) {
                initLayoutTemplateForAnimation(game, layoutCsvMatrix, cl, true);
            } else if (cl.group.contains(DDZ2LayoutCsvLine.META_MODIFIER_LOGIC)) {
                // The prefix before the marker is joined again with both the logic and the shape
                // marker, so a logic row and its shape rows reach the same build.
                String groupPrefix = StringUtil.getLastPrefix(cl.group, DDZ2LayoutCsvLine.META_MODIFIER_LOGIC);
                initLayoutTemplateForModifierAndShape(game, layoutCsvMatrix, cl, groupPrefix);
            } else if (cl.group.contains(DDZ2LayoutCsvLine.META_MODIFIER_SHAPE)) {
                String groupPrefix = StringUtil.getLastPrefix(cl.group, DDZ2LayoutCsvLine.META_MODIFIER_SHAPE);
                initLayoutTemplateForModifierAndShape(game, layoutCsvMatrix, cl, groupPrefix);
            } else if (cl.group.contains(DDZ2LayoutCsvLine.META_LAYOUT)) {
                // The texture column of a layout row names the child layout, not an image.
                String childLayoutCsvFileName = cl.texture + ".csv";
                // true makes the child layer this row's entity, so it is drawn and touched as part
                // of the matrix.
                initLayoutTemplateForLayoutLayer(game, layoutCsvMatrix, cl, childLayoutCsvFileName, true);
            } else if (cl.group.contains(DDZ2LayoutCsvLine.META_LAYOUT_POPUP)) {
                String childLayoutCsvFileName = cl.texture + ".csv";
                // false leaves the row without an entity; the returned layer is null when the
                // resolver gave nothing or threw.
                DDZ2LayoutLayer popup = initLayoutTemplateForLayoutLayer(game, layoutCsvMatrix, cl, childLayoutCsvFileName, false);
                if (popup != null) {
                    popupList.add(popup);
                }
            } else if (cl.group.contains(DDZ2LayoutCsvLine.META_TEXT)) {
                StringUtil.getLastPrefix(cl.group, DDZ2LayoutCsvLine.META_TEXT);
                initLayouTemplateForText(game, layoutCsvMatrix, cl);
            } else if (cl.group.contains(DDZ2LayoutCsvLine.META_BUTTON)) {
                String groupPrefix = StringUtil.getLastPrefix(cl.group, DDZ2LayoutCsvLine.META_BUTTON);
                // Button rows and button popup-layout rows both go to the same helper with their
                // prefix, and the helper reuses an existing button sprite, so the order of these
                // rows does not matter.
                initLayoutTemplateForButton(game, layoutCsvMatrix, cl, groupPrefix, entityManager);
            } else if (cl.group.contains(DDZ2LayoutCsvLine.META_BUTTON_POPUP_LAYOUT)) {
                String groupPrefix = StringUtil.getLastPrefix(cl.group, DDZ2LayoutCsvLine.META_BUTTON_POPUP_LAYOUT);
                initLayoutTemplateForButton(game, layoutCsvMatrix, cl, groupPrefix, entityManager);
            } else {
                //
                // init entity
                //
                if (StringUtil.startWith(cl.group, DDZ2Config.theLayoutPrefixIgnoreArrayForGroup)) {
                    // Rows whose group starts with one of the configured ignore prefixes get no
                    // entity and are skipped for the rest of this pass.
                    LogUtil.v(TAG, "initLayout, ", "ignore, group = ", cl.group);
                    continue; // ignore and do not create
                } else {
                    // A plain sprite is made from the row's texture only when no entity is
                    // attached yet, so an entity set earlier is never replaced.
                    if (cl.entity == null) {
                        DDZ2AndengSprite sprite = new DDZ2AndengSprite(game, null, DDZ2Util.newPixmapFromAsset(cl.texture), cl, null);
                        cl.entity = sprite;
                    }
                }
            }
        }

        //
        // more modify
        //
        initLayoutForSpecialLogicDuringConstruct();

        //
        // add entity
        //
        entityManager.addEntity(layoutCsvMatrix);
        // Popups are added after the rows, in the order their rows appear in the CSV.
        for (DDZ2LayoutLayer popup : popupList) {
            entityManager.addPopup(popup);
        }

        //
        // post process
        //
        setEntityVisible(true);
    }

    /**
     * Hook that runs after every row has its entity but before the matrix is handed to the entity
     * manager; subclasses can adjust rows or entities here.
     */
    protected void initLayoutForSpecialLogicDuringConstruct() {
    }

    // ====================================================================
    // render
    // ====================================================================

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        entityManager.dispose();
    }

    @Override
    public void renderDraw(float deltaSecond) {
        // A hidden layer neither draws nor updates, so its animations and modifiers are not
        // advanced while hidden.
        if (isEntityVisible()) {
            entityManager.renderDraw(deltaSecond);
        }
    }

    @Override
    public void renderUpdate(float deltaSecond) {
        if (isEntityVisible()) {
            entityManager.renderUpdate(deltaSecond);
        }
    }

    @Override
    public boolean renderEnd(float deltaSecond) {
        return isRenderEnd;
    }

    @Override
    public boolean renderTouch(List<DDZ2Input.TouchEvent> touchList) {
        // A hidden layer returns false and so does not consume touches; otherwise the manager's
        // answer is returned.
        return (! isEntityVisible())
                ? false
                : entityManager.renderTouch(touchList);
    }

    public void setSelected(boolean selected) {

    }

    /**
     * Setting this to true makes renderEnd report the layer as finished on the next check.
     */
    public void setRenderEnd(boolean isRenderEnd) {
        this.isRenderEnd = isRenderEnd;
    }

    // ====================================================================
    // layer
    // ====================================================================

    @Override
    public int getEntityZIndex() {
        return super.getEntityZIndex();
    }

    @Override
    public void setEntityZIndex(int zIndex) {
        super.setEntityZIndex(zIndex);
    }

    @Override
    public int getEntityAlpha() {
        return super.getEntityAlpha();
    }

    @Override
    public void setEntityAlpha(int alpha) {
        super.setEntityAlpha(alpha);
        // Alpha is pushed to every managed entity as well, whereas z-index and visibility changes
        // stay on the layer itself.
        entityManager.setEntityAlpha(alpha);
    }

    @Override
    public boolean isEntityFlip() {
        return super.isEntityFlip();
    }

    @Override
    public void setEntityFlip(boolean isFlip) {
        // The flag is read before and after the super call so that mirroring happens only on a
        // real change; mirroring twice would put the sprites back where they were.
        boolean oldFlip = isEntityFlip();
        super.setEntityFlip(isFlip);
        boolean newFlip = isEntityFlip();
        if (oldFlip == newFlip) {
            LogUtil.d(TAG, "setEntityFlip, ", "flip not changed");
            return;
        }

        // The self row's sprite is the frame that children are mirrored inside, so without it no
        // position can be computed.
        if ((layoutSelfCsvLine == null) || (layoutSelfCsvLine.entity == null) || (! (layoutSelfCsvLine.entity instanceof DDZ2Sprite))) {
            LogUtil.exception(TAG, "setEntityFlip, ", "BUG: layout self csv line is null, flip not support");
            return;
        }
        DDZ2Sprite layerSprite = (DDZ2Sprite) layoutSelfCsvLine.entity;
        for (DDZ2LayoutCsvLine cl : layoutCsvMatrix.getCsvLineList()) {
            // The self row is skipped so the frame keeps its place while the others are mirrored
            // inside it.
            if ((cl == layoutSelfCsvLine) || (cl.entity == null)) {
                continue;
            }
            // Every other entity gets the new flip flag; only sprites are also moved.
            cl.entity.setEntityFlip(newFlip);

            if (cl.entity instanceof DDZ2Sprite) {
                DDZ2Sprite sprite = (DDZ2Sprite) cl.entity;

                int layerLeftX = layerSprite.getSpriteLeftX();
                int layerWidth = layerSprite.getSpriteWidth();
                int layerRightX = layerLeftX + layerWidth;

                int spriteLeftX = sprite.getSpriteLeftX();
                int spriteWidth = sprite.getSpriteWidth();
                int spriteRightX = spriteLeftX + spriteWidth;

                // Mirrors the gap to the right edge onto the left edge: layer left 100, width 400
                // (right 500); sprite left 150, width 50 (right 200); offset 300 gives new left
                // 400, so the sprite moves from 50 px inside the left edge to 50 px inside the
                // right edge.
                int spriteRightOffset = layerRightX - spriteRightX;
                int leftX = layerLeftX + spriteRightOffset;
                sprite.setSpriteLeftX(leftX);
            }
        }
    }

    @Override
    public boolean isEntityVisible() {
        return super.isEntityVisible();
    }

    @Override
    public void setEntityVisible(boolean isVisible) {
        super.setEntityVisible(isVisible);
    }

    // ====================================================================
    // getter, setter
    // ====================================================================

    public DDZ2EntityManager getEntityManager() {
        return entityManager;
    }

    public CsvMatrix<DDZ2LayoutCsvLine> getLayoutCsvMatrix() {
        return layoutCsvMatrix;
    }

    public DDZ2LayoutCsvLine getLayoutSelfCsvLine() {
        return layoutSelfCsvLine;
    }

    // ====================================================================
    // in-action
    // ====================================================================

    public void sortZIndexForEntity() {
        entityManager.sortEntityZIndex();
    }

    public void scaleAndMoveLeftX(float scaleX, int assignedLeftX, int assignedWidth) {
        entityManager.scaleAndMoveEntityLeftX(scaleX, assignedLeftX, assignedWidth);
        // Records the new left edge so that a later setLayerLeftX moves entities by the difference
        // from this value.
        layoutLeftX = assignedLeftX;
    }

    public void scaleAndMoveTopY(float scaleY, int assignedTopY, int assignedHeight) {
        entityManager.scaleAndMoveEntityTopY(scaleY, assignedTopY, assignedHeight);
        layoutTopY = assignedTopY;
    }

    @Override
    public int getLayerLeftX() {
        return layoutLeftX;
    }

    @Override
    public void setLayerLeftX(int leftX) {
        // Moves by the difference only, e.g. from 100 to 160 shifts every entity by 60; this
        // relies on layoutLeftX matching where the entities are now.
        int moveX = leftX - layoutLeftX;
        entityManager.moveEntityLeftX(moveX);
        layoutLeftX = leftX;
    }

    @Override
    public int getLayerRightX() {
        return super.getLayerRightX();
    }
    @Override
    public int getLayerCenterX() {
        return super.getLayerCenterX();
    }

    @Override
    public int getLayerTopY() {
        return layoutTopY;
    }

    @Override
    public void setLayerTopY(int topY) {
        // Same relative move as setLayerLeftX, on the vertical axis.
        int moveY = topY - layoutTopY;
        entityManager.moveEntityTopY(moveY);
        layoutTopY = topY;
    }

    @Override
    public int getLayerBottomY() {
        return super.getLayerBottomY();
    }

    @Override
    public int getLayerCenterY() {
        return super.getLayerCenterY();
    }

    @Override
    public int getLayerWidth() {
        // The width from the self row is what initLayoutTemplateForLayoutLayer compares with a
        // parent row's width to decide on scaling.
        return layoutSelfCsvLine != null
                ? layoutSelfCsvLine.width
                : DDZ2Config.SCREEN_BASE_WIDTH;
    }

    @Override
    public int getLayerHeight() {
        return layoutSelfCsvLine != null
                ? layoutSelfCsvLine.height
                : DDZ2Config.SCREEN_BASE_HEIGHT;
    }

    // ====================================================================
    // util - template
    // ====================================================================

    // ====================================================================
    // util - template - modifier
    // ====================================================================

    protected static void initLayoutTemplateForModifierAndShape(DDZ2Game game, CsvMatrix<DDZ2LayoutCsvLine> cm, DDZ2LayoutCsvLine cl, String groupPrefix) {
        String gpModifier;
        DDZ2LayoutCsvLine clModifier;
        String gpShape;
        List<DDZ2LayoutCsvLine> clShapeList;

        if (LogUtil.isLogVerbose) {
            LogUtil.v(TAG, "initLayoutTemplateForModifierAndShape, ", "groupPrefix = ", groupPrefix);
        }

        gpModifier = groupPrefix + DDZ2LayoutCsvLine.META_MODIFIER_LOGIC;
        // One logic row per prefix, shared by all shape rows of that prefix; it may be null, and
        // that null is passed to the modifier factory.
        clModifier = LayoutUtil.getCsvLineFromCacheByGroup(cm, gpModifier);

        gpShape = groupPrefix + DDZ2LayoutCsvLine.META_MODIFIER_SHAPE;
        clShapeList = DDZ2Util.getLayoutCsvLineListByGroup(cm, gpShape);
        // Each shape row gets its own sprite and modifier; this helper runs once for the logic row
        // and once per shape row, and the entity and modifier checks keep repeat calls from
        // stacking modifiers.
        for (DDZ2LayoutCsvLine clShape : clShapeList) {
            if (clShape.entity == null) {
                DDZ2AndengSprite sprite = new DDZ2AndengSprite(game, null, DDZ2Util.newPixmapFromAsset(clShape.texture), clShape, null);
                clShape.entity = sprite;
                IShapeModifier modifier = createAndAddModifier(sprite, cm, clShape, clModifier);
                LogUtil.v(TAG, "initLayoutTemplateForModifierAndShape, ", "entity = ", sprite, ", modifier = ", modifier);
            } else {
                // A shape row that already has an entity must hold a DDZ2AndengSprite, or this
                // cast throws ClassCastException.
                DDZ2AndengSprite sprite = (DDZ2AndengSprite) clShape.entity;
                if (! sprite.isHasShapeModifier()) {
                    IShapeModifier modifier = createAndAddModifier(sprite, cm, clShape, clModifier);
                    LogUtil.v(TAG, "initLayoutTemplateForModifierAndShape, ", "entity existed, entity = ", sprite, ", modifier = ", modifier);
                }
            }
        }
    }

    private static IShapeModifier createAndAddModifier(DDZ2AndengSprite sprite, CsvMatrix<DDZ2LayoutCsvLine> cm, DDZ2LayoutCsvLine clModifierShape, DDZ2LayoutCsvLine clModifierLogic) {
        // A new modifier manager is made for each call; the sprite, matrix and both rows are its
        // inputs.
        LayoutModifierManager mm = new LayoutModifierManager();
        IShapeModifier modifier = mm.createModifier(sprite, cm, clModifierShape, clModifierLogic);
        // When no modifier is made, the sprite keeps none, and a later call for the same prefix
        // will try again because isHasShapeModifier is still false.
        if (modifier != null) {
            sprite.addShapeModifier(modifier);
        }
        return modifier;
    }

    // ====================================================================
    // util - template - animation
    // ====================================================================

    protected static void initLayoutTemplateForAnimation(DDZ2Game game, CsvMatrix<DDZ2LayoutCsvLine> cm, DDZ2LayoutCsvLine cl, boolean isLooping) {
        String group;
        List<DDZ2LayoutCsvLine> clAnimShapeList;

        group = cl.group;
        if (LogUtil.isLogVerbose) {
            LogUtil.v(TAG, "initLayoutTemplateForAnimation, ", "group = ", group);
        }

        // Every row in the same group is one frame of the animation.
        clAnimShapeList = DDZ2Util.getLayoutCsvLineListByGroup(cm, group);
        if (clAnimShapeList.size() <= 0) {
            LogUtil.exception(TAG, "initLayoutTemplateForAnimation, ", "BUG: anim shape list is null");
            return;
        }
        // The last row holds the animation sprite, and its entity serves as the "already built"
        // marker for the other rows of the group.
        DDZ2LayoutCsvLine clAnimShape = clAnimShapeList.get(clAnimShapeList.size() - 1);

        if (clAnimShape.entity != null) {
            return;
        }

        // frames are taken in reverse order of the csv lines
        String[] imgArray = new String[clAnimShapeList.size()];
        int[] leftXArray = new int[clAnimShapeList.size()];
        int[] topYArray = new int[clAnimShapeList.size()];
        int[] widthArray = new int[clAnimShapeList.size()];
        int[] heightArray = new int[clAnimShapeList.size()];
        for (int i = 0; i < clAnimShapeList.size(); ++i) {
            // Reverses the row order, e.g. with 3 rows frame 0 comes from row 2 and frame 2 from
            // row 0.
            int index = clAnimShapeList.size() - 1 - i;
            DDZ2LayoutCsvLine clShape = clAnimShapeList.get(index);
            imgArray[i] = clShape.texture;
            leftXArray[i] = clShape.leftX;
            topYArray[i] = clShape.topY;
            widthArray[i] = clShape.width;
            heightArray[i] = clShape.height;
        }

        // Position and z-index come from the last row, while each frame keeps its own box from the
        // arrays.
        DDZ2AndengAnimationSprite sprite = DDZ2Util.newAnimSprite(
                game,
                null,
                clAnimShape.zIndex,
                clAnimShape.leftX,
                clAnimShape.topY,
                DDZ2AndengAnimationSprite.UPDATE_MILLIS,
                imgArray,
                leftXArray,
                topYArray,
                widthArray,
                heightArray,
                0);
        sprite.setLooping(isLooping);
        // The sprite hides itself once the animation is over.
        sprite.setHideAfterAnimEnd(true);
        LogUtil.v(TAG, "initLayoutTemplateForAnimation, ", "entity = ", sprite);
        clAnimShape.entity = sprite;
    }

    // ====================================================================
    // util - template - layout
    // ====================================================================

    protected static DDZ2LayoutLayer initLayoutTemplateForLayoutLayer(DDZ2Game game, CsvMatrix<DDZ2LayoutCsvLine> cm, DDZ2LayoutCsvLine cl, String childLayoutCsvFileName, boolean asCsvLineEntity) {
        if (LogUtil.isLogVerbose) {
            LogUtil.v(TAG, "initLayoutTemplateForLayoutLayer, ", "childLayoutCsvFileName = ", childLayoutCsvFileName, ", cl = ", cl);
        }
        DDZ2LayoutLayer layer = null;
        try {
            // Anything thrown from here to the end of the block is caught below and logged.
            layer = DDZ2Util.theLayerObjectResolver.toLayerObject(game, childLayoutCsvFileName);
            if (layer == null) {
                LogUtil.exception(TAG, "initLayoutTemplateForLayoutLayer, ", "layer is null");
            } else {
                // The child layer takes its z-index from the row that places it.
                layer.setEntityZIndex(cl.zIndex);

                int layoutWidth = layer.getLayerWidth();
                int assignedWidth = cl.width;

                int layoutHeight = layer.getLayerHeight();
                int assignedHeight = cl.height;

                if (layoutWidth != assignedWidth) {
                    // Example: child layout 800 wide placed in a 400-wide row gives scaleX 0.5,
                    // then the entities are scaled and moved to the row's leftX; a child width of
                    // 0 gives an infinite factor rather than an exception.
                    float scaleX = assignedWidth * 1.0f / layoutWidth;
                    LogUtil.v(TAG, "initLayoutTemplateForLayoutLayer, ", "layoutWidth = ", layoutWidth, ", assignedWidth = ", assignedWidth, ", scaleX = ", scaleX);
                    layer.scaleAndMoveLeftX(scaleX, cl.leftX, cl.width);
                } else {
                    // Same width: the layer is only moved by the difference to the row's leftX.
                    layer.setLayerLeftX(cl.leftX);
                }

                if (layoutHeight != assignedHeight) {
                    float scaleY = assignedHeight * 1.0f / layoutHeight;
                    LogUtil.v(TAG, "initLayoutTemplateForLayoutLayer, ", "layoutHeight = ", layoutHeight, ", assignedHeight = ", assignedHeight, ", scaleY = ", scaleY);
                    layer.scaleAndMoveTopY(scaleY, cl.topY, cl.height);
                } else {
                    layer.setLayerTopY(cl.topY);
                }

                // Only inline child layers become the row entity; popups are returned and added to
                // the manager by the caller.
                if (asCsvLineEntity) {
                    cl.entity = layer;
                    LogUtil.v(TAG, "initLayoutTemplateForLayoutLayer, ", "entity = ", layer);
                } else {
                    LogUtil.v(TAG, "initLayoutTemplateForLayoutLayer, ", "not set as csvLine entity");
                }
            }
        } catch (Exception e) {
            // After a failure the layer returned may be null or only partly placed, depending on
            // where the exception arose.
            LogUtil.e(TAG, "initLayoutTemplateForLayoutLayer, ", "failure", e);
        }

        return layer;
    }

    // ====================================================================
    // util - template - text
    // ====================================================================

    protected static DDZ2AndengText initLayouTemplateForText(DDZ2Game game, CsvMatrix<DDZ2LayoutCsvLine> cm, DDZ2LayoutCsvLine cl) {
        if (LogUtil.isLogVerbose) {
            LogUtil.v(TAG, "initLayouTemplateForText, ", "cl = ", cl);
        }
        DDZ2AndengText text;
        // Returns null when the row already had an entity, so the return value cannot be used to
        // get an existing text object.
        if (cl.entity == null) {
            text = new DDZ2AndengText(game, cl);
            cl.entity = text;
            LogUtil.v(TAG, "initLayouTemplateForText, ", "entity = ", text);
        } else {
            text = null;
        }
        return text;
    }

    // ====================================================================
    // util - template - button
    // ====================================================================

    protected static void initLayoutTemplateForButton(DDZ2Game game, CsvMatrix<DDZ2LayoutCsvLine> cm, DDZ2LayoutCsvLine cl, String groupPrefix, DDZ2EntityManager em) {
        // The popup is wired only when a button sprite was obtained; a null button leaves the
        // popup row unused.
        DDZ2AndengSprite button = initLayouTemplateForButtonObject(game, cm, cl, groupPrefix);
        if (button != null) {
            initLayouTemplateForButtonPopupLayout(game, cm, cl, groupPrefix,  button, em);
        }
    }

    protected static DDZ2AndengSprite initLayouTemplateForButtonObject(DDZ2Game game, CsvMatrix<DDZ2LayoutCsvLine> cm, DDZ2LayoutCsvLine cl, String groupPrefix) {
        if (LogUtil.isLogVerbose) {
            LogUtil.v(TAG, "initLayouTemplateForButtonObject, ", "groupPrefix = ", groupPrefix, ", cl = ", cl);
        }
        String gpButton = groupPrefix + DDZ2LayoutCsvLine.META_BUTTON;
        // All rows of the button group, whose order in this list decides which row plays which
        // role.
        List<DDZ2LayoutCsvLine> clButtonList = DDZ2Util.getLayoutCsvLineListByGroup(cm, gpButton);
        DDZ2LayoutCsvLine clButtonFg;
        DDZ2LayoutCsvLine clButtonBgUp;
        DDZ2LayoutCsvLine clButtonBgDown;
        // 1 row is the up background; 2 rows are up and down backgrounds; 3 or more are
        // foreground, up and down, with the rest ignored; 0 rows leaves all null.
        if (clButtonList.size() == 1) { // only background up shape
            clButtonFg = null;
            clButtonBgUp = (clButtonList.size() > 0) ? clButtonList.get(0) : null;
            clButtonBgDown = null;
        } else if (clButtonList.size() == 2) { // image for background up and down
            clButtonFg = null;
            clButtonBgUp = (clButtonList.size() > 0) ? clButtonList.get(0) : null;
            clButtonBgDown = (clButtonList.size() > 1) ? clButtonList.get(1) : null;
        } else if (clButtonList.size() >= 3) { // foreground, background up and background down shape
            clButtonFg = (clButtonList.size() > 0) ? clButtonList.get(0) : null;
            clButtonBgUp = (clButtonList.size() > 1) ? clButtonList.get(1) : null;
            clButtonBgDown = (clButtonList.size() > 2) ? clButtonList.get(2) : null;
        } else {
            clButtonFg = null;
            clButtonBgUp = null;
            clButtonBgDown = null;
        }

        String textureFg = (clButtonFg != null) ? clButtonFg.texture : null;
        String textureBgUp = (clButtonBgUp != null) ? clButtonBgUp.texture : null;
        String textureBgDown = (clButtonBgDown != null) ? clButtonBgDown.texture : null;

        DDZ2AndengSprite sprite;
        // Precedence is foreground, then up background, then down background; the first present
        // row holds the button sprite.
        if (clButtonFg != null) {
            int leftX = clButtonFg.leftX;
            int topY = clButtonFg.topY;
            int width = clButtonFg.width;
            int height = clButtonFg.height;
            // With a background present, the button box comes from the up-background row, while
            // the z-index still comes from the foreground row.
            if (clButtonBgUp != null) {
                leftX = clButtonBgUp.leftX; // use background image
                topY = clButtonBgUp.topY;
                width = clButtonBgUp.width;
                height = clButtonBgUp.height;
            }
            if (clButtonFg.entity == null) {
                sprite = DDZ2Util.newButtonFgBg2(game, null, clButtonFg.zIndex, leftX, topY, width, height,
                        textureFg, textureBgUp, textureBgDown, null);
                clButtonFg.entity = sprite;
                LogUtil.v(TAG, "initLayouTemplateForButtonObject, ", "entity = ", sprite);
                return sprite; // use fg cl
            } else if (clButtonFg.entity instanceof DDZ2AndengSprite) {
                return (DDZ2AndengSprite) clButtonFg.entity;
            } else {
                return null;
            }
        } else if (clButtonBgUp != null) {
            if (clButtonBgUp.entity == null) {
                sprite = DDZ2Util.newButtonBg2(game, null, clButtonBgUp, textureBgUp, textureBgDown, null);
                clButtonBgUp.entity = sprite;
                LogUtil.v(TAG, "initLayouTemplateForButtonObject, ", "entity = ", sprite);
                return sprite; // use bg up cl
            } else if (clButtonBgUp.entity instanceof DDZ2AndengSprite) {
                return (DDZ2AndengSprite) clButtonBgUp.entity;
            } else {
                return null;
            }
        } else if (clButtonBgDown != null) {
            if (clButtonBgDown.entity == null) {
                sprite = DDZ2Util.newButtonBg1(game, null, clButtonBgDown,  null, null);
                clButtonBgDown.entity = sprite;
                LogUtil.v(TAG, "initLayouTemplateForButtonObject, ", "entity = ", sprite);
                return sprite; // use bg down cl
            } else if (clButtonBgDown.entity instanceof DDZ2AndengSprite) {
                return (DDZ2AndengSprite) clButtonBgDown.entity;
            } else {
                return null;
            }
        } else {
            // Reached only when the group has no rows at all.
            LogUtil.exception(TAG, "initLayouTemplateForButtonObject, ", "BUG: all button child is null, groupPrefix = ", groupPrefix, ", cl = ", cl);
        }
        return null;
    }

    protected static void initLayouTemplateForButtonPopupLayout(final DDZ2Game game, final CsvMatrix<DDZ2LayoutCsvLine> cm, DDZ2LayoutCsvLine cl, String groupPrefix, DDZ2AndengSprite button, final DDZ2EntityManager em) {
        if (LogUtil.isLogVerbose) {
            LogUtil.v(TAG, "initLayouTemplateForButtonPopupLayout, ", "groupPrefix = ", groupPrefix, ", cl = ", cl);
        }
        String gpButtonPopupLayout;
        final DDZ2LayoutCsvLine clButtonPopupLayout;

        gpButtonPopupLayout = groupPrefix + DDZ2LayoutCsvLine.META_BUTTON_POPUP_LAYOUT;
        // The popup row is found by prefix plus marker; its texture column names the popup layout.
        clButtonPopupLayout = LayoutUtil.getCsvLineFromCacheByGroup(cm, gpButtonPopupLayout);
        if (clButtonPopupLayout == null) {
            LogUtil.v(TAG, "initLayouTemplateForButtonPopupLayout, ", "not define button popup layout");
        } else if (button.getButtonListener() != null) {
            LogUtil.v(TAG, "initLayouTemplateForButtonPopupLayout, ", "button listener existed");
        } else {
            final String childLayoutCsvFileName = clButtonPopupLayout.texture + ".csv";
            button.setButtonListener(new DDZ2ActionHandler() {
                @Override
                public void performAction() {
                    LogUtil.v(TAG, "initLayouTemplateForButtonPopupLayout, ", "click");
                    // The layer is resolved again on every click rather than kept in this
                    // listener.
                    DDZ2LayoutLayer layer = DDZ2Util.theLayerObjectResolver.toLayerObject(game, childLayoutCsvFileName);
                    if (layer == null) {
                        LogUtil.exception(TAG, "initLayouTemplateForButtonPopupLayout, ", "BUG: layer is null, layout = ", childLayoutCsvFileName);
                    } else {
                        LogUtil.d(TAG, "initLayouTemplateForButtonPopupLayout, ", "click, show popup, layout = ", childLayoutCsvFileName);
                        try {
                            // em is the manager of the layer being built, so the popup is shown in
                            // that layer; failures are logged and the click is otherwise ignored.
                            em.addPopupAtScreenCenter(layer);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "initLayouTemplateForButtonPopupLayout, ", e);
                        }
                    }
                }
            });
        }
    }

}
