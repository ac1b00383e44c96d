/*
 * Drives a group of particles spawned at one centre point as a single effect. The init methods
 * clear the list before filling it, while the add methods append to it and set the system Alive.
 * renderUpdate and renderDraw pass only to particles that are alive, and an update that finds none
 * alive marks the whole system Dead. Particles built with LIFE_MILLIS_NONE never die on their own,
 * so a system built that way stays Alive until setState(Dead) is called.
 */
package df.util.engine.ddz2engine.particle;

import df.util.Util;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2RenderDraw;
import df.util.engine.ddz2engine.DDZ2RenderUpdate;
import df.util.engine.ddz2engine.util.DDZ2Util;
import df.util.engine.ddz2engine.widget.DDZ2Pixmap;
import df.util.type.ArrayUtil;

import java.util.List;
import java.util.Vector;

/**
 * 爆炸粒子系统，多方向的散开。粒子类型可以自己确定。
 * 
 * 这里只控制好下列内容的范围：
 * （1）粒子的个数；
 * （2）粒子的位置；
 * （3）再者最大速度；
 * （4）粒子类型；
 * （5）还有就是粒子类型对应的初始化参数，比如DDZ2ParticlePixmap 的一些图片资源等等；
 * 
 * 其他的，比如粒子的生命周期、移动方向及其参数等等，全交个父类去控制。
 * */
public class DDZ2ExplosionParticleSystem implements DDZ2RenderDraw,DDZ2RenderUpdate{
	public static final String TAG = Util.toTAG(DDZ2ExplosionParticleSystem.class);
	
	/** 系统状态 */
	private DDZ2ParticleState state;
	/** 粒子数组 */
	private List<DDZ2BaseParticle> particleList = new Vector<DDZ2BaseParticle>();
	
	/** 初始化为圆的粒子系统 */
	public void initParticleCircle(final int particleCount,final int centerX,final int centerY) {
		particleList.clear();
		this.state = DDZ2ParticleState.Alive;
		for (int i = 0; i < particleCount; i++) {
			// Circle particles take their game from DDZ2Util.getCurrentGame(), not from a
			// parameter.
			particleList.add(new DDZ2ParticleCircle(DDZ2Util.getCurrentGame(),centerX,centerY));
		}
	}
	
	/** 初始化为图片的粒子系统 */
	public void initParticlePixmap(DDZ2Game game,final int particleCount,final int centerX,final int centerY,final String...imageNameOptionOtherArray) {
		particleList.clear();
		// With no image names, the list is only cleared and the state is left as it was, so the
		// system holds no particles.
		if (!ArrayUtil.empty(imageNameOptionOtherArray)) {
			DDZ2Pixmap[] array = new DDZ2Pixmap[imageNameOptionOtherArray.length];
			for (int i = 0; i < imageNameOptionOtherArray.length; i++) {
				String imageName = imageNameOptionOtherArray[i];
				// Each name is loaded once, and all particles share the same array, each picking
				// one pixmap at random.
				array[i] = DDZ2Util.newPixmapFromAsset(imageName);
			}
			addParticlePixmap(game, particleCount, centerX, centerY, array);
		}
	}
	
	/** 初始化为图片的粒子系统  */
	public void initParticlePixmap(DDZ2Game game,final int particleCount,final int centerX,final int centerY,final DDZ2Pixmap... pixmapOptionOtherArray) {
		particleList.clear();
		// Clearing first means this replaces any earlier particles, while addParticlePixmap used
		// on its own appends to them.
		addParticlePixmap(game, particleCount, centerX, centerY, pixmapOptionOtherArray);
	}
	
	/** 初始化为图片的粒子系统  */
	public void initParticlePixmap(DDZ2Game game,final int particleCount,final int centerX,final int centerY,final int velocityMax,final long lifeMaxMillis,final DDZ2Pixmap... pixmapOptionOtherArray) {
		particleList.clear();
		addParticlePixmap(game, particleCount, centerX, centerY, velocityMax, lifeMaxMillis, pixmapOptionOtherArray);
	}
	
	/** 追加图片粒子  */
	public void addParticlePixmap(DDZ2Game game,final int particleCount,final int centerX,final int centerY,final DDZ2Pixmap... pixmapOptionOtherArray) {
		// Setting Alive here revives a system that had gone Dead. These particles use
		// LIFE_MILLIS_NONE and so never die by themselves.
		this.state = DDZ2ParticleState.Alive;
		for (int i = 0; i < particleCount; i++) {
			particleList.add(new DDZ2ParticlePixmap(game, centerX, centerY,DDZ2BaseParticle.VELOCITY_MAX,DDZ2BaseParticle.LIFE_MILLIS_NONE, pixmapOptionOtherArray));
		}
	}
	
	/** 追加图片粒子  */
	public void addParticlePixmap(DDZ2Game game,final int particleCount,final int centerX,final int centerY,final int velocityMax,final long lifeMaxMillis,final DDZ2Pixmap... pixmapOptionOtherArray) {
		this.state = DDZ2ParticleState.Alive;
		for (int i = 0; i < particleCount; i++) {
			// With a lifeMaxMillis above zero, each particle turns Dead after that many
			// milliseconds from its first update.
			particleList.add(new DDZ2ParticlePixmap(game, centerX, centerY,velocityMax,lifeMaxMillis, pixmapOptionOtherArray));
		}
	}



	/** 是否存活 */
	public boolean isAlive() {
		return this.state == DDZ2ParticleState.Alive;
	}
	
	/** 是否已经销毁  */
	public boolean isDead() {
		return this.state == DDZ2ParticleState.Dead;
	}
	
	/** 设置状态  */
	public void setState(DDZ2ParticleState state) {
		this.state = state;
	}

	/** 状态更新  */
	@Override
	public void renderUpdate(float deltaTime) {
		if (this.state == DDZ2ParticleState.Dead) {//注释：直接忽略不绘制或者更新
			return;
		}
		
		// The flag stays true for an empty list, so a system with no particles goes Dead on its
		// first update.
		boolean isAllDead = true;
		//关键，每个粒子都更新一下。如果一个粒子已经消亡，无需去更新。
		for (DDZ2BaseParticle particle : particleList) {
			// Liveness is checked before the update, so a particle that dies during this update
			// still counts; the system turns Dead on the following update.
			if (particle.isAlive()) {
				particle.renderUpdate(deltaTime);
				isAllDead = false;
			}
		}
		
		//关键，粒子系统无粒子了，就挂了吧
		if (isAllDead) {
			this.state = DDZ2ParticleState.Dead;
		}
	}
	
	/** 绘制粒子系统 */
	@Override
	public void renderDraw(float deltaTime) {
		if (this.state == DDZ2ParticleState.Dead) {//注释：直接忽略不绘制或者更新
			return;
		}
		
		// Particles are drawn in list order, so later-added ones paint over earlier ones.
		for (DDZ2BaseParticle particle : particleList) {
			if (particle.isAlive()) {
				particle.renderDraw(deltaTime);
			}
		}
	}
}
