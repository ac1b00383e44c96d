/*
 * Parses an atlas plist from assets with the DOM parser into nested maps, then turns each entry
 * under frames into a PlistFrameConfig keyed by frame name. toObject converts a dict into a map
 * from key text to converted value, and any other element into its trimmed text. firstElement
 * skips the whitespace and other non-element nodes between entries. On any failure the error is
 * logged and the map built so far is returned.
 */
package df.util.engine.plist;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.engine.entity.DefaultApplication;
import df.util.type.FileUtil;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

// 读取 assets 中的图集描述 (cocos2d plist): frames 中每帧的 frame "{{x,y},{w,h}}",
// metadata 中的 textureFileName 为图集图片 (与 plist 同目录)
public class PlistManager {
	public static final String TAG = Util.toTAG(PlistManager.class);
	/**
	 * Created eagerly. The instance holds no state, so each decodePlist call is independent.
	 */
	private static final PlistManager theInstance = new PlistManager();

	public static PlistManager GetInstance() {
		return theInstance;
	}

	// 帧名 -> 帧配置
	public Map<String, PlistFrameConfig> decodePlist(String plistFilePath) {
		Map<String, PlistFrameConfig> frameConfigMap = new HashMap<String, PlistFrameConfig>();
		InputStream is = null;
		try {
			is = DefaultApplication.getContext().getAssets().open(plistFilePath);
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// 不读取 DOCTYPE 中的 DTD
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Element root = builder.parse(is).getDocumentElement();
			// The root's first child element is the top-level dict that holds frames and metadata.
			Map<String, Object> plist = (Map<String, Object>) toObject(firstElement(root.getFirstChild()));
			Map<String, Object> metadata = (Map<String, Object>) plist.get("metadata");
			// The image path is the plist's directory plus textureFileName. For example,
			// "plist/cards.plist" with "cards.png" gives "plist/cards.png". With no slash,
			// lastIndexOf gives -1 and the prefix is empty.
			String textureFilePathName = plistFilePath.substring(0, plistFilePath.lastIndexOf('/') + 1)
					+ metadata.get("textureFileName");

			Map<String, Object> frames = (Map<String, Object>) plist.get("frames");
			for (String frameName : frames.keySet()) {
				Map<String, Object> frame = (Map<String, Object>) frames.get(frameName);
				// Pulls the integers out of a value like "{{2,4},{60,80}}", giving leftX 2, topY
				// 4, width 60 and height 80. The optional minus sign keeps negative numbers.
				Matcher m = Pattern.compile("-?\\d+").matcher(frame.get("frame").toString());
				int[] values = new int[4];
				// If fewer than four numbers are found, the rest stay 0; any extra numbers are
				// ignored.
				for (int i = 0; i < values.length && m.find(); i++) {
					values[i] = Integer.parseInt(m.group());
				}
				frameConfigMap.put(frameName, new PlistFrameConfig(textureFilePathName, frameName, values[0], values[1], values[2], values[3]));
			}
			LogUtil.d(TAG, "decodePlist, ", "plist = ", plistFilePath, ", frame count = ", frameConfigMap.size());
		} catch (Exception e) {
			LogUtil.e(TAG, "decodePlist, ", "failure, plist = ", plistFilePath, e);
		} finally {
			FileUtil.close(is);
		}
		// Never null: after a failure the caller gets an empty or partly filled map.
		return frameConfigMap;
	}

	// dict -> Map, 其他 -> 文本
	private static Object toObject(Element element) {
		// Any element other than dict, including arrays, is returned as its trimmed text.
		if (!"dict".equals(element.getTagName())) {
			return element.getTextContent().trim();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// Children of a dict alternate between key and value, so each step reads a key, the value
		// after it, and then the next key.
		for (Element key = firstElement(element.getFirstChild()); key != null; ) {
			Element value = firstElement(key.getNextSibling());
			map.put(key.getTextContent().trim(), toObject(value));
			key = firstElement(value.getNextSibling());
		}
		return map;
	}

	private static Element firstElement(Node node) {
		while (node != null && !(node instanceof Element)) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}
}
