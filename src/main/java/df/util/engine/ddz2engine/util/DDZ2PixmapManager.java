/*
 * Loads Android bitmaps from assets or from app-context files into DDZ2Pixmap objects and caches
 * them in static maps keyed by the requested path, so repeated requests return the same instance.
 * Region pixmaps are cut from a larger pixmap, either by an even column split or from a plist
 * frame. Plist regions share the asset cache, and their frame maps are cached per plist path. The
 * dispose methods release cached pixmaps and clear entries, so later loads read the files again.
 */
package df.util.engine.ddz2engine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import df.util.engine.plist.PlistFrameConfig;
import df.util.engine.plist.PlistManager;
import df.util.type.ArrayUtil;
import df.util.type.FileUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DDZ2PixmapManager {
	public static final String TAG = Util.toTAG(DDZ2PixmapManager.class);
	/**
	 * Keys are the paths callers pass, which may lack the extension actually read. The asset map
	 * also holds plist region pixmaps under their region names.
	 */
	private static Map<String, DDZ2Pixmap> theAssetFilePathToPixmapMap = new HashMap<String, DDZ2Pixmap>();
	private static Map<String, DDZ2Pixmap> theContextFilePathToPixmapMap = new HashMap<String, DDZ2Pixmap>();
	private static Map<String, Map<String, PlistFrameConfig>> thePlistFilePathToFrameConfigMapMap = new HashMap<String, Map<String, PlistFrameConfig>>();

	/********************************************** Dispose *********************************************/
	public void dispose() {
		// Though dispose is an instance method, it empties the static caches shared by every
		// caller, disposing each cached pixmap before clearing.
		disposeMap(theAssetFilePathToPixmapMap);
		disposeMap(theContextFilePathToPixmapMap);
		for (Map<String, PlistFrameConfig> map : thePlistFilePathToFrameConfigMapMap
				.values()) {
			map.clear();
		}
		thePlistFilePathToFrameConfigMapMap.clear();
		// This only asks the runtime to collect the released bitmaps; collection is not
		// guaranteed.
		System.gc();
	}

	public static void disposeAssetPixmap(String filePath) {
		disposeMapByFilePath(theAssetFilePathToPixmapMap, filePath);
		System.gc();
	}

	public static void disposeContextPixmap(String filePath) {
		disposeMapByFilePath(theContextFilePathToPixmapMap, filePath);
		System.gc();
	}

	private static void disposeMap(Map<String, DDZ2Pixmap> map) {
		for (DDZ2Pixmap pixmap : map.values()) {
			pixmap.dispose();
		}
		map.clear();
	}

	private static void disposeMapByFilePath(Map<String, DDZ2Pixmap> map,
			String filePath) {
		// Removing the entry first means a later load of this path decodes the file again instead
		// of returning the disposed pixmap.
		DDZ2Pixmap pixmap = map.remove(filePath);
		if (pixmap != null) {
			pixmap.dispose();
		}
	}

	/*********************************** Pixmap From Asset File ********************************************/
	public static void newPixmapFromAssetByDir(DDZ2FileIO gameFileIO,
			String dirPathName) {
		// Each listed file is cached under dir + "/" + name, so later lookups must use that same
		// joined path.
		String[] imageNameArray = gameFileIO.listAssetFiles(dirPathName);
		if (!ArrayUtil.empty(imageNameArray)) {
			for (String imageName : imageNameArray) {
				String imagePathName = dirPathName + "/" + imageName;
				newPixmapFromAsset(gameFileIO, imagePathName);
			}
		}
	}

	public static DDZ2Pixmap newPixmapFromAsset(DDZ2FileIO gameFileIO,
			String filePathName) {
		// A cached entry is returned whatever real file it came from. Failed loads are never
		// cached, so they are retried on each call.
		if (theAssetFilePathToPixmapMap.containsKey(filePathName)) {
			DDZ2Pixmap pixmap = theAssetFilePathToPixmapMap.get(filePathName);
			if (LogUtil.isLogSpecial) {
				LogUtil.v(TAG, "newPixmapFromAsset, ",
						"existed in cache, file name = ", filePathName);
			}
			return pixmap;
		}

		InputStream is = null;
		try {
			String realPathName = filePathName;
			// Lookup order: a name ending in .png or .jpg is tried as given first. If that fails,
			// or for any other name, name.png is tried, then name.jpg, then the bare name.
			// "cards/back" tries "cards/back.png", "cards/back.jpg" and "cards/back", and is
			// cached under "cards/back".
			if (filePathName.endsWith(".png") || filePathName.endsWith(".jpg")) {
				is = gameFileIO.tryReadAssetFile(filePathName);
			}
			if (is == null) {
				realPathName = filePathName + ".png";
				is = gameFileIO.tryReadAssetFile(filePathName + ".png");
			}
			if (is == null) {
				realPathName = filePathName + ".jpg";
				is = gameFileIO.tryReadAssetFile(filePathName + ".jpg");
			}
			if (is == null) {
				realPathName = filePathName;
				is = gameFileIO.tryReadAssetFile(filePathName);
			}
			if (is != null) {
				Bitmap rawBitmap = BitmapFactory.decodeStream(is);
				DDZ2Pixmap pixmap = newPixmap(realPathName, rawBitmap);
				theAssetFilePathToPixmapMap.put(filePathName, pixmap);
				LogUtil.d(TAG, "newPixmapFromAsset, ", "new pixmap = ",
						filePathName, ", real file = ", realPathName);
				return pixmap;
			}
		} catch (Exception e) {
			String msg = "Couldn't load bitmap from asset '" + filePathName
					+ "'";
			LogUtil.e(TAG, "newPixmapFromAsset, ", msg, e);
		} finally {
			// Runs in finally, so it is reached on success, on exceptions and when no candidate
			// file opened.
			FileUtil.close(is);
		}
		return null;
	}

	public static DDZ2Pixmap newPixmapFromContext(DDZ2FileIO gameFileIO,
			String filePathName) {
		if (theContextFilePathToPixmapMap.containsKey(filePathName)) {
			DDZ2Pixmap pixmap = theContextFilePathToPixmapMap
					.get(filePathName);
			if (LogUtil.isLogSpecial) {
				LogUtil.v(TAG, "newPixmapFromContext, ",
						"existed in cache, file name = ", filePathName);
			}
			return pixmap;
		}

		byte[] bytes = null;
		try {
			String realPathName = filePathName;
			if (filePathName.endsWith(".png") || filePathName.endsWith(".jpg")) {
				bytes = gameFileIO.tryReadContextFile(filePathName);
			}
			if (bytes == null) {
				realPathName = filePathName + ".png";
				bytes = gameFileIO.tryReadContextFile(filePathName + ".png");
			}
			if (bytes == null) {
				realPathName = filePathName + ".jpg";
				bytes = gameFileIO.tryReadContextFile(filePathName + ".jpg");
			}
			if (bytes == null) {
				realPathName = filePathName;
				bytes = gameFileIO.tryReadContextFile(filePathName);
			}
			// When every attempt fails, bytes is still null and bytes.length throws. The catch
			// below logs this and null is returned, with nothing cached.
			Bitmap rawBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			DDZ2Pixmap pixmap = newPixmap(realPathName, rawBitmap);
			theContextFilePathToPixmapMap.put(filePathName, pixmap);
			LogUtil.d(TAG, "newPixmapFromContext, ", "new pixmap = ",
					filePathName, ", real file = ", realPathName);
			return pixmap;
		} catch (Exception e) {
			String msg = "Couldn't load bitmap from asset '" + filePathName
					+ "'";
			LogUtil.e(TAG, "newPixmapFromContext, ", msg, e);
		}
		return null;
	}

	private static DDZ2Pixmap newPixmap(String imagePathName, Bitmap rawBitmap) {
		int rawWidth = rawBitmap.getWidth();
		int rawHeight = rawBitmap.getHeight();
		DDZ2Pixmap pixmap = new DDZ2Pixmap(imagePathName, rawBitmap, rawWidth,
				rawHeight);
		return pixmap;
	}

	/*********************************** Create Pixmap From Exit Pixmap ********************************************/
	public static DDZ2Pixmap newRegionPixmapOfOneRow(DDZ2Pixmap largePixmap,
			int colCount, int colIndex) {
		// Integer division: a raw width of 500 with 3 columns gives 166-pixel regions, column 2
		// starts at x 332, and the last 2 pixels are never covered. The result is not cached.
		int regionWidth = largePixmap.getRawWidth() / colCount;
		int regionHeight = largePixmap.getRawHeight();
		int regionLeftX = colIndex * regionWidth;
		int regionTopY = 0;
		DDZ2Pixmap pixmap = new DDZ2Pixmap(largePixmap, regionLeftX,
				regionTopY, regionWidth, regionHeight);
		return pixmap;
	}

	public static DDZ2Pixmap newRegionPixmapOfPlistFromAsset(
			DDZ2FileIO gameFileIO, String plistFilePath, String regionFilePath) {
		if (theAssetFilePathToPixmapMap.containsKey(regionFilePath)) {
			DDZ2Pixmap pixmap = theAssetFilePathToPixmapMap.get(regionFilePath);
			if (LogUtil.isLogSpecial) {
				LogUtil.v(TAG, "newRegionPixmapOfPlistFromAsset, ",
						"existed in cache, file name = ", regionFilePath);
			}
			return pixmap;
		}

		// Each plist is decoded once, and its frame map is reused for every region request on it
		// until dispose.
		Map<String, PlistFrameConfig> frameConfigMap = thePlistFilePathToFrameConfigMapMap
				.get(plistFilePath);
		if (frameConfigMap == null) {
			frameConfigMap = PlistManager.GetInstance().decodePlist(
					plistFilePath);
			thePlistFilePathToFrameConfigMapMap.put(plistFilePath,
					frameConfigMap);
		}
		PlistFrameConfig pfc = frameConfigMap.get(regionFilePath);
		if (pfc != null) {
			// The whole texture is loaded through the asset cache, so it stays cached and is
			// shared by every region cut from it.
			DDZ2Pixmap largePixmap = newPixmapFromAsset(gameFileIO,
					pfc.textureFilePathName);
			DDZ2Pixmap pixmap = new DDZ2Pixmap(largePixmap, pfc.getLeftX(),
					pfc.getTopY(), pfc.getWidth(), pfc.getHeight());
			// Cached under the region name in the asset map, so disposeAssetPixmap with that name
			// releases it.
			theAssetFilePathToPixmapMap.put(regionFilePath, pixmap);
			LogUtil.d(TAG, "newRegionPixmapOfPlistFromAsset, ", "new pixmap = ",
					regionFilePath, ", real file = ", pfc.frameName);
			return pixmap;
		}
		// An unknown region name returns null and caches nothing.
		return null;
	}
}
