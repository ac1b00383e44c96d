/*
 * Stores string pairs in a text file, one pair per line with the key and value joined by a fixed
 * separator, and looks them up by key. Saving reads the existing pairs into a map, adds or
 * replaces the new one and rewrites the whole file, so line order follows the HashMap. With a
 * non-empty secret, keys and values are XORed with the secret bytes and stored as hex, and reading
 * reverses this before it compares keys, so a pair must be read with the same secret it was saved
 * with. Exceptions are logged and turn into the default value or false.
 */
package df.util.type;

import df.util.Util;
import df.util.android.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

/**
 *  保存 Key-Value 简单模型的文件
 * 
 */
public final class KeyValueFile {
	private static final String TAG = Util.toTAG(KeyValueFile.class);
	/**切分key value的*/
	private static final String SPLIT_INDEX = "@#9!%1pnwoshixabxo025845=@";
	private static final String NEXT_LINE = "\r\n";
	
	/**
	 * 读取Key-Value键值对文件里的值
	 * 
	 * @param absoluteFilePath 文件路径 
	 * @param key 键值
	 * @param defaultValue 在文件里没找到 key 的内容，将被赋予 defaultValue 的值
	 * 
	 * @return
	 */
	public static String readKeyValueFromFile(final String absoluteFilePath,
			final String key, final String defaultValue) {
		return readKeyValueFromFile(absoluteFilePath, key, defaultValue,null);
	}
	
	/**
	 * 读取Key-Value键值对文件里的值
	 * 
	 * @param absoluteFilePath 文件路径 
	 * @param wantKey 键值
	 * @param defaultValue 在文件里没找到 key 的内容，将被赋予 defaultValue 的值
	 * @param secret 需要加密的秘钥
	 * 
	 * @return
	 */
	public static String readKeyValueFromFile(final String absoluteFilePath,
			final String wantKey, final String defaultValue, final String secret) {
		String returnValue = defaultValue;
		try {
			final File file = new File(absoluteFilePath);
			// A missing file returns the default and is not created.
			if (!file.exists()) {
				return defaultValue;
			}
			final BufferedReader br = new BufferedReader(new FileReader( absoluteFilePath));
			String realKey;
			String realVal;
			String strLine;
			/**切割key和value*/
			while ((strLine = br.readLine()) != null) {
				if( LogUtil.isLogVerbose ){
				  LogUtil.v(TAG, "strLine = ", strLine );
				}
				// Lines without the separator are skipped. String.split treats the separator as a
				// regular expression and drops trailing empty parts, so a line with an empty value
				// gives one part and fails the length check below.
				if ( StringUtil.contains(strLine, SPLIT_INDEX)) {
                    //切分key和value,去掉空格和非法	
					String[] kv = strLine.trim().split(SPLIT_INDEX);
					if( LogUtil.isLogVerbose ){
					  LogUtil.v(TAG, "kv = ", ObjectUtil.toString(kv) );
					}
					//key-value不为null处理
					if (kv.length == 2) {
						realKey = kv[0].trim();
						realVal = kv[1].trim();

						// Each side is decoded from hex and XORed with the secret again; text that
						// is not valid hex becomes an empty byte array and therefore an empty
						// string.
						if (!StringUtil.empty(secret)) {
							//对key解密
							byte[] enKey = fromHexStringToBytes(realKey);
							byte[] deKey = encryptAndUncrypt(enKey,
									secret.getBytes());
							realKey = new String(deKey);

							//对value解密
							byte[] enVal = fromHexStringToBytes(realVal);
							byte[] deVal = encryptAndUncrypt(enVal,
									secret.getBytes());
							realVal = new String(deVal);
						}
						if( LogUtil.isLogVerbose ){
						  LogUtil.v(TAG, "wantKey = ", wantKey + ", defaultValue = ", defaultValue );
						  LogUtil.v(TAG, "realKey = " ,realKey , ", realVal = " , realVal );
						}
						
						// The first matching line wins and the loop stops there, so any later line
						// with the same key is never read.
						if (StringUtil.equals(realKey, wantKey)) {
							returnValue = realVal;
							break;
						}
					}
				}
			}
			br.close();
		} catch (Exception e) {
			LogUtil.e(TAG + "readKeyValueFromFile ", e);
		}
		return returnValue;
	}
	
	/**
	 * 将Key-Value写入到文件ffilePath中
	 * 
	 * @param absoluteFilePath
	 *            文件路径
	 * @param key
	 *            键值
	 * @param value
	 *            物内容
	 * @return
	 */
	public static boolean saveKeyValueIntoFile(final String absoluteFilePath,
			final String key, final String value) {
		return saveKeyValueIntoFile(absoluteFilePath, key, value, null);
	}

	/**
	 * 将Key-Value写入到文件ffilePath中
	 * 
	 * @param absoluteFilePath
	 *            文件路径
	 * @param key
	 *            键值
	 * @param value
	 *            内容
	 * @param secret
	 *            需要加密的秘钥
	 * @return
	 */
	public static boolean saveKeyValueIntoFile(final String absoluteFilePath,
			final String key, final String value, final String secret) {
		try {
			if (StringUtil.empty(key) || StringUtil.empty(value)) {
				return false;
			}

			String realKey = key;
			String realValue = value;
			
			realKey.trim();
			realValue.trim();

			final File file = new File(absoluteFilePath);
			if (!file.exists()) {
				// The file is created first so that the reader opened below does not fail on a
				// first save.
				file.createNewFile();
			}

			//Map缓存key-value
			final Map<String, String> map = new HashMap<String, String>();
			final BufferedReader br = new BufferedReader(new FileReader( absoluteFilePath));
			String strLine;
			String[] kv;
			while ((strLine = br.readLine()) != null) {
				// Existing pairs are kept exactly as stored, still in hex when a secret was used;
				// they are never decrypted here.
				if ( StringUtil.contains(strLine, SPLIT_INDEX)) {
					kv = strLine.trim().split(SPLIT_INDEX);
					//key-value不为null,才放入Map
					if (!StringUtil.empty(kv[0]) && kv.length == 2) {
						map.put(kv[0].trim(), kv[1].trim());
					}
				}
			}
			br.close();

			final BufferedWriter writer = new BufferedWriter(new FileWriter(absoluteFilePath));
			//加密秘钥不为null,对key-value加密处理
			String buf = "";
			// XOR with the same secret is deterministic, so saving a key again gives the same hex
			// key, and map.put replaces its old entry.
			if (!StringUtil.empty(secret)) {
				//加密key
				byte[] enKey = encryptAndUncrypt(realKey.getBytes(),
						secret.getBytes());
				realKey = fromByteToHexString(enKey);

				//加密value
				byte[] enValue = encryptAndUncrypt(realValue.getBytes(),secret.getBytes());
				realValue = fromByteToHexString(enValue);
			}
			//加入处理后的key-value
			map.put(realKey.trim(), realValue.trim());
			//更新文件
			for (Map.Entry<String, String> elem : map.entrySet()) {
				buf += elem.getKey() + SPLIT_INDEX + elem.getValue() + NEXT_LINE;
			}
			writer.write(buf);
			writer.flush();
			writer.close();
			return true;

		} catch (Exception e) {
			LogUtil.e(TAG + "saveKeyValueIntoFile ", e);
		}
		return false;
	}

	/**
	 * 加解密方法
	 * 
	 * @return
	 */
	private static byte[] encryptAndUncrypt(byte[] valueBuf, byte[] secret) {
			// Byte k is XORed with secret[k % secret.length]. For 5 bytes and a 2-byte secret, i=0
			// covers 0 and 1, i=1 covers 2 and 3, and i=2 covers 4; later values of i give only
			// out-of-range indexes. The buffer is changed in place and returned, and applying the
			// same secret twice restores the input.
			final int len = valueBuf.length;
			for (int i = 0; i < len; i++) {
				for (int j = 0; j < secret.length; j++) {
					final int index = i * secret.length + j;
					if (index < len) {
						valueBuf[index] = (byte) (valueBuf[index] ^ secret[j]);
					}
				}
			}
			return valueBuf;
	}

	/**
	 * 16进制表示的字符串转换为字节数组
	 * 
	 * @param hexString
	 *            16进制表示的字符串
	 * @return byte[] 字节数组
	 */
	private static byte[] fromHexStringToBytes(String hexString) {
        byte[] result;
        try {
			// A conversion failure is logged and becomes an empty array, so the caller goes on
			// with an empty key or value.
			result = CryptoUtil.toByteArray(hexString);
		} catch (Exception e) {
			LogUtil.e(TAG, "fromHexStringToBytes e ", e);
			result = new byte[0];
		}
		return result;
	}

	/** byte转成16进制的字符串 */
	private static String fromByteToHexString(byte[] b) {
		String result;
		try {
			// A failure here becomes an empty string, which is then stored as the key or value.
			result = CryptoUtil.toHex(b);
		} catch (Exception e) {
			LogUtil.e(TAG + "fromByteToHexString  ", e);
			result = "";
		}
		return result;
	}
}
