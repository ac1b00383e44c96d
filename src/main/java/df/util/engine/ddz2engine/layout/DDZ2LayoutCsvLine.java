/*
 * One parsed layout CSV row, bound to the render entity it describes. It also holds the meta-tag
 * strings and rectangle helpers derived from leftX, topY, width and height.
 */
package df.util.engine.ddz2engine.layout;

import df.util.engine.ddz2engine.DDZ2RenderEntity;
import df.util.engine.layout.LayoutCsvLine;

public class DDZ2LayoutCsvLine extends LayoutCsvLine {
	//一个在CSV文件中的 renderText 描述一行，对应于一个渲染实体
	public DDZ2RenderEntity entity;
	
	public static final String META_LAYOUT = "/[layout]/";
	public static final String META_LAYOUT_POPUP = "/[layout_popup]/";
	public static final String META_BUTTON = "/[button]/";
	public static final String META_BUTTON_POPUP_LAYOUT = "/[button_popup_layout]/";
	public static final String META_TEXT = "/[text]/";
	public static final String META_MODIFIER_SHAPE = "/[modifier_shape]/";
	public static final String META_MODIFIER_LOGIC = "/[modifier_logic]/";
	public static final String META_ANIM_LOOP_1 = "/[anim_loop_1]/";
	public static final String META_ANIM_LOOP_N = "/[anim_loop_n]/";
	
	public int rightX() {
		return leftX + width;
	}
	public int bottomY() {
		return topY + height;
	}
	//检测用户点击是否位于当前图层矩形中
	public boolean isInRange(final int x, final int y) {
		// All four bounds are exclusive. With leftX 10 and width 100, the x test passes only for
		// 11 to 109, so a touch exactly on a border misses.
		return ((x > leftX) && (x < rightX()) &&
				(y < bottomY()) && (y > topY));
	}
}
