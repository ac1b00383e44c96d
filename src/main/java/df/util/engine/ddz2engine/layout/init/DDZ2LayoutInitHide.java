/*
 * Handles the hide layout init command, which hides either the given sprite or a group of layout
 * lines chosen by a prefix. An empty prefix or the word self hides only the sprite passed in. Any
 * other prefix is looked up in the csv matrix through DDZ2Util, and the group is hidden only when
 * that lookup returns lines.
 */
package df.util.engine.ddz2engine.layout.init;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.DDZ2RenderEntity;
import df.util.engine.ddz2engine.layout.DDZ2LayoutCsvLine;
import df.util.engine.ddz2engine.util.DDZ2Util;
import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.LayoutSpriteInitHandler;
import df.util.type.ArrayUtil;
import df.util.type.CsvMatrix;
import df.util.type.StringUtil;

import java.util.List;

/**
 * hide(groupPrefix);
 */
public class DDZ2LayoutInitHide implements LayoutSpriteInitHandler {
	public static final String TAG = Util.toTAG(DDZ2LayoutInitHide.class);
	
	@Override
	public void initSprite(Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] argArray) { // [groupPrefix]
		// [init parameters]
		String groupPrefix = "";
		// Only the first argument is read; any further arguments are ignored.
		if (argArray.length > 0) {
			groupPrefix = argArray[0];
		}

		if (LogUtil.isLogVerbose) LogUtil.v(TAG, "initSprite, groupPrefix = ", groupPrefix);
		
		// [argument validity]
		if (StringUtil.empty(groupPrefix)) {
			((DDZ2RenderEntity) sprite).setEntityVisible(false); // hide me.
			return;
		}
		else {
			if (StringUtil.equals(groupPrefix, "self")) {
				((DDZ2RenderEntity) sprite).setEntityVisible(false); // hide me.
				return;
			}
		}
		
		// [hide layout]
		// [fetch csvLines]
		List<DDZ2LayoutCsvLine> csvLineList = DDZ2Util.getLayoutCsvLineListByGroupPrefix(csvMatrix, groupPrefix);
		// If the prefix matches no lines, the method logs through the exception channel and
		// returns without hiding anything.
		if (ArrayUtil.empty(csvLineList)) {
			LogUtil.exception(TAG, "initSprite, ", "BUG: csvLineList of groupPrefix is null");
			return;
		}
		if (LogUtil.isLogVerbose) LogUtil.v(TAG, "initSprite, ", "csvLineList = ", csvLineList);
		
		// [add modifier]
		DDZ2Util.makeLayoutHide(csvMatrix, groupPrefix);
	} /* initSprite() */
}
