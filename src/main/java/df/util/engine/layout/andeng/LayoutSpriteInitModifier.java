/*
 * Wraps a LayoutSpriteInitHandler as a zero-duration AndEngine shape modifier, so a sprite setup
 * step can sit inside a sequence, parallel or loop like any animation. The isInited flag makes
 * initSprite run only on the first update after each initialization, and onManagedInitialize
 * clears it so that a loop repeats the setup on every pass. The handler gets the captured sprite
 * and layout data, not the IShape being updated. clone shares those captured references and starts
 * uninitialized.
 */
package df.util.engine.layout.andeng;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.layout.LayoutCsvLine;
import df.util.type.CsvMatrix;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DurationShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;

public class LayoutSpriteInitModifier extends DurationShapeModifier {
	public static final String TAG = Util.toTAG(LayoutSpriteInitModifier.class);
	
	private boolean isInited;

	private final LayoutSpriteInitHandler initHandler;
	private final Object sprite;
	private final CsvMatrix csvMatrix;
	private final LayoutCsvLine csvLine;
	private final String[] argArray;

	public LayoutSpriteInitModifier(LayoutSpriteInitHandler initHandler, 
			Object sprite, CsvMatrix csvMatrix, LayoutCsvLine csvLine, String[] argArray) {
		super(LayoutModifierConfig.DURATION_SET_ONCE);
		this.isInited = false;
		this.initHandler = initHandler;
		this.csvMatrix = csvMatrix;
		this.csvLine = csvLine;
		this.sprite = sprite;
		this.argArray = argArray;
	}
	
	@Override
	public IModifier<IShape> clone() {
		return new LayoutSpriteInitModifier(initHandler, sprite, csvMatrix, csvLine, argArray);
	}


	@Override
	protected void onManagedInitialize(IShape pItem) {
		// 每次(重新)开始时都要初始化一次, 比如在循环中
		isInited = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IShape pItem) {
		if(!isInited) {
			isInited = true;
			if(LogUtil.isLogVerbose) {
				LogUtil.v(TAG, "onManagedUpdate, ");
			}
			initHandler.initSprite(sprite, csvMatrix, csvLine, argArray);
		}
	}

}
