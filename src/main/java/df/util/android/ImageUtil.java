/*
 * Turns layout texture names into image asset paths, edits and checks the ".png"/".jpg" suffixes
 * of those paths, and transforms Bitmaps by scaling, rotating, clipping, overlaying and reading
 * their size. The path helpers only work on strings. adjustImageSuffixToExisted and
 * getBitmapSizePair read the app's assets, taking the Context from DefaultApplication when none is
 * passed. No state is shared between calls apart from the constant TAG.
 */
package df.util.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Pair;

import df.util.Util;
import df.util.engine.entity.DefaultApplication;
import df.util.type.FileUtil;
import df.util.type.StringUtil;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
	public static final String TAG = Util.toTAG(ImageUtil.class);

	/**
	 * Uses "image" as the root folder, so "btn_ok" becomes "image/btn/btn_ok".
	 */
	public static String toImageFilePathFromLayoutTexture(String pTexture) {
		return toImageFilePathFromLayoutTexture("image", pTexture);
	}
	
	/********************************************************************************************
	 * function : 纹理名补全为图片路径，
	 *    名称中"_"之前的部分作为子文件夹
	 */
	public static String toImageFilePathFromLayoutTexture(String pImageFolderName, String pTexture) {
		String resultNameOrPath = null;
		
		//判断输入
		if (StringUtil.empty(pTexture)) {
			resultNameOrPath = "";
		} else if (pTexture.contains("/")) {
			//已含文件夹, 直接应用
			resultNameOrPath = pTexture;
		} else {
			//手工补全
			int tFlagIndex = pTexture.indexOf("_");
			// A name with no "_" has no folder part and yields "", so "logo" gives "" and not a
			// path.
			if (tFlagIndex < 0) {
				resultNameOrPath = "";
			} else {
				// Only the text before the first "_" is used as the subfolder, so "btn_ok_big"
				// goes into "btn".
				String tImageFolderName = pTexture.substring(0, tFlagIndex);
				
				// With an empty root folder the result starts at the subfolder, e.g. "btn/btn_ok".
				if (StringUtil.empty(pImageFolderName)) {
					resultNameOrPath = tImageFolderName + "/" + pTexture;
				} else {
					resultNameOrPath = pImageFolderName + "/" + tImageFolderName + "/" + pTexture;					
				}
			}
		}
		return resultNameOrPath;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//图片文件/路径修改
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public static String removeImagePath(String pImagePath) {
		String resultNameOrPath = pImagePath;

		// Null, empty or folder-less input is returned as given; only a path containing "/" is
		// passed to StringUtil.getLastSuffix.
		if (!StringUtil.empty(pImagePath)) {
			if (pImagePath.contains("/")) {
				if (LogUtil.isLogSpecial) {
					LogUtil.v(TAG, "removeImagePath, ", "remove path, before = ", pImagePath);
				}

				resultNameOrPath = StringUtil.getLastSuffix(pImagePath, "/");
				
				if (LogUtil.isLogSpecial) {
					LogUtil.v(TAG, "removeImagePath, ", "remove path, after  = ", resultNameOrPath);
				}
			}
		}
		return resultNameOrPath;
	}

	public static String removeImageSuffix(String pAssetPath) {
		//修改图片文件后缀
		String resultPath = pAssetPath;

		if (!StringUtil.empty(pAssetPath)) {
			if (resultPath.endsWith(".png")) {
				if (LogUtil.isLogVerbose) {
					LogUtil.v(TAG, "RemoveImageSuffix, ", "remove png, before = ", resultPath);
				}

				resultPath = StringUtil.getLastPrefix(resultPath, ".png");

				if (LogUtil.isLogVerbose) {
					LogUtil.v(TAG, "RemoveImageSuffix, ", "remove png, after  = ", resultPath);
				}
			}

			// This check sees the result of the ".png" step, so one call can strip both suffixes
			// when they are stacked.
			if (resultPath.endsWith(".jpg")) {
				if (LogUtil.isLogVerbose) {
					LogUtil.v(TAG, "RemoveImageSuffix, ", "remove jpg, before = ", resultPath);
				}

				resultPath = StringUtil.getLastPrefix(resultPath, ".jpg");

				if (LogUtil.isLogVerbose) {
					LogUtil.v(TAG, "RemoveImageSuffix, ", "remove jpg, after  = ", resultPath);
				}
			}
		}

		return resultPath;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//图片文件/路径判断
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public static String adjustImageSuffixToExisted(String pAssetPath) {
		return adjustImageSuffixToExisted(DefaultApplication.getContext(), pAssetPath);
	}
	
	/**
	 * Tries candidates in a fixed order and returns the first that exists: the path as given, then
	 * the path with ".png" and ".jpg" swapped, then the path with ".jpg" appended, then with
	 * ".png" appended. For example, if "bg.png" is missing but "bg.jpg" exists, the result is
	 * "bg.jpg". If nothing is found it logs the problem and returns null, so callers must check
	 * for null. pContext must not be null.
	 */
	public static String adjustImageSuffixToExisted(Context pContext, String pAssetPath) {
		AssetManager tAssetManager = pContext.getAssets();

		String resultPath = null;

		//- 原始值存在
		if (AssetsFileUtil.isAssetFileExisted(tAssetManager, pAssetPath)) {
			resultPath = pAssetPath;
			
			//XXX 原始值是否要判断存在？有可能就是目录名，存在也不是该文件
		} else {
			// pAssetPath is dereferenced here, so a null path that is not reported as existing
			// throws.
			if (pAssetPath.endsWith(".png")) {
				//- 原始值, 有改变后缀, 改变试图
				resultPath = StringUtil.getLastPrefix(pAssetPath, ".png") + ".jpg";

				if (AssetsFileUtil.isAssetFileExisted(tAssetManager, resultPath)) {
					LogUtil.v(TAG, "adjustImageSuffixToExisted, ", "find existed file, file = ", resultPath);
					return resultPath;
				}
			}

			if (pAssetPath.endsWith(".jpg")) {
				//- 原始值, 有改变后缀, 改变试图
				resultPath = StringUtil.getLastPrefix(pAssetPath, ".jpg") + ".png";

				if (AssetsFileUtil.isAssetFileExisted(tAssetManager, resultPath)) {
					LogUtil.v(TAG, "adjustImageSuffixToExisted, ", "find existed file, file = ", resultPath);
					return resultPath;
				}
			}

			//- 原始值无后缀，尝试配置后再试
			resultPath = pAssetPath + ".jpg";

			if (AssetsFileUtil.isAssetFileExisted(tAssetManager, resultPath)) {
				LogUtil.v(TAG, "adjustImageSuffixToExisted, ", "find existed file, file = ", resultPath);
			} else {
				String pngPath = pAssetPath + ".png";
				if (AssetsFileUtil.isAssetFileExisted(tAssetManager, pngPath)) {
					LogUtil.v(TAG, "adjustImageSuffixToExisted, ", "find existed file, file = ", pngPath);

					resultPath = pngPath;
				} else {
					LogUtil.exception(TAG, "adjustImageSuffixToExisted, ","BUG: asset file not exist, asset path = " + pAssetPath);
					resultPath = null;
				}
			}
		}
		return resultPath;
	}
	
	public static boolean isImageWithSuffix(String pImagePath) {
		// The match is case-sensitive, so "a.PNG" returns false.
		return !StringUtil.empty(pImagePath) && (pImagePath.endsWith(".png") || pImagePath.endsWith(".jpg"));
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//图片文件/路径追加
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	public static String appendImageSuffixPng(String pImagePath) {
		// Null or empty input is returned unchanged, and a second call adds nothing, because the
		// suffix is already present.
		if (!StringUtil.empty(pImagePath) && !pImagePath.endsWith(".png")) {
			return pImagePath + ".png";
		} else {
			return pImagePath;
		}
	}


	public static String appendImageSuffixJpg(String pImagePath) {
		if (!StringUtil.empty(pImagePath) && !pImagePath.endsWith(".jpg")) {
			return pImagePath + ".jpg";
		} else {
			return pImagePath;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//图片操作
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 放大缩小图片
	 * 
	 * @return Bitmap
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float w, float h) {
		// The float targets are compared with the int size. A matching size returns the same
		// instance; otherwise the scale factors are target divided by current size, e.g. 100x50 to
		// 200x50 gives 2.0 and 1.0.
		if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
			Bitmap BitmapOrg = bitmap;
			int width = BitmapOrg.getWidth();
			int height = BitmapOrg.getHeight();
			Matrix matrix = new Matrix();
			matrix.reset();
			float scaleWidth = w / width;
			float scaleHeight = h / height;
			matrix.postScale(scaleWidth, scaleHeight);
			bitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);
		}

		return bitmap;
	}


	@Deprecated
	// scaleX/scaleY大值数字放大
	public static Bitmap scaleBitmap2(Bitmap bitmap, double scaleX, double scaleY) {
		Bitmap resultBitmap = null;

		// Factors within 0.00001 of 1 count as no change and return the same instance. Otherwise
		// the new size is cut to an int, e.g. width 101 at 0.5 gives 50.
		if (scaleX > 0.99999 && scaleX < 1.00001 && scaleY > 0.99999 && scaleY < 1.00001) {
			resultBitmap = bitmap;
		} else {
			resultBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleX),
					(int) (bitmap.getHeight() * scaleY), true);
		}
		return resultBitmap;
	}

	// rotate the Bitmap
	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		// A null bitmap or a zero angle returns the input itself. Any other angle makes a new
		// bitmap sized to the rotated bounds, so angles that are not multiples of 90 enlarge it.
		if (bitmap != null && degree != 0){
			Bitmap BitmapOrg = bitmap;
			int width = BitmapOrg.getWidth();
			int height = BitmapOrg.getHeight();

			Matrix matrix = new Matrix();
			matrix.reset();
			
			matrix.postScale(1F, 1F);
			matrix.postRotate(degree);
			bitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);			
		}
		return bitmap;
	}

	public static Bitmap clipBitmap(Bitmap bitmap, int srcLeftX, int srcTopY, int w, int h) {
		// The rectangle must lie inside the source bitmap, or Bitmap.createBitmap throws
		// IllegalArgumentException.
		return Bitmap.createBitmap(bitmap, srcLeftX, srcTopY, w, h);
	}

	/**
	 * 合成图片
	 * 
	 * 第1图叠加第2图
	 */
	public static Bitmap mergeBitmap(Bitmap bmp1, Bitmap bmp2, float bmp2X, float bmp2Y) {
		// The result always takes bmp1's size in ARGB_8888, so any part of bmp2 placed outside
		// that area is cut off.
		Bitmap bmp = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// bmp1 is drawn first so that bmp2 ends up on top of it.
		canvas.drawBitmap(bmp1, 0, 0, null);
		canvas.drawBitmap(bmp2, bmp2X, bmp2Y, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bmp;
	}

	/**
	 * 得到位图尺寸
	 *
	 * @param bitmapFilePath 资源文件
	 * @return
	 */
	public static Pair<Integer, Integer> getBitmapSizePair(String bitmapFilePath) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds only outWidth and outHeight are filled in, so no pixel memory is
		// used for the image itself.
		decodeOptions.inJustDecodeBounds = true;

		InputStream in = null;
		try {
			in = DefaultApplication.getContext().getAssets().open(bitmapFilePath);
			//解码...
			BitmapFactory.decodeStream(in, null, decodeOptions);
		} catch (IOException e) {
			// An asset that can't be opened is only logged, and a pair built from the options is
			// still returned instead of an exception.
			LogUtil.e("Failed loading Bitmap in AssetTextureSource. AssetPath: " + bitmapFilePath, e);
		} finally {
			FileUtil.close(in);
		}

		return Pair.create(decodeOptions.outWidth, decodeOptions.outHeight);
	}

}
