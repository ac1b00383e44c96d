/*
 * Wraps file access for the engine in three places: the package assets through an AssetManager,
 * app-private files through ContextFileUtil, and paths under the external storage root taken in
 * the constructor. The read methods let IOException propagate, while each try variant swallows it
 * and returns null. That lets callers probe several names and test for null.
 */
package df.util.engine.ddz2engine.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Environment;

import df.util.Util;
import df.util.android.ContextFileUtil;
import df.util.android.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DDZ2FileIO {

	public static final String TAG = Util.toTAG(DDZ2FileIO.class);
	
	protected AssetManager assets;
	protected String externalStoragePath;

	public DDZ2FileIO(AssetManager assets) {
		this.assets = assets;
		// Ends with a separator, so readFile and writeFile append a relative name directly to the
		// root.
		this.externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	public String[] listAssetFiles(String dirname) {
		String[] r;
		try{
			r = assets.list(dirname);
		}
		catch(IOException e){
			LogUtil.e(TAG,"listAssetFiles, ", e);
			// A listing failure gives an empty array rather than null.
			r = new String[0];
		}
		return r;
	}
	
	public InputStream readAssetFile(String filename) throws IOException {
		// The caller owns the returned stream and has to close it.
		InputStream in = assets.open(filename);
		return in;
	}
	
	public InputStream tryReadAssetFile(String filename) {
		InputStream in = null;
		try{
			in = readAssetFile(filename);
		}
		catch(IOException e){
		}
		return in;
	}	

	public AssetFileDescriptor readAssetFileFD(String filename) throws IOException {
		AssetFileDescriptor afd = assets.openFd(filename);
		return afd;
	}
	
	public AssetFileDescriptor tryReadAssetFileFD(String filename) {
		AssetFileDescriptor afd = null;
		try{
			// openFd fails for missing assets and for assets stored compressed in the package, and
			// both cases yield null here.
			afd = assets.openFd(filename);
		}
		catch(IOException e){
		}
		return afd;
	}
	
	public byte[] readContextFile(String filename) throws IOException{
		
		byte[] buff = ContextFileUtil.readFile(filename);
		
		return buff;
	}
	
	public byte[] tryReadContextFile(String filename) {
		byte[] r = null;
		try{
			r = readContextFile(filename);
		}
		catch(IOException e){
		}
		return r;
	}
	
	public InputStream readFile(String filename) throws IOException {
		InputStream in = new FileInputStream(externalStoragePath + filename);
		return in;
	}

	public OutputStream writeFile(String filename) throws IOException {
		// FileOutputStream creates the file or truncates an existing one, and throws if a parent
		// directory is missing.
		OutputStream out = new FileOutputStream(externalStoragePath + filename);
		return out;
	}

}
