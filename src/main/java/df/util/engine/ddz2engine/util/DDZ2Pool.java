/*
 * Recycles objects of one type: newObject reuses the most recently freed instance or asks the
 * factory for a new one, and free keeps returned instances up to maxSize.
 */
package df.util.engine.ddz2engine.util;

import java.util.List;
import java.util.Vector;

public class DDZ2Pool<K> {

	public DDZ2Pool(ObjectFactory<K> factory, int maxSize) {
		this.factory = factory;
		this.maxSize = maxSize;
		freeObjects = new Vector<K>(maxSize);
	}

	public K newObject() {
		K obj = null;

		if (freeObjects.size() == 0)
			obj = factory.createObject();
		else
			obj = freeObjects.remove(freeObjects.size() - 1);

		return obj;
	}

	public void free(K obj) {
		// Objects freed beyond maxSize are not kept.
		if (freeObjects.size() < maxSize)
			freeObjects.add(obj);
	}

	public static interface ObjectFactory<K> {

		public K createObject();

	}

	private final List<K> freeObjects;

	private final ObjectFactory<K> factory;

	private final int maxSize;
}
