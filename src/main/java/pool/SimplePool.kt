/*
 * Keeps up to a fixed number of objects in an array used as a stack. acquire returns the most
 * recently released object, or null when the pool is empty, and release silently drops objects
 * once the array is full.
 */
package pool

class SimplePool {
    var size: Int = 0
        private set

    private val pool: Array<Any?>

    constructor() {
        pool = arrayOfNulls<Any>(DEFAULT_MAX_POOL_SIZE)
    }

    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls<Any>(maxPoolSize)
    }

    fun acquire(): Any? {
        if (size > 0) {
            val lastPooledIndex = size - 1;
            val instance = pool[lastPooledIndex];
            // Clearing the slot leaves the pool holding no reference to an object it has handed
            // out.
            pool[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null
    }

    fun release(instance: Any?) {
        if (size < pool.size) {
            pool[size] = instance;
            size++;
        }
    }

    /**
     * Duplicates are found by identity with a linear scan and throw; a full pool returns false
     * instead.
     */
    fun releaseUnique(instance: Any): Boolean {
        var isInPool = false;
        for (i in 0 until size) {
            if (pool[i] === instance) {
                isInPool = true;
                break;
            }
        }
        if (isInPool) {
            throw IllegalStateException("Already in the pool!");
        }

        if (size < pool.size) {
            pool[size] = instance;
            size++;
            return true;
        }

        return false;
    }
}

private const val DEFAULT_MAX_POOL_SIZE: Int = 256
