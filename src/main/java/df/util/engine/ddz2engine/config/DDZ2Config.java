/*
 * Central static configuration for the ddz2 engine. It holds a fixed touch padding, a base screen
 * size with a mutable real size and scale factors, and lookup tables from the number, token and
 * unit enums to the single characters they render as. It also keeps name prefixes to skip when
 * loading layouts. The ignore-prefix tables are built in static initializers, which run in textual
 * order, so the private source array is filled before it is copied. initAndengine makes sure a
 * BufferObjectManager is active and registers the init and single modifier handlers with
 * LayoutModifierConfig under fixed string keys.
 */
package df.util.engine.ddz2engine.config;

import df.util.Util;
import df.util.engine.ddz2engine.layout.init.DDZ2LayoutInitAlpha;
import df.util.engine.ddz2engine.layout.init.DDZ2LayoutInitFlip;
import df.util.engine.ddz2engine.layout.init.DDZ2LayoutInitHide;
import df.util.engine.ddz2engine.layout.init.DDZ2LayoutInitScale;
import df.util.engine.ddz2engine.layout.init.DDZ2LayoutInitShow;
import df.util.engine.ddz2engine.layout.init.DDZ2LayoutInitX;
import df.util.engine.ddz2engine.layout.init.DDZ2LayoutInitY;
import df.util.engine.ddz2engine.layout.modifier.DDZ2LayoutFlipModifier;
import df.util.engine.ddz2engine.layout.modifier.DDZ2LayoutHideModifier;
import df.util.engine.ddz2engine.layout.modifier.DDZ2LayoutShowModifier;
import df.util.engine.layout.andeng.LayoutModifierConfig;

import java.util.Map;
import java.util.TreeMap;

import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class DDZ2Config {
	
	public static final String TAG = Util.toTAG(DDZ2Config.class);
	
	//设备无关的点击前后额外范围
	public static final int TOUCH_PADDING_X = 10;
	public static final int TOUCH_PADDING_Y = 10;
	
	//屏幕的基础宽高，用于CSV图层配置文件
	public static int SCREEN_BASE_WIDTH = 800;
	public static int SCREEN_BASE_HEIGHT = 480;
	
	//屏幕的真实宽高（由设备决定）
	public static int screenRealWidth = SCREEN_BASE_WIDTH;
	public static int screenRealHeight = SCREEN_BASE_HEIGHT;
	
	/**
	 * Both scale factors start at 1.0, which fits a real size that starts equal to the 800x480
	 * base. Nothing in this class recomputes them, so they stay 1.0 until other code assigns them.
	 */
	public static float screenScaleX = 1.0f;
	public static float screenScaleY = 1.0f;
	
	//----------------------------------------------------------------------
	public enum NumberType {
		number_0, number_1, number_2, number_3, number_4, number_5, number_6, number_7, number_8, number_9,
	};
	//in added sequence
	public static final Map<NumberType, Character> theNumberTypeToCharMap = new TreeMap<NumberType, Character>();
	static {
		// A TreeMap with enum keys iterates in the enum's declaration (ordinal) order, not in
		// insertion order. The "added sequence" above holds only because the constants are put in
		// the same order as they are declared.
		theNumberTypeToCharMap.put(NumberType.number_0, '0');
		theNumberTypeToCharMap.put(NumberType.number_1, '1');
		theNumberTypeToCharMap.put(NumberType.number_2, '2');
		theNumberTypeToCharMap.put(NumberType.number_3, '3');
		theNumberTypeToCharMap.put(NumberType.number_4, '4');
		theNumberTypeToCharMap.put(NumberType.number_5, '5');
		theNumberTypeToCharMap.put(NumberType.number_6, '6');
		theNumberTypeToCharMap.put(NumberType.number_7, '7');
		theNumberTypeToCharMap.put(NumberType.number_8, '8');
		theNumberTypeToCharMap.put(NumberType.number_9, '9');
	}
	
	public enum TokenType {
		token_douhao, token_fuhao, token_jiahao, token_baifenhao, 
		token_maohao, token_xiegang, token_wuxian, token_cheng, 
	};
	//in added sequence
	public static final Map<TokenType, Character> theTokenTypeToCharMap = new TreeMap<TokenType, Character>();
	static {
		theTokenTypeToCharMap.put(TokenType.token_douhao, ',');
		theTokenTypeToCharMap.put(TokenType.token_fuhao, '-');
		theTokenTypeToCharMap.put(TokenType.token_jiahao, '+');
		theTokenTypeToCharMap.put(TokenType.token_baifenhao, '%');
		theTokenTypeToCharMap.put(TokenType.token_maohao, ':');
		theTokenTypeToCharMap.put(TokenType.token_xiegang, '/');
		theTokenTypeToCharMap.put(TokenType.token_wuxian, '∞');
		theTokenTypeToCharMap.put(TokenType.token_cheng, '*');
	}
	
	/**
	 * Every TokenType constant is put in the map, so any non-null type gives a one-character
	 * string; for example, token_jiahao gives "+". A null type makes TreeMap.get throw
	 * NullPointerException.
	 */
	public static String toTokenString(TokenType type) {
		return String.valueOf(DDZ2Config.theTokenTypeToCharMap.get(type));
	}
	
	public enum UnitType {
		unit_number_ge, unit_number_shi, unit_number_bai, unit_number_qian, unit_number_wan, unit_number_yi, 
		unit_time_shi, unit_time_fen, unit_time_miao,
		unit_text_ju, unit_text_di, unit_text_ji, unit_text_sheng, unit_text_mu, unit_text_biao, 
	};
	//in added sequence
	public static final Map<UnitType, Character> theUnitTypeToCharMap = new TreeMap<UnitType, Character>();
	static {
		// Number, time and text units share one map, and iteration follows the enum declaration,
		// so the three groups come out in the order they are listed.
		theUnitTypeToCharMap.put(UnitType.unit_number_ge, '个');
		theUnitTypeToCharMap.put(UnitType.unit_number_shi, '十');
		theUnitTypeToCharMap.put(UnitType.unit_number_bai, '百');
		theUnitTypeToCharMap.put(UnitType.unit_number_qian, '千');
		theUnitTypeToCharMap.put(UnitType.unit_number_wan, '万');
		theUnitTypeToCharMap.put(UnitType.unit_number_yi, '亿');
		
		theUnitTypeToCharMap.put(UnitType.unit_time_shi, '时');
		theUnitTypeToCharMap.put(UnitType.unit_time_fen, '分');
		theUnitTypeToCharMap.put(UnitType.unit_time_miao, '秒');
		
		theUnitTypeToCharMap.put(UnitType.unit_text_ju, '局');
		theUnitTypeToCharMap.put(UnitType.unit_text_di, '第');
		theUnitTypeToCharMap.put(UnitType.unit_text_ji, '积');
		theUnitTypeToCharMap.put(UnitType.unit_text_sheng, '剩');
		theUnitTypeToCharMap.put(UnitType.unit_text_mu, '目');
		theUnitTypeToCharMap.put(UnitType.unit_text_biao, '标');
	}
	//----------------------------------------------------------------------
	
	private static final String[] theLayoutPrefixIgnoreArray = {
		"test_", "test.", 
		"del_", "del.", 
		"bak_", "bak.", 
	};
	
	/**
	 * Texture lookups use the prefixes unchanged. They are copied element by element into a
	 * separate public array, so writing to this array does not alter the private source.
	 */
	public static final String[] theLayoutPrefixIgnoreArrayForTexture = new String[theLayoutPrefixIgnoreArray.length];
	static {
		for (int i=0; i<theLayoutPrefixIgnoreArray.length; i++) {
			theLayoutPrefixIgnoreArrayForTexture[i] = theLayoutPrefixIgnoreArray[i]; 
		}
	}
	
	//如果普通从文件夹中访问组，现在需要在前面添加 "/" 符号
	public static final String[] theLayoutPrefixIgnoreArrayForGroup = new String[theLayoutPrefixIgnoreArray.length];
	static {
		// Each prefix gets a leading slash, so "test_" becomes "/test_" and "bak." becomes
		// "/bak.". The array keeps the source's length and order.
		for (int i=0; i<theLayoutPrefixIgnoreArray.length; i++) {
			theLayoutPrefixIgnoreArrayForGroup[i] = "/" + theLayoutPrefixIgnoreArray[i]; 
		}
	}
	
	public static void initAndengine() {
		// An already active BufferObjectManager is kept, so calling this method again does not
		// replace it.
		if (BufferObjectManager.getActiveInstance() == null) {
			BufferObjectManager mBufferObjectManager = new BufferObjectManager();
			BufferObjectManager.setActiveInstance(mBufferObjectManager);
		}
		
		// Init handlers are registered under the keys "init_x" through "init_hide", with a new
		// handler instance for each key on every call.
		LayoutModifierConfig.addInitHandler("init_x",      new DDZ2LayoutInitX());
		LayoutModifierConfig.addInitHandler("init_y",      new DDZ2LayoutInitY());
		LayoutModifierConfig.addInitHandler("init_scale",  new DDZ2LayoutInitScale());
		LayoutModifierConfig.addInitHandler("init_alpha",  new DDZ2LayoutInitAlpha());
		LayoutModifierConfig.addInitHandler("init_flip",   new DDZ2LayoutInitFlip());
		LayoutModifierConfig.addInitHandler("init_show",   new DDZ2LayoutInitShow());
		LayoutModifierConfig.addInitHandler("init_hide",   new DDZ2LayoutInitHide());
		
		// Single handlers use the plain keys "hide", "show" and "flip". Whether a repeated call
		// replaces earlier entries is decided by LayoutModifierConfig.
		LayoutModifierConfig.addSingleHandler("hide",      new DDZ2LayoutHideModifier());
		LayoutModifierConfig.addSingleHandler("show",      new DDZ2LayoutShowModifier());
		LayoutModifierConfig.addSingleHandler("flip",      new DDZ2LayoutFlipModifier());
	}
	
}
