/*
 * Combines per-frame draw and update with the z-order, alpha, flip and visibility properties that
 * every entity exposes.
 */
package df.util.engine.ddz2engine;

// 渲染实体: 绘制, 更新, zIndex, 透明度, 翻转, 可见
public interface DDZ2RenderEntity extends DDZ2RenderDraw, DDZ2RenderUpdate {
	public int getEntityZIndex();

	public void setEntityZIndex(int zIndex);

	// [0~255]
	public int getEntityAlpha();

	public void setEntityAlpha(int alpha);

	public boolean isEntityFlip();

	public void setEntityFlip(boolean isFlip);

	public boolean isEntityVisible();

	public void setEntityVisible(boolean isVisible);
}
