package df.util.engine.ddz2engine;

// 返回 true 表示渲染结束, 持有者将其移除
public interface DDZ2RenderEnd {
	public boolean renderEnd(float deltaSecond);
}
