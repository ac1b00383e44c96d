/*
 * Draws a base particle as an image with the alpha from the last update. Each particle chooses one
 * pixmap at random at construction from those passed in and keeps it.
 */
package df.util.engine.ddz2engine.particle;

import df.util.Util;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import df.util.type.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 粒子，用图片表示 */
public class DDZ2ParticlePixmap extends DDZ2BaseParticle{
	public static final String TAG = Util.toTAG(DDZ2ParticlePixmap.class);
	
	/** 可绘制的图片对象 */
	private DDZ2Pixmap pixmap;
	
	/** 具体细分参考{@link DDZ2BaseParticle} */
	public DDZ2ParticlePixmap(DDZ2Game game,int initX,int initY,int velocityMax,long lifeMaxMillis,DDZ2Pixmap... pixmapOptionOtherArray) {
		super(game,initX,initY,velocityMax,lifeMaxMillis);
		initPixmap(pixmapOptionOtherArray);
	}
	
	//初始化粒子系统相关
	private void initPixmap(DDZ2Pixmap... pixmapOptionOtherArray) {
		List<DDZ2Pixmap> list = new ArrayList<DDZ2Pixmap>();
		if (pixmapOptionOtherArray != null) {
			Collections.addAll(list, pixmapOptionOtherArray);
		}
		
		//从pixmap列表中随机获取一个pixmap
		if (list.size() > 0) {
			// The upper bound is size-1, so the draw indexes into the list. A null or empty array
			// leaves pixmap null.
			int index = RandomUtil.toRandomInt(0, list.size() - 1);
			if (index >= 0) {
				pixmap = list.get(index);
			}
		}
	}

	@Override
	public void renderDraw(float deltaTime) {
		// Dead particles draw nothing even when drawn directly, not only through the particle
		// system.
		if (!isAlive()) {
			return;
		}
		// Without a chosen pixmap, the particle still updates but draws nothing.
		if (pixmap != null) {
			game.getGraphics().drawPixmapByAlpha(pixmap, currPositionX, currPositionY, currAlpha);
		}
	}
}
