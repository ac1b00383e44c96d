/*
 * Defines text sizing plus two font sources that report per-character width, height, colour and
 * image. TextReturnString gives every character the same fixed size and no image. TextReturnPixmap
 * loads three strip images up front. It then cuts one character region out of a strip on first
 * request, trying the number, token and unit character maps in that order, and caches the region
 * per character.
 */
package df.util.engine.ddz2engine.widget;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.engine.ddz2engine.util.DDZ2Util;

import java.util.HashMap;
import java.util.Map;

// 允许使用者自行实现 DDZ2Text 以提供不同的渲染样式
public interface DDZ2Text {
	public int getTextRealWidth();
	public void setTextRealWidth(int textWidth);
	public int getTextRealHeight();
	public void setTextRealHeight(int textHeight);

	public static enum AlignType{
		Left,
		Center,
		Right,
	}

	/**
	 * A marker type grouping the three content shapes below.
	 */
	public static interface ReturnContent{
	}
	public static interface ReturnContentNumberValue extends ReturnContent{
		// number value
		public int getNumber();
	}
	public static interface ReturnContentStringText extends ReturnContent{
		// string
		public String getString();
	}

	/**
	 * Unlike ReturnContentNumberValue, the number arrives already formatted as a string.
	 */
	public static interface ReturnContentNumberText extends ReturnContent{
		// number string value
		public String getNumber();
	}


	public static interface ReturnFont {
		public int getFontWidth(char c);

		public int getFontHeight(char c);

		public int getFontColor();

		public DDZ2Pixmap getPixmap(char c);
	}


	public static class TextReturnString implements ReturnFont {
		public static final String TAG = Util.toTAG(TextReturnString.class);
		private int fontWidth;
		private int fontHeight;
		private int fontColor;

		public TextReturnString(int fontWidth, int fontHeight, int fontColor) {
			this.fontWidth = fontWidth;
			this.fontHeight = fontHeight;
			this.fontColor = fontColor;
		}

		// implement
		@Override
		public int getFontWidth(char c) {
			return fontWidth;
		}

		@Override
		public int getFontHeight(char c) {
			return fontHeight;
		}

		@Override
		public int getFontColor() {
			return fontColor;
		}

		@Override
		public DDZ2Pixmap getPixmap(char c) {
			// Never supplies an image, for any character.
			return null;
		}
	}


	public static class TextReturnPixmap implements ReturnFont {
		public static final String TAG = Util.toTAG(TextReturnPixmap.class);
		private DDZ2Pixmap pixmapNumber = null;
		private DDZ2Pixmap pixmapToken = null;
		private DDZ2Pixmap pixmapText = null;
		/**
		 * Overwritten by the constructor.
		 */
		private int fontColor = -1;
		/**
		 * Holds only regions cut by newCharPixmapForNumber, keyed by character; unknown characters
		 * are never stored.
		 */
		private Map<Character, DDZ2Pixmap> charToPixmapMap = new HashMap<Character, DDZ2Pixmap>();

		/**
		 * Disposes only the cached per-character regions. After clearing, getPixmap recreates them
		 * on demand from the strips.
		 */
		public void dispose() {
			for (DDZ2Pixmap pixmap : charToPixmapMap.values()) {
				pixmap.dispose();
			}
			charToPixmapMap.clear();
		}

		public TextReturnPixmap(String imgNumber, String imgToken, String imgText, int fontColor) {
			pixmapText = DDZ2Util.newPixmapFromAsset(imgText);
			pixmapToken = DDZ2Util.newPixmapFromAsset(imgToken);
			pixmapNumber = DDZ2Util.newPixmapFromAsset(imgNumber);
			this.fontColor = fontColor;
		}

		// implement
		@Override
		public int getFontWidth(char c) {
			// Unknown characters measure 0 wide and are logged, rather than failing.
			int width = 0;

			DDZ2Pixmap pixmap = getPixmap(c);
			if (pixmap != null) {
				width = pixmap.getRegionWidth();
			}
			else {
				LogUtil.exception(TAG, "getFontWidth, ", "BUG: pixmap is null, drawChar = ", c);
			}

			return width;
		}

		@Override
		public int getFontHeight(char c) {
			int height = 0;

			DDZ2Pixmap pixmap = getPixmap(c);
			if (pixmap != null) {
				height = pixmap.getRegionHeight();
			}
			else {
				LogUtil.exception(TAG, "getFontHeight, ", "BUG: pixmap is null, drawChar = ", c);
			}

			return height;
		}

		@Override
		public int getFontColor() {
			return fontColor;
		}

		@Override
		public DDZ2Pixmap getPixmap(char drawChar) {
			// The first map containing the character wins, so a character listed in both the
			// number and token maps is cut from the number strip.
			DDZ2Pixmap pixmap = charToPixmapMap.get(drawChar);
			if (pixmap == null) {
				// number
				pixmap = newCharPixmapForNumber(drawChar, DDZ2Config.theNumberTypeToCharMap, pixmapNumber);
				if (pixmap == null) {
					// token
					pixmap = newCharPixmapForNumber(drawChar, DDZ2Config.theTokenTypeToCharMap, pixmapToken);
					if (pixmap == null) {
						// unit
						pixmap = newCharPixmapForNumber(drawChar, DDZ2Config.theUnitTypeToCharMap, pixmapText);
						if (pixmap == null) {
							LogUtil.exception(TAG, "getPixmap, ", "BUG: illegal drawChar = ", drawChar);
						}
					}
				}
			}
			return pixmap;
		}

		// 从整行图片中切出字符对应的区域并缓存
		private DDZ2Pixmap newCharPixmapForNumber(char drawChar, Map<? extends Enum, Character> typeEnumToCharMap, DDZ2Pixmap largePixmap) {
			DDZ2Pixmap smallPixmap;

			for (Enum typeEnum : typeEnumToCharMap.keySet()) {
				// The Character is unboxed to an int so it can be compared with the char.
				int typeChar = typeEnumToCharMap.get(typeEnum);
				if (drawChar == typeChar) {
					int typeIndex = typeEnum.ordinal();
					smallPixmap = DDZ2Util.newRegionPixmapOfOneRow(largePixmap, typeEnumToCharMap.size(), typeIndex);
					charToPixmapMap.put(drawChar, smallPixmap);
					return smallPixmap;
				}
			}

			// No match caches nothing, so later lookups of the same character repeat the scan.
			return null;
		}

	}

}
