/*
 * Game activity whose start screen is a new DemoScreen bound to this game.
 */
package example.ddz2;

import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.activity.DDZ2Screen;

// 示例游戏: 开始画面由 assets/layout/demo/demo_main.csv 布局
public class DemoGame extends DDZ2Game {
	@Override
	public DDZ2Screen getStartScreen() {
		return new DemoScreen(this);
	}
}
