/*
 * Builds paths under the external storage root and reads or writes whole files there as strings.
 * Every method first calls toFolderPath, which caches the mounted root, creates the folder and
 * returns root plus folder. The filename is appended with no separator added, so folder must end
 * with one. Failures are logged rather than thrown, giving null or no write.
 */
package df.util.android;

import android.os.Environment;

import df.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SdcardFileUtil {

	public static final String TAG = Util.toTAG(SdcardFileUtil.class);
	
	public final static String DEFAULT_ENCODE = "GB18030";

	/**
	 * Null before the first call, then either the absolute storage root or the placeholder
	 * "unmounted".
	 */
	private static String sdcardPath = null;
	
	private static String toFolderPath(String folder) {
		// 未插卡时的占位路径不缓存, 插卡后重新取得
		if (sdcardPath == null || sdcardPath.equals("unmounted")) {
			sdcardPath = "unmounted";
			// When storage is not mounted, paths become relative, such as "unmounted" followed by
			// folder.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			LogUtil.d(TAG, "toFolderPath, ", "m_SdcardPath = ", sdcardPath);
		}
		String path = sdcardPath + folder;
		(new File(path)).mkdirs();
		return path;
	}

	public static File openFile(String folder, String filename) {
		File file = null;
		try {
			String path = toFolderPath(folder);
			// Only the folder is created; the file itself may not exist.
			file = new File(path + filename);
		} catch (	Exception e) {
			LogUtil.e(TAG, "openFileForWrite, ", "failure", e);
		}
		return file;
	}

	public static String readString(String folder, String filename) {
		String result = null;
		try {
			String path = toFolderPath(folder);
			FileInputStream fin = new FileInputStream(path + filename);
			// The buffer is sized once from available(), so the string covers that many bytes; a
			// zero-byte file gives an empty string.
			byte[] buff = new byte[fin.available()];
			// an empty buffer would make read() return 0 forever
			while (buff.length > 0 && fin.read(buff) != -1);
			fin.close();
			result = new String(buff, DEFAULT_ENCODE);
		} catch (IOException e) {
			LogUtil.e(TAG, "ReadStringFromSdcard, ", "failure", e);
		}
		return result;
	}

	public static String readString(String folder, String filename, String encode) {
		String result = null;
		try {
			String path = toFolderPath(folder);
			FileInputStream fin = new FileInputStream(path + filename);
			byte[] buff = new byte[fin.available()];
			// an empty buffer would make read() return 0 forever
			while (buff.length > 0 && fin.read(buff) != -1) ;
			fin.close();
			// An unknown charset name throws UnsupportedEncodingException, an IOException, so null
			// is returned.
			result = new String(buff, encode);
		} catch (IOException e) {
			LogUtil.e(TAG, "ReadStringFromSdcard, ", "failure", e);
		}
		return result;
	}
	
	public static void saveString(String folder, String filename, String writestr) {
		try {
			String path = toFolderPath(folder);

			String str = path + filename;
			FileOutputStream fout = new FileOutputStream(str);
			try {
				byte[] buff = writestr.getBytes(DEFAULT_ENCODE);
				fout.write(buff);
			} finally {
				fout.close();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "SaveStringIntoSdcard, ", "failure", e);
		}
	}


}
