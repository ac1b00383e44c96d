package df.util.engine.ddz2engine;

import df.util.engine.ddz2engine.util.DDZ2Input;

// 单个触屏事件, 返回 true 表示已被处理
public interface DDZ2TouchListener {
	public boolean onTouch(DDZ2Input.TouchEvent te);
}
