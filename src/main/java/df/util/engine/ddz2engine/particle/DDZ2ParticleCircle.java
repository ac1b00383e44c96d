/*
 * Draws a base particle as a circle through the game's graphics, using particleColor, whose alpha
 * renderUpdate adjusts each step. Each circle gets its radius once, at construction.
 */
package df.util.engine.ddz2engine.particle;

import df.util.Util;
import df.util.engine.ddz2engine.DDZ2Game;
import df.util.type.RandomUtil;

/** 粒子，用圆形来表示 */
public class DDZ2ParticleCircle extends DDZ2BaseParticle{
	public static final String TAG = Util.toTAG(DDZ2ParticleCircle.class);
	
	public static final int CIRCLE_RADIUS_MIN = 4;
	public static final int CIRCLE_RADIUS_MAX = 10;
	
	/** 圆的半径 */
	private float circleRadius;
	
	public DDZ2ParticleCircle(int initX,int initY) {
		super(initX,initY);
		// The radius is drawn from toRandomInt(4, 10) and never changes afterwards.
		circleRadius = RandomUtil.toRandomInt(CIRCLE_RADIUS_MIN, CIRCLE_RADIUS_MAX);
	}
	
	public DDZ2ParticleCircle(DDZ2Game game,int initX,int initY) {
		super(game,initX,initY);
		circleRadius = RandomUtil.toRandomInt(CIRCLE_RADIUS_MIN, CIRCLE_RADIUS_MAX);
	}
 	
	@Override
	public void renderDraw(float deltaTime) {
		game.getGraphics().drawCircle(currPositionX, currPositionY, circleRadius, particleColor);
	}
}
