/*
 * Moves one particle per update and fades its alpha, while subclasses do the drawing in
 * renderDraw. Each constructor runs init, which picks a random velocity and a random opaque
 * colour. Each renderUpdate then reverses velocity at the edges of an optional bounce rectangle,
 * steps the position, and sets alpha in one of two ways: from elapsed time against lifeMaxMillis,
 * or by a fixed decrement. Only the timed mode ever marks the particle Dead; in the other mode it
 * keeps returning to its start point. Subclasses draw from currPositionX, currPositionY, currAlpha
 * and particleColor as the last update left them.
 */
package df.util.engine.ddz2engine.particle;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import df.util.Util;
import df.util.android.ColorUtil;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.engine.ddz2engine.DDZ2RenderDraw;
import df.util.engine.ddz2engine.DDZ2RenderUpdate;
import df.util.engine.ddz2engine.config.DDZ2Config;
import df.util.type.RandomUtil;

/**
 * 粒子系统的最小单元，具体实现由子类完成。
 * 
 * 使用时，注意运行空间。
 * 未设定生命时间时，超出SCREEN_BASE_WIDTH*SCREEN_BASE_HEIGHT大小的粒子，会回到初始位置。
 * */
public abstract class DDZ2BaseParticle implements DDZ2RenderDraw,DDZ2RenderUpdate{
	public static final String TAG = Util.toTAG(DDZ2BaseParticle.class);
	
	/** 粒子效果一直存在，不主动消失 */
	public static final int LIFE_MILLIS_NONE = 0;
	/** 粒子效果受updatecount影响，到达一定count，粒子回到初始位置 */
	public static final int LIFE_UPDATE_COUNT_DEFAULT = 200;
	/** 默认最大移动速度 */
	public static final int VELOCITY_MAX = 8;
	
	/** 粒子状态 */
	private DDZ2ParticleState state;
	/** 初始位置X */
	protected float initPositionX;
	/** 初始位置Y */
	protected float initPositionY;
	/** 当前位置X */
	protected float currPositionX;
	/** 当前位置Y */
	protected float currPositionY;
	/** 速度X */
	private double velocityX;
	/** 速度Y */
	private double velocityY;
	/** 可移动的区域 */
	private Rect bounceRangeRect;
	
	/** 当前Alpha值 */
	protected int currAlpha;
	/** 粒子像素颜色 */
	protected int particleColor;
	/** 粒子画笔 */
	protected Paint particlePaint;
	
	/** 当前对象运行的Engine */
	protected DDZ2Game game;
	/** 粒子开始的时间 */
	private long startMillis = 0;
	/** 粒子生命持续的时间 */
	private long lifeMaxMillis = LIFE_MILLIS_NONE;
	/** 失效时updatecount定义 */
	private int lifeUpdateCount;
	/** 生存期updatecount定义 */
	private int ageUpdateCount;
	
	public DDZ2BaseParticle(int initX,int initY) {
		init(initX, initY,null,VELOCITY_MAX, LIFE_MILLIS_NONE);
	}
	
	public DDZ2BaseParticle(int initX,int initY,Rect bounceRangeRect) {
		init(initX, initY, bounceRangeRect,VELOCITY_MAX, LIFE_MILLIS_NONE);
	}
	
	public DDZ2BaseParticle(DDZ2Game game,int initX,int initY) {
		init(initX, initY,null,VELOCITY_MAX, LIFE_MILLIS_NONE);
		this.game = game;
	}
	
	/** @param lifeMaxMillis - 最长生命时间，ms */
	public DDZ2BaseParticle(DDZ2Game game,int initX,int initY,int velocityMax,long lifeMaxMillis) {
		// A lifeMaxMillis of LIFE_MILLIS_NONE (0) makes renderUpdate fade by a fixed decrement
		// instead of ending the particle after a time limit.
		init(initX, initY,null,velocityMax, lifeMaxMillis);
		this.game = game;
	}
	
	public DDZ2BaseParticle(DDZ2Game game,int initX,int initY,Rect bounceRangeRect) {
		init(initX, initY, bounceRangeRect,VELOCITY_MAX, LIFE_MILLIS_NONE);
		this.game = game;
	}

	/** 粒子系统初始化 */
	private void init(final int initX,final int initY,Rect bounceRangeRect,final int velocityMax,long lifeMaxMillis) {
		// 当前状态
		this.state = DDZ2ParticleState.Alive;
		// 生命时间从updatecount角度，数出来
		this.lifeUpdateCount = LIFE_UPDATE_COUNT_DEFAULT;
		// lifeUpdateCount is fixed at 200 and ageUpdateCount counts updates toward it, so every
		// 200th update sends the particle back to its start in either life mode.
		this.ageUpdateCount = 0;
		
		this.lifeMaxMillis = lifeMaxMillis;
		
		this.currPositionX = initX;
		this.currPositionY = initY;
		this.initPositionX = initX;
		this.initPositionY = initY;
		
		// 速度，随机
		velocityX = RandomUtil.toRandomDoubleOfTwoSide(velocityMax);
		velocityY = RandomUtil.toRandomDoubleOfTwoSide(velocityMax);
		// The speed is shrunk once by 0.7 when it is too large; with velocityMax 8, a draw of (7,
		// 6) gives 49+36=85 > 64 and becomes (4.9, 4.2).
		if (velocityX*velocityX+velocityY*velocityY > velocityMax*velocityMax) {//如果大于最大速度，收缩
			velocityX = velocityX * 0.7;
			velocityY = velocityY * 0.7;
		}
		
		// 活动范围
		this.bounceRangeRect = bounceRangeRect;
		
		// 粒子的颜色
		particleColor = Color.argb(255,RandomUtil.toRandomInt(0, 255),RandomUtil.toRandomInt(0, 255),RandomUtil.toRandomInt(0, 255));
		// The paint takes the same colour, and renderUpdate later changes only its alpha.
		particlePaint = new Paint();
		particlePaint.setColor(particleColor);
	}
	
	/** 
	 * 重置
	 * @param x - 新的X坐标 
	 * @param y - 新的Y坐标 */
	public void reset(final float x,final float y) {
		// Only the current position moves here; initPositionX/Y keep the constructor's point, so
		// later resets still return there. Velocity and alpha also stay as they were.
		this.state = DDZ2ParticleState.Alive;
		this.currPositionX = x;
		this.currPositionY = y;
		// 设置生命周期，相对于updatecount量为单位
		this.ageUpdateCount = 0;
		// Zeroing startMillis lets the next timed update restart the lifetime clock from that
		// moment.
		this.startMillis = 0;
	}
	
	/** 是否存活 */
	public boolean isAlive() {
		return this.state == DDZ2ParticleState.Alive;
	}
	
	/**  是否已经销毁  */
	public boolean isDead() {
		return this.state == DDZ2ParticleState.Dead;
	}
	
	/** 设置状态   */
	public void setState(DDZ2ParticleState state) {
		this.state = state;
	}
	
	/** 粒子系统更新 */
	@Override
	public void renderUpdate(float deltaTime) {
		if (this.state == DDZ2ParticleState.Dead) {//注释：直接忽略不绘制或者更新
			return;
		}
		
		// 值更新
		if (bounceRangeRect != null && (currPositionX <= bounceRangeRect.left || currPositionX >= bounceRangeRect.right)) velocityX *= -1.0;
		if (bounceRangeRect != null && (currPositionY <= bounceRangeRect.top || currPositionY >= bounceRangeRect.bottom)) velocityY *= -1.0;
		currPositionX += velocityX;
		// Y also gets a random jitter from toRandomInt(-2, 2) on every step, which X does not.
		currPositionY += velocityY + RandomUtil.toRandomInt(-2, 2);
		
		if (lifeMaxMillis != LIFE_MILLIS_NONE) {
			long currMillis = System.currentTimeMillis();
			// Zero marks a clock that has not started, so the lifetime counts from the first
			// update, not from construction.
			if (startMillis == 0) {// 首次更新时记录开始时间
				startMillis = currMillis;
			}
			if (currMillis - startMillis > lifeMaxMillis) { //看看是否消亡
				setState(DDZ2ParticleState.Dead);
			}else {
				// Alpha falls in proportion to the time left; with lifeMaxMillis 1000 and 250 ms
				// elapsed, 255*750/1000 = 191.25 becomes 191.
				currAlpha = (int) (255F*(1.0F*(lifeMaxMillis - (currMillis - startMillis))/lifeMaxMillis));
			}
		}else {
			// This local hides the field; it starts from the alpha held in particleColor, which
			// the end of the previous update wrote. Starting at 255 and losing 2 per update, it
			// reaches -1 on the 128th update.
			int currAlpha = ColorUtil.toAlphaFromColor(particleColor) ;
			final int speed = 2;
			// Leaving the base screen area sends the particle back to its start at full opacity.
			if (currPositionX > DDZ2Config.SCREEN_BASE_WIDTH || currPositionX < 0 || currPositionY > DDZ2Config.SCREEN_BASE_HEIGHT || currPositionY < 0) {
				currPositionX = initPositionX;//坐标重置
				currPositionY = initPositionY;
				currAlpha = 255;//透明度重置
			}
			currAlpha -= speed;
			this.currAlpha = currAlpha;
		}
		
		// When alpha reaches zero or below, the particle returns to its start at full opacity
		// instead of drawing with a negative value.
		if(this.currAlpha <= 0) {
			// 重置到初始状态
			this.currAlpha = 255;
			currPositionX = initPositionX;//坐标重置
			currPositionY = initPositionY;
		}
		
		particleColor = ColorUtil.toColorFromAlphaAndRGB(this.currAlpha,particleColor);
		particlePaint.setAlpha(this.currAlpha);
		
		// 生命周期判断
		ageUpdateCount++;
		// This age reset runs even for Dead-bound timed particles, independent of alpha and
		// bounds.
		if (ageUpdateCount >= lifeUpdateCount) {
			ageUpdateCount = 0;
			currPositionX = initPositionX;//坐标重置
			currPositionY = initPositionY;
		}
	}
	
	/** 绘制粒子系统   */
	@Override
	public abstract void renderDraw(float deltaTime);
}
