package df.util.android;

import android.content.Context;

import df.util.Util;
import df.util.engine.entity.DefaultApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class StorageUtil {
	public static final String TAG = Util.toTAG(StorageUtil.class);

	/**
	 * @param logNameHead :
	 * 		   Visitor's name : Distinct with different caller. 
	 * @param externalFileName : 
	 * 		   target file to be detected as its name.
	 * @return true if the target file is existed. 
	 * */
	public static boolean isFileExistedExternal(String logNameHead, String externalFileName){
		boolean isTargetExist = false ;
		try {
			// Existence is tested by opening the file, so a file that exists but cannot be read
			// reports false.
			new FileInputStream( new File (externalFileName) ).close();
			isTargetExist = true;
			LogUtil.v(TAG, logNameHead, "external file existed, name = ", externalFileName) ;
		} catch (IOException e1) {
			LogUtil.v(TAG, logNameHead, "cannot open external file, name = ", externalFileName) ;
		}  
		return isTargetExist;
	}
	/**
	 * @param logNameHead : Visitor's name : Distinct with different caller. 
	 * @param embededFileName : target file to be detected as its name thru current apk's context.
	 * @return true if target file is existed. 
	 * */
	public static boolean isFileExistedEmbeded(String logNameHead, String embededFileName){
		// Relies on the application-wide context being set before this is called.
		return isFileExistedEmbeded( logNameHead, embededFileName, DefaultApplication.getContext());
	}
	/**
	 * @param logNameHead : Visitor's name : Distinct with different caller. 
	 * @param embededFileName : target file to be detected as its name.
	 * @param context : context for detected file to be opened.
	 * @return true if target file is existed. 
	 * */
	public static boolean isFileExistedEmbeded(String logNameHead, String embededFileName, Context context){
		boolean isTargetExist = false ;
		
		try {	
			// The name is looked up inside the package's assets, relative to the assets root, not
			// on the file system.
			context.getAssets().open(embededFileName).close();
				isTargetExist = true;
				LogUtil.v(TAG, logNameHead, "embeded file existed, name = ", embededFileName) ;
	     } catch (IOException ee) {
	    	 LogUtil.v(TAG, logNameHead, "cannot open embeded file, name = ", embededFileName) ;
	     }
		return isTargetExist;
	}
}
