/*
 * Turns an indented script of one "name:arg,arg" modifier per line into a single AndEngine
 * modifier tree for a sprite. createModifier first calls init, which splits the text into lines
 * and groups line indices by the width of their leading whitespace. It then builds a modifier for
 * every line, one indent level at a time. For each combo name, getSubModifierArray gathers the
 * child modifiers already stored in mapOfLineIndexToModifier. The lines at the shallowest indent
 * present are finally chained into one SequenceShapeModifier. All fields are working state that is
 * rebuilt on each createModifier call.
 */
package df.util.engine.layout.andeng;

import android.util.SparseArray;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.layout.LayoutCsvLine;
import df.util.type.ArrayUtil;
import df.util.type.CompareIntegerDec;
import df.util.type.CsvMatrix;
import df.util.type.NumberUtil;
import df.util.type.ObjectUtil;
import df.util.type.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;

public class LayoutModifierManager {
	public static final String TAG = Util.toTAG(LayoutModifierManager.class);
	
	/**
	 * Script text split on newlines; indices into this array identify lines in every map below.
	 */
	private String[] layoutLineArray;
	/**
	 * Widest leading whitespace of any line; bounds the search for the next deeper indent in
	 * getSubModifierArray.
	 */
	private int maxSpaceCount;
	/**
	 * Leading whitespace width of each line index, where a tab and a space each count as one.
	 */
	private SparseArray<Integer> mapOfLineIndexToSpaceCount;
	/**
	 * Line indices grouped by indent width; each list is in ascending line order because init
	 * appends while scanning top to bottom.
	 */
	private TreeMap<Integer, List<Integer>> mapOfSpaceCountToLineIndexList;
	/**
	 * Built modifier per line index. A line whose name matched no handler, or a combo without
	 * children, has no entry.
	 */
	private SparseArray<IShapeModifier> mapOfLineIndexToModifier;

	/**
	 * Returns null when no line produced a modifier. clModifierShape is passed to every handler as
	 * the layout line, while clModifierLogic only supplies the script text.
	 */
	public IShapeModifier createModifier(Object sprite, CsvMatrix csvMatrix, 
			LayoutCsvLine clModifierShape, LayoutCsvLine clModifierLogic) {
		
		init(clModifierLogic.content);
		
		mapOfLineIndexToModifier = new SparseArray<IShapeModifier>();
		
		// Children must be built before their parent combo reads them, so this loop must visit
		// deeper indents before shallower ones, an order that rests on the CompareIntegerDec
		// comparator given to the TreeMap in init.
		for(Integer spaceCount : mapOfSpaceCountToLineIndexList.keySet()) {
			List<Integer> lineIndexList = mapOfSpaceCountToLineIndexList.get(spaceCount);

			for(Integer lineIndex : lineIndexList) {
				IShapeModifier modifier = mapOfLineIndexToModifier.get(lineIndex);
				if(modifier != null) {
					LogUtil.exception(TAG, "createModifier, ", "BUG: modifier existed, lineIndex = ", lineIndex, ", modifier = ", modifier);
					continue;
				}

				String line = layoutLineArray[lineIndex];
				// The first piece is the handler name and the second holds the comma-separated
				// arguments. Any later pieces are ignored, and a line without a second piece gets
				// an empty argument string.
				String[] modStringArray = StringUtil.splitWithoutBackspace(line, ":");
				String modName = modStringArray.length > 0 ? modStringArray[0] : "";
				String modParamString = modStringArray.length > 1 ? modStringArray[1] : "";
				String[] modParamArray = StringUtil.splitWithoutBackspace(modParamString, ",");
				
				StringBuilder prefixHint = new StringBuilder()
						.append("lineIndex = ")
						.append(lineIndex)
						.append(", modName = ")
						.append(modName)
						.append(", ");

				LogUtil.v(TAG, "createModifier, ", prefixHint);
				
				// The three lookups are not exclusive: when a name sits in several registries, a
				// later match replaces the earlier result, so combo beats single, which beats
				// init.
				LayoutSpriteInitHandler initHandler = LayoutModifierConfig.theMapOfModifierNameToInitHandler.get(modName);
				if(initHandler != null) {
					modifier = new LayoutSpriteInitModifier(initHandler, sprite, csvMatrix, clModifierShape, modParamArray);
				}
				
				LayoutModifierSingleHandler singleHandler = LayoutModifierConfig.theMapOfModifierNameToSingleHandler.get(modName);
				if(singleHandler != null) {
					modifier = singleHandler.createModifier(sprite, csvMatrix, clModifierShape, modParamArray);
				}

				LayoutModifierComboHandler comboHandler = LayoutModifierConfig.theMapOfModifierNameToComboHandler.get(modName);
				if(comboHandler != null) {
					// The combo handler is only called with a non-empty child array; otherwise the
					// line stays unbuilt and an error is logged.
					IShapeModifier[] subModifierArray = getSubModifierArray(lineIndex, spaceCount);
					if(!ArrayUtil.empty(subModifierArray)) {
						modifier = comboHandler.createModifier(sprite, csvMatrix, clModifierShape, subModifierArray, modParamArray);
					} else {
						LogUtil.exception(TAG, "createModifier, ", "BUG: sub modifier array is null, modName = ", modName);
					}
				}

				// Unknown names, blank lines and childless combos end here with no entry, so
				// parents skip them.
				if(modifier != null) {
					mapOfLineIndexToModifier.put(lineIndex, modifier);
					LogUtil.v(TAG, "createModifier, ", prefixHint, "modifier = ", modifier);
				} else {
					LogUtil.exception(TAG, "createModifier, ", prefixHint, "modifier is null");
				}
			}
		}
		
		if(mapOfLineIndexToModifier.size() <= 0) {
			LogUtil.exception(TAG, "createModifier, ", "BUG: not modifier created");
			return null;
		} else {
			// Passing -1 for both makes the search start at indent 0 and disables the out-of-scope
			// stop, because no indent is <= -1. Every built line at the shallowest indent present
			// therefore becomes one step of the final sequence, in line order.
			IShapeModifier[] subModifierArray = getSubModifierArray(-1, -1);
			return subModifierArray == null ? null : new SequenceShapeModifier(subModifierArray);
		}
	}
	

	private void init(String layoutContent) {
		LogUtil.v(TAG, "init, ", "layoutContent = ", layoutContent);
		
		// A blank line still becomes an entry whose indent equals its whitespace length. An empty
		// one sits at indent 0 and so, in getSubModifierArray, closes the child list of any combo
		// above it.
		layoutLineArray = StringUtil.split(layoutContent, "\n");
		if(LogUtil.isLogVerbose) {
			LogUtil.v(TAG, "init, ", "layoutLineArray = ", ObjectUtil.toString(layoutLineArray));
		}

		maxSpaceCount = 0;
		mapOfLineIndexToSpaceCount = new SparseArray<Integer>();
		mapOfSpaceCountToLineIndexList = new TreeMap<Integer, List<Integer>>(new CompareIntegerDec());
		
		for(int lineIndex = 0; lineIndex < layoutLineArray.length; ++lineIndex) {
			String line = layoutLineArray[lineIndex];
			int spaceCount = 0;
			boolean spaceCharIsWhitespace = false, spaceCharIsTab = false;
			// Width counts characters, so one tab equals one space. Mixing the two in one line
			// only logs an error, so indents must use consistent characters for nesting to come
			// out right.
			while(spaceCount < line.length() && (line.charAt(spaceCount) == ' ' || line.charAt(spaceCount) == '\t')) {
				spaceCharIsWhitespace |= line.charAt(spaceCount) == ' ';
				spaceCharIsTab |= line.charAt(spaceCount) == '\t';
				spaceCount += 1;
			}
			
			if(spaceCharIsWhitespace && spaceCharIsTab) {
				LogUtil.exception(TAG, "init, ", "spaceCharIsWhitespace && spaceCharIsTab");
			}
			
			if(maxSpaceCount < spaceCount) {
				maxSpaceCount = spaceCount;
			}
			
			mapOfLineIndexToSpaceCount.put(lineIndex, spaceCount);
			
			List<Integer> list = mapOfSpaceCountToLineIndexList.get(spaceCount);
			if(list == null) {
				list = new ArrayList<Integer>();
				mapOfSpaceCountToLineIndexList.put(spaceCount, list);
			}
			list.add(lineIndex);
		}
		
		LogUtil.v(TAG, "init, ", "maxSpaceCount = ", maxSpaceCount);
		LogUtil.v(TAG, "init, ", "mapOfLineIndexToSpaceCount = ", mapOfLineIndexToSpaceCount);
		LogUtil.v(TAG, "init, ", "mapOfSpaceCountToLineIndexList = ", mapOfSpaceCountToLineIndexList);
	}
	
	private IShapeModifier[] getSubModifierArray(int comboLineIndex, int comboSpaceCount) {
		// 找到下级动作
		List<Integer> subLineIndexList;
		// Looks upward from one past the combo's indent for the first width that has lines
		// anywhere in the script, up to maxSpaceCount, and treats that width as the child level.
		// For par at indent 2 in the example, width 3 is empty and width 4 gives {3,4}.
		int findSubSpaceCount = comboSpaceCount + 1;
		do {
			subLineIndexList = mapOfSpaceCountToLineIndexList.get(findSubSpaceCount);
			findSubSpaceCount += 1;
		} while(findSubSpaceCount <= maxSpaceCount && subLineIndexList == null);
		
		List<IShapeModifier> subModifierList = new ArrayList<IShapeModifier>();
		
		if(subLineIndexList != null) {
			LogUtil.v(TAG, "getSubModifierArray, ", "subLineIndexList = ", subLineIndexList);
			
			int prevSubLineIndex = -1;
			for(int subIndex = 0; subIndex < subLineIndexList.size(); ++subIndex) {
				int subLineIndex = subLineIndexList.get(subIndex);
				
				// 中间可能是需要跳过的不同缩进的动作, 比如在顺序, 并发动作之间的, 或之前的
				if(prevSubLineIndex < 0) {
					// The first candidate's gap check starts just below the combo line.
					prevSubLineIndex = comboLineIndex + 1;
				}
				
				// 是组合动作的下级动作
				if(subLineIndex > comboLineIndex) {
					// 再次确认在组合动作对应subLineIndex之间是不是有需要跳过的内容
					boolean stopWhenSkipSpaceCountNotLargeThanComboSpaceCount = false;
					// Scans every line between the previous candidate (or the combo) and this one.
					// A line at indent <= the combo's means the combo's block has ended.
					for(int skipLineIndex = prevSubLineIndex; skipLineIndex < subLineIndex; ++skipLineIndex) {
						// 跳过内容的缩进肯定是比父动作大
						Integer skipSpaceCount = mapOfLineIndexToSpaceCount.get(skipLineIndex);
						// 有缩进和父动作相等或比父动作小的内容, 已经超出父动作的作用范围, 不能继续添加下级动作
						if(skipSpaceCount <= comboSpaceCount) {
							stopWhenSkipSpaceCountNotLargeThanComboSpaceCount = true;
							LogUtil.v(TAG, "getSubModifierArray, ", "stopWhenSkipSpaceCountNotLargeThanComboSpaceCount", 
									", skipLineIndex = ", skipLineIndex,
									", skipSpaceCount = ", skipSpaceCount,
									", comboLineIndex = ", comboLineIndex,
									", combSpaceCount = ", comboSpaceCount);
							break;
						}
					}
					if(stopWhenSkipSpaceCountNotLargeThanComboSpaceCount) {
						break; // 跳出外层循环, 忽略之后所有的下级动作
					}
					
					// 将该下级动作添加到下级动作列表中
					IShapeModifier subModifier = mapOfLineIndexToModifier.get(subLineIndex);
					if(subModifier != null) {
						subModifierList.add(subModifier);
					}
					LogUtil.v(TAG, "getSubModifierArray, ", "subModifierList, subIndex = ", subIndex, ", modifier = ", subModifier);
				}
				
				prevSubLineIndex = NumberUtil.max(comboLineIndex + 1, subLineIndex);
			}
		}
		
		// The empty case gives null rather than an empty array, and createModifier checks for this
		// before calling a combo handler.
		if(subModifierList.size() <= 0) {
			LogUtil.exception(TAG, "getSubModifierArray, ", "subModifierList is empty, ", 
					"comboLineIndex = ", comboLineIndex, 
					", comboSpaceCount = ", comboSpaceCount);
			return null;
		} else {
			IShapeModifier[] subModifierArray = new IShapeModifier[subModifierList.size()];
			subModifierList.toArray(subModifierArray);
			return subModifierArray;
		}
	}
}
