/*
 * Draws one of three kinds of content inside the sprite's layout box: a string wrapped into lines,
 * a number given as a string, or a number given as an int. Every constructor goes through
 * initContent, which keeps at most one content field set and picks a font resolver, falling back
 * to a shared default whose digit height becomes the text height. On each visible renderDraw, the
 * set content is drawn at an x from toLeftX, and the measured width is written back to
 * textRealWidth. As a result, alignment on a frame uses the width measured on the frame before.
 */
package df.util.engine.ddz2engine.widget.andeng;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.android.TextUtil;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.util.DDZ2Graphics;
import df.util.engine.ddz2engine.util.DDZ2Util;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import df.util.engine.ddz2engine.widget.DDZ2Text;

import java.util.List;
import java.util.Vector;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.IModifier;

public class DDZ2AndengText extends DDZ2AndengSprite implements DDZ2Text {
    public static final String TAG = Util.toTAG(DDZ2AndengText.class);
    /**
     * Shared by every instance that is given no font; its metrics are the same for every
     * character.
     */
    public static final DDZ2Text.ReturnFont theDefaultFontResolver = new DefaultFontResolver();

    protected DDZ2Text.ReturnContentStringText contentStringText;           //直接显示的文字
    protected DDZ2Text.ReturnContentNumberText contentNumberText;
    protected DDZ2Text.ReturnContentNumberValue contentNumberValue;
    protected DDZ2Text.ReturnFont drawFontResolver;

    protected DDZ2Text.AlignType textAlignType = DDZ2Text.AlignType.Left;   //默认左对齐
    /**
     * Starts as the box width, so Center or Right alignment gives a zero offset until the first
     * draw measures the text. For example, with width 200, (200 - 200) / 2 = 0.
     */
    protected int textRealWidth;
    /**
     * Replaced in initDefault by the font's digit height, so the initial box height only survives
     * if no resolver exists.
     */
    protected int textRealHeight;

    public DDZ2AndengText(DDZ2Game game, Enum spriteType, int zIndex, int leftX, int topY, int initWidth, int initHeight,
                          DDZ2Text.ReturnContent returnContent, DDZ2Text.ReturnFont returnFont, DDZ2Text.AlignType alignType) {
        super(game, spriteType, zIndex, leftX, topY, initWidth, initHeight, null);
        this.textRealWidth = initWidth;
        this.textRealHeight = initHeight;
        // Runs after both real sizes are seeded, because initDefault then overwrites
        // textRealHeight with the font height.
        this.initContent(returnContent, returnFont, alignType);
    }
    @Override
    public String toString() {
        return "DDZ2AndengText{" +
                "super=" + super.toString() +
                (contentStringText != null ? ", contentStringText=" + contentStringText : "") +
                (contentNumberText != null ? ", contentNumberText=" + contentNumberText : "") +
                (contentNumberValue != null ? ", contentNumberValue=" + contentNumberValue : "") +
                (drawFontResolver != null ? ", drawFontResolver=" + drawFontResolver : "") +
                '}';
    }

    public DDZ2AndengText(DDZ2Game game, DDZ2LayoutCsvLine cl) {
        // With null content, initContent logs an error and nothing is drawn until initContent is
        // called again with real content.
        this(game, null, cl.zIndex, cl.leftX, cl.topY, cl.width, cl.height, null, theDefaultFontResolver, DDZ2Text.AlignType.Left);
    }
    public DDZ2AndengText(DDZ2Game game, DDZ2LayoutCsvLine cl, DDZ2Text.ReturnContent returnContent, DDZ2Text.ReturnFont returnFont) {
        this(game, null, cl.zIndex, cl.leftX, cl.topY, cl.width, cl.height, returnContent, returnFont, DDZ2Text.AlignType.Left);
    }
    public DDZ2AndengText(DDZ2Game game, DDZ2LayoutCsvLine cl, DDZ2Text.ReturnContent returnContent, DDZ2Text.ReturnFont returnFont, DDZ2Text.AlignType alignType) {
        this(game, null, cl.zIndex, cl.leftX, cl.topY, cl.width, cl.height, returnContent, returnFont, alignType);
    }

    public void initContent(DDZ2Text.ReturnContent returnContent, DDZ2Text.ReturnFont returnFont) {
        this.initContent(returnContent, returnFont, DDZ2Text.AlignType.Left);
    }

    /**
     * All three fields are cleared first, so a repeated call switches the content kind instead of
     * leaving an older one that renderDraw would prefer. Null or an unknown type leaves none set
     * and only logs.
     */
    public void initContent(DDZ2Text.ReturnContent returnContent, DDZ2Text.ReturnFont returnFont, DDZ2Text.AlignType alignType) {
        this.contentStringText = null;
        this.contentNumberText = null;
        this.contentNumberValue = null;
        if (returnContent instanceof DDZ2Text.ReturnContentStringText) {
            this.contentStringText = (DDZ2Text.ReturnContentStringText) returnContent;
        } else if (returnContent instanceof DDZ2Text.ReturnContentNumberText) {
            this.contentNumberText = (DDZ2Text.ReturnContentNumberText) returnContent;
        } else if (returnContent instanceof DDZ2Text.ReturnContentNumberValue) {
            this.contentNumberValue = (DDZ2Text.ReturnContentNumberValue) returnContent;
        } else {
            LogUtil.e(TAG, "initContent, ", "illegal returnContent = ", returnContent);
        }
        this.drawFontResolver = returnFont;
        this.textAlignType = alignType;
        this.initDefault();
    }

    private void initDefault() {
        if (this.drawFontResolver == null) {
            this.drawFontResolver = theDefaultFontResolver;
        }
        if (this.drawFontResolver != null) {
            // Height is measured on the character '0' only; with the default resolver this sets
            // textRealHeight to 26.
            int charHeight = this.drawFontResolver.getFontHeight('0');
            this.setTextRealHeight(charHeight);     //这里偷懒了, Default的高度和宽度都是一样
        }
    }

    @Override
    public int getTextRealWidth() {
        return textRealWidth;
    }

    @Override
    public void setTextRealWidth(int textRealWidth) {
        this.textRealWidth = textRealWidth;
    }

    @Override
    public int getTextRealHeight() {
        return textRealHeight;
    }

    @Override
    public void setTextRealHeight(int textRealHeight) {
        this.textRealHeight = textRealHeight;
    }

    @Override
    public void renderDraw(float deltaSecond) {
        // When hidden, nothing is drawn and textRealWidth keeps its last measured value.
        if (isEntityVisible()) {
            if (contentStringText != null) {
                drawStringText();
            } else if (contentNumberText != null) {
                drawNumberText();
            } else if (contentNumberValue != null) {
                drawNumberValue();
            }
        }
    }

    @Override
    public void addShapeModifier(IModifier<IShape> pShapeModifier) {
        // Modifiers are not applied to text; the call only logs.
        LogUtil.exception(TAG, "addShapeModifier, ", "BUG: DDZ2AndengText not support modifier yet");
    }

    /**
     * Wraps the content into a temporary list using the given box and the font's '0' size. It
     * returns true when the wrap yields zero or one line.
     */
    public static boolean isShowInOneLine(DDZ2Text.ReturnContentStringText returnContent,
                                          DDZ2Text.TextReturnString fontDesc, int textWidth, int textHeight) {
        int fontWidth = fontDesc.getFontWidth('0');
        int fontHeight = fontDesc.getFontHeight('0');
        String content = returnContent.getString();
        List<String> stringList = new Vector<String>();
        TextUtil.fillTextLineAndReturnMaxWidth(stringList, content, textWidth, textHeight, fontWidth, fontHeight);
        return (stringList.size() <= 1);
    }

    private void drawStringText() {
        DDZ2Graphics g = game.getGraphics();
        // Every character is assumed to have the size of '0', so the wrapping treats the font as
        // fixed-width.
        int fontWidth = drawFontResolver.getFontWidth('0');
        int fontHeight = drawFontResolver.getFontHeight('0');
        int fontColor = drawFontResolver.getFontColor();
        String content = contentStringText.getString();
        int leftX = toLeftX();
        // Starts at the box top and is advanced by one font height before each line. With top 100
        // and height 26, lines get y values 126, 152 and so on.
        int bottomY = spriteTopY;
        List<String> stringList = new Vector<String>();
        // Wraps to the sprite box and returns the widest line width, which is used for the next
        // frame's alignment.
        int textWidth = TextUtil.fillTextLineAndReturnMaxWidth(stringList, content, spriteWidth, spriteHeight, fontWidth, fontHeight);
        for (int i = 0; i < stringList.size(); i++) {
            String string = stringList.get(i);
            bottomY += fontHeight;
            g.drawText(string, leftX, bottomY, fontHeight, fontColor);
        }
        this.textRealWidth = textWidth;
    }

    private void drawNumberText() {
        DDZ2Graphics g = game.getGraphics();
        String number = contentNumberText.getNumber();
        int leftX = toLeftX();
        // Numbers are centred vertically; string text instead stacks downward from the top.
        int topY = toCenterTopY();
        int textWidth = DDZ2Util.drawNumberAndReturnWidth(g, number, drawFontResolver, leftX, topY);
        this.textRealWidth = textWidth;
    }

    private void drawNumberValue() {
        DDZ2Graphics g = game.getGraphics();
        int number = contentNumberValue.getNumber();
        int leftX = toLeftX();
        int topY = toCenterTopY();
        int textWidth = DDZ2Util.drawNumberAndReturnWidth(g, number, drawFontResolver, leftX, topY);
        this.textRealWidth = textWidth;
    }

    /**
     * Left, or any value other than Center and Right, keeps spriteLeftX. For x 10, width 200 and
     * text 80, Center gives 10 + 60 = 70 and Right gives 10 + 120 = 130. A text wider than the box
     * gives a negative offset.
     */
    private int toLeftX() {
        int leftX = this.spriteLeftX;
        switch (this.textAlignType) {
            case Center:
                leftX += (this.spriteWidth - this.textRealWidth) / 2;
                break;
            case Right:
                leftX += (this.spriteWidth - this.textRealWidth);
                break;
        }
        return leftX;
    }

    private int toCenterTopY() {
        int topY = spriteTopY;
        int textHeight = this.getTextRealHeight();
        // Skips centring when either height is not positive. Otherwise, top 50, box 60 and text 26
        // give 50 + 30 - 13 = 67.
        if (textHeight > 0 && spriteHeight > 0) {
            topY = spriteTopY + spriteHeight / 2 - textHeight / 2;
        }
        return topY;
    }


    /**
     * Supplies no pixmap and a fixed 26 by 26 size for every character.
     */
    private static class DefaultFontResolver implements DDZ2Text.ReturnFont {

        @Override
        public int getFontColor() {
            return 0xFFFFFFFF;
        }

        @Override
        public DDZ2Pixmap getPixmap(char drawChar) {
            return null;
        }

        @Override
        public int getFontWidth(char drawChar) {
            return 26;
        }

        @Override
        public int getFontHeight(char drawChar) {
            return 26;
        }
    }

}
