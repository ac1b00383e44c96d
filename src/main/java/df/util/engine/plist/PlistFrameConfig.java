/*
 * One atlas frame. The path and name stay public fields, while the rectangle is set once in the
 * constructor and read through getters.
 */
package df.util.engine.plist;

// 图集 (plist) 中的一帧: 图集图片路径, 帧名, 帧在图集中的位置和尺寸
public class PlistFrameConfig {
	/**
	 * The atlas image path, already joined with the plist's directory by PlistManager.
	 */
	public String textureFilePathName;
	public String frameName;
	private int leftX;
	private int topY;
	private int width;
	private int height;

	public PlistFrameConfig(String textureFilePathName, String frameName, int leftX, int topY, int width, int height) {
		this.textureFilePathName = textureFilePathName;
		this.frameName = frameName;
		this.leftX = leftX;
		this.topY = topY;
		this.width = width;
		this.height = height;
	}

	public int getLeftX() {
		return leftX;
	}

	public int getTopY() {
		return topY;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
