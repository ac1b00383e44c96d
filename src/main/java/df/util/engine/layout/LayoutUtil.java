/*
 * Wraps CsvMatrix cache lookups of layout CSV rows by the group and texture columns. Group can be
 * matched exactly or by prefix, results come as a single row or a list, and one method filters by
 * both columns. It also maps a layout CSV file name to its asset path through ImageUtil.
 */
package df.util.engine.layout;

import df.util.android.ImageUtil;
import df.util.type.CsvMatrix;

import java.util.ArrayList;
import java.util.List;

// 布局 CSV 的路径, 以及按 group / texture 查找布局行 (使用 CsvMatrix 的缓存)
public class LayoutUtil {

	// 布局文件在 assets 下的路径: 名称中"_"之前的部分作为子文件夹, 如 demo_main.csv -> layout/demo/demo_main.csv
	public static String toLayoutFilePathFromLayoutTexture(String layoutCsvFileName) {
		return ImageUtil.toImageFilePathFromLayoutTexture("layout", layoutCsvFileName);
	}

	public static <T extends LayoutCsvLine> T getCsvLineFromCacheByGroup(CsvMatrix<T> cm, String group) {
		// "group" and "texture" are the column names used as cache keys.
		return cm.getCsvLineFromCache("group", group);
	}

	public static <T extends LayoutCsvLine> T getCsvLineFromCacheByGroupPrefix(CsvMatrix<T> cm, String groupPrefix) {
		return cm.getCsvLineFromCacheWithPrefix("group", groupPrefix);
	}

	public static <T extends LayoutCsvLine> T getCsvLineFromCacheByTexture(CsvMatrix<T> cm, String texture) {
		return cm.getCsvLineFromCache("texture", texture);
	}

	public static <T extends LayoutCsvLine> List<T> getCsvLineListFromCacheByGroup(CsvMatrix<T> cm, String group) {
		return cm.getCsvLineListFromCache("group", group);
	}

	public static <T extends LayoutCsvLine> List<T> getCsvLineListFromCacheByGroupPrefix(CsvMatrix<T> cm, String groupPrefix) {
		return cm.getCsvLineListFromCacheWithPrefix("group", groupPrefix);
	}

	// groupPrefix 或 texture 为 null 时不作为条件
	public static <T extends LayoutCsvLine> List<T> getCsvLineListFromCacheByGroupPrefixAndTexture(CsvMatrix<T> cm, String groupPrefix, String texture) {
		if (groupPrefix == null) {
			// With no prefix, texture is matched through the cache's texture index. Below, it is
			// compared with equalsIgnoreCase instead.
			return cm.getCsvLineListFromCache("texture", texture);
		}
		// Filtering fills a new list and leaves the list returned by the cache untouched.
		List<T> list = new ArrayList<T>();
		for (T cl : cm.getCsvLineListFromCacheWithPrefix("group", groupPrefix)) {
			if (texture == null || texture.equalsIgnoreCase(cl.texture)) {
				list.add(cl);
			}
		}
		return list;
	}
}
