package df.util.engine.ddz2engine.particle;

/** 粒子系统或者论渲染系统状态 */
public enum DDZ2ParticleState 
{
	/** 可用 */
	Alive, 
	/** 不可用 */
	Dead, 
	/**
	 * Particles and the explosion system skip all update and draw work once they are Dead.
	 */
	;
}
