package df.util.engine.layout;

// 布局CSV文件中的一行, 公有属性对应CSV列: group, texture, z_index, left_x, top_y, width, height, content
public class LayoutCsvLine {
	public String group;
	public String texture;
	public int zIndex;
	public int leftX;
	public int topY;
	public int width;
	public int height;
	public String content; // 脚本, 如modifier_logic行的动作脚本
}
