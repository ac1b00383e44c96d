/*
 * A single getter hands callers the screen's DDZ2EntityManager instance.
 */
package df.util.engine.ddz2engine;

import df.util.engine.ddz2engine.util.DDZ2EntityManager;

// 持有实体管理的画面, 可以添加弹窗, 子弹框和定时任务
public interface DDZ2ManageEntity {
	public DDZ2EntityManager getEntityManager();
}
