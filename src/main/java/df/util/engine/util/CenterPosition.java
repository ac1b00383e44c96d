/*
 * A mutable pair of integer center coordinates.
 */
package df.util.engine.util;

// 中心点坐标 (如滚动卡片的槽位)
public class CenterPosition {
	public int centerX;
	public int centerY;

	public CenterPosition(int centerX, int centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}
}
