/*
 * Holds the static registries that map a modifier name in layout text to the handler that builds
 * it, plus shared helpers that turn string arguments into ease functions and coordinates. The
 * static block fills the single and combo registries with built-in names. The init registry starts
 * empty. All three can be extended at runtime through the add methods. LayoutModifierManager reads
 * these maps directly for every parsed line, so a name must be registered before a layout that
 * uses it is built.
 */
package df.util.engine.layout.andeng;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.layout.LayoutCsvLine;
import df.util.engine.layout.andeng.modifier.LayoutAlphaModifier;
import df.util.engine.layout.andeng.modifier.LayoutDelayModifier;
import df.util.engine.layout.andeng.modifier.LayoutLoopShapeModifier;
import df.util.engine.layout.andeng.modifier.LayoutMoveXModifier;
import df.util.engine.layout.andeng.modifier.LayoutMoveYModifier;
import df.util.engine.layout.andeng.modifier.LayoutParallelShapeModifier;
import df.util.engine.layout.andeng.modifier.LayoutRotationAtModifier;
import df.util.engine.layout.andeng.modifier.LayoutRotationByModifier;
import df.util.engine.layout.andeng.modifier.LayoutRotationModifier;
import df.util.engine.layout.andeng.modifier.LayoutScaleAtModifier;
import df.util.engine.layout.andeng.modifier.LayoutScaleModifier;
import df.util.engine.layout.andeng.modifier.LayoutSequenceShapeModifier;
import df.util.type.NumberUtil;
import df.util.type.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.entity.shape.modifier.ease.EaseBackIn;
import org.anddev.andengine.entity.shape.modifier.ease.EaseBackInOut;
import org.anddev.andengine.entity.shape.modifier.ease.EaseBackOut;
import org.anddev.andengine.entity.shape.modifier.ease.EaseBounceIn;
import org.anddev.andengine.entity.shape.modifier.ease.EaseBounceInOut;
import org.anddev.andengine.entity.shape.modifier.ease.EaseBounceOut;
import org.anddev.andengine.entity.shape.modifier.ease.EaseLinear;
import org.anddev.andengine.entity.shape.modifier.ease.EaseStrongIn;
import org.anddev.andengine.entity.shape.modifier.ease.EaseStrongInOut;
import org.anddev.andengine.entity.shape.modifier.ease.EaseStrongOut;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public class LayoutModifierConfig {
	public static final String TAG = Util.toTAG(LayoutModifierConfig.class);
	/**
	 * Zero duration for modifiers that act once instead of animating over time, as
	 * LayoutSpriteInitModifier does.
	 */
	public static final float DURATION_SET_ONCE = 0f;
	/**
	 * Argument token that toArgLeftX and toArgTopY replace with the layout line's own coordinate.
	 */
	public static final String VAR_SELF = "self";

	/**
	 * Empty until addInitHandler is called; names here produce one-shot sprite setup steps rather
	 * than animations.
	 */
	protected static Map<String, LayoutSpriteInitHandler> theMapOfModifierNameToInitHandler = 
			new HashMap<String, LayoutSpriteInitHandler>();
	protected static Map<String, LayoutModifierSingleHandler> theMapOfModifierNameToSingleHandler = 
			new HashMap<String, LayoutModifierSingleHandler>();
	protected static Map<String, LayoutModifierComboHandler> theMapOfModifierNameToComboHandler;
	static {
		// Several names are aliases: "rot"/"rotate", "rot_by"/"rotate_by" and "rot_at"/"rotate_at"
		// each map to separate instances of the same handler class.
		theMapOfModifierNameToSingleHandler.put("rot", new LayoutRotationModifier());
		theMapOfModifierNameToSingleHandler.put("rotate", new LayoutRotationModifier());
		theMapOfModifierNameToSingleHandler.put("rot_by", new LayoutRotationByModifier());
		theMapOfModifierNameToSingleHandler.put("rotate_by", new LayoutRotationByModifier());
		theMapOfModifierNameToSingleHandler.put("rot_at", new LayoutRotationAtModifier());
		theMapOfModifierNameToSingleHandler.put("rotate_at", new LayoutRotationAtModifier());
		theMapOfModifierNameToSingleHandler.put("move_x", new LayoutMoveXModifier());
		theMapOfModifierNameToSingleHandler.put("move_y", new LayoutMoveYModifier());
		theMapOfModifierNameToSingleHandler.put("scale", new LayoutScaleModifier());
		theMapOfModifierNameToSingleHandler.put("scale_at", new LayoutScaleAtModifier());
		theMapOfModifierNameToSingleHandler.put("alpha", new LayoutAlphaModifier());
		theMapOfModifierNameToSingleHandler.put("delay", new LayoutDelayModifier());
		
		// Combo names receive the lines indented beneath them as children, in line order.
		theMapOfModifierNameToComboHandler = new HashMap<String, LayoutModifierComboHandler>();
		theMapOfModifierNameToComboHandler.put("loop", new LayoutLoopShapeModifier());
		theMapOfModifierNameToComboHandler.put("seq", new LayoutSequenceShapeModifier());
		theMapOfModifierNameToComboHandler.put("par", new LayoutParallelShapeModifier());
	}
	

	/**
	 * A name already present is logged and the existing handler is kept, so the first registration
	 * wins. The check covers only this map, so the same name can still be registered as a single
	 * or combo handler.
	 */
	public static void addInitHandler(String modName, LayoutSpriteInitHandler handler) {
		if(theMapOfModifierNameToInitHandler.containsKey(modName)) {
			LogUtil.exception(TAG, "addInitHandler, ", "BUG: modName existed, modName = ", modName);
		} else {
			LogUtil.d(TAG, "addInitHandler, ", "add init handler, modName = ", modName, ", handler = ", handler);
			theMapOfModifierNameToInitHandler.put(modName, handler);
		}
	}
	
	/**
	 * Same first-wins rule as addInitHandler, applied to the single map, which already holds the
	 * built-in names from the static block, so registering one of those logs an error and changes
	 * nothing.
	 */
	public static void addSingleHandler(String modName, LayoutModifierSingleHandler handler) {
		if(theMapOfModifierNameToSingleHandler.containsKey(modName)) {
			LogUtil.exception(TAG, "addSingleHandler, ", "BUG: modName existed, modName = ", modName);
		} else {
			LogUtil.d(TAG, "addSingleHandler, ", "add single handler, modName = ", modName, ", handler = ", handler);
			theMapOfModifierNameToSingleHandler.put(modName, handler);
		}
	}
	
	/**
	 * Same first-wins rule, applied to the combo map; "loop", "seq" and "par" are taken from the
	 * start.
	 */
	public static void addComboHandler(String modName, LayoutModifierComboHandler handler) {
		if(theMapOfModifierNameToComboHandler.containsKey(modName)) {
			LogUtil.exception(TAG, "addComboHandler, ", "BUG: modName existed, modName = ", modName);
		} else {
			LogUtil.d(TAG, "addComboHandler, ", "add combo handler, modName = ", modName, ", handler = ", handler);
			theMapOfModifierNameToComboHandler.put(modName, handler);
		}
	}

	/**
	 * Tests the text against each known name in order through StringUtil.equalsIgnoreCase. Most
	 * eases have a short and a long form, so "bo" and "bounce_out" both give EaseBounceOut, but
	 * the back eases have only long names. Any unmatched text falls through to EaseLinear.
	 */
	public static IEaseFunction newEaseInstance(String ease) {
		return (StringUtil.equalsIgnoreCase(ease, "bi") ? EaseBounceIn.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "bounce_in") ? EaseBounceIn.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "bo") ? EaseBounceOut.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "bounce_out") ? EaseBounceOut.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "bio") ? EaseBounceInOut.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "bounce_inout") ? EaseBounceInOut.getInstance() :
			
			StringUtil.equalsIgnoreCase(ease, "si") ? EaseStrongIn.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "strong_in") ? EaseStrongIn.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "so") ? EaseStrongOut.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "strong_out") ? EaseStrongOut.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "sio") ? EaseStrongInOut.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "strong_inout") ? EaseStrongInOut.getInstance() :
			
			StringUtil.equalsIgnoreCase(ease, "back_in") ? EaseBackIn.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "back_out") ? EaseBackOut.getInstance() :
			StringUtil.equalsIgnoreCase(ease, "back_inout") ? EaseBackInOut.getInstance() :

			EaseLinear.getInstance()
		);
	}

	/**
	 * An index at or past the array end is passed on as null instead of being read. With argArray
	 * {"100","bo"}, index 1 gives the bounce-out ease, while index 2 passes null.
	 */
	public static IEaseFunction toArgEase(String[] argArray, int argIndex) {
		String ease = argArray.length <= argIndex ? null : argArray[argIndex];
		return newEaseInstance(ease);
	}

	/**
	 * Returns 0 when the argument is absent, csvLine.leftX for the literal "self", and otherwise
	 * the text parsed by NumberUtil.toInt. With {"self","120"}, index 0 gives csvLine.leftX and
	 * index 1 gives 120.
	 */
	public static int toArgLeftX(LayoutCsvLine csvLine, String[] argArray, int argIndex) {
		if(argArray.length <= argIndex) {
			return 0;
		} else {
			String arg = argArray[argIndex];
			return StringUtil.equals(arg, VAR_SELF) ? csvLine.leftX : NumberUtil.toInt(arg);
		}
	}

	/**
	 * Same rules as toArgLeftX, but "self" gives csvLine.topY.
	 */
	public static int toArgTopY(LayoutCsvLine csvLine, String[] argArray, int argIndex) {
		if(argArray.length <= argIndex) {
			return 0;
		} else {
			String arg = argArray[argIndex];
			return StringUtil.equals(arg, VAR_SELF) ? csvLine.topY : NumberUtil.toInt(arg);
		}
	}
}
