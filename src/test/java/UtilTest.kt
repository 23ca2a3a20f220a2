/*
 * Unit tests that drive four utilities through their public calls and check what they return: a
 * bounded object pool, a chain of coroutine context elements, a condition variable that a second
 * thread waits on, and a builder that validates its flags. Every test builds its own objects, so
 * no state passes between tests.
 */
import adconfig.AttributesBuilder
import adconfig.ConditionVariable
import com.google.android.gms.internal.ads.Ej
import coroutine.CombinedContext
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext
import org.junit.Assert.*
import org.junit.Test
import pool.SimplePool

class UtilTest {
    @Test
    fun simplePoolIsLastInFirstOutAndBounded() {
        val pool = SimplePool(2)
        val (a, b, c) = listOf("a", "b", "c")
        pool.release(a)
        pool.release(b)
        pool.release(c)
        // With capacity 2, the third release finds the pool full, so c is dropped and the size
        // stays 2; the acquire that follows returns b, the last item stored.
        assertEquals(2, pool.size)
        assertSame(b, pool.acquire())
        // a is still in the pool, and releaseUnique of a pooled item throws instead of storing it
        // twice.
        assertThrows(IllegalStateException::class.java) { pool.releaseUnique(a) }
        // After that acquire the pool holds only a, so c fits and true comes back; the pool is
        // then full again, and b is refused with false rather than an exception.
        assertTrue(pool.releaseUnique(c))
        assertFalse(pool.releaseUnique(b))
        assertSame(c, pool.acquire())
        assertSame(a, pool.acquire())
        assertNull(pool.acquire())
        // A capacity of zero is rejected at construction.
        assertThrows(IllegalArgumentException::class.java) { SimplePool(0) }
    }

    private class Key(val name: String) : CoroutineContext.Key<Element>

    private data class Element(override val key: Key, val value: String) : CoroutineContext.Element {
        override fun toString() = value
    }

    @Test
    fun combinedContextKeepsItsElementsInOrder() {
        val (k1, k2, k3) = listOf(Key("1"), Key("2"), Key("3"))
        val (a, b, c) = listOf(Element(k1, "a"), Element(k2, "b"), Element(k3, "c"))
        // The context is nested right to left, yet fold and toString both visit a, then b, then c.
        val context = CombinedContext(c, CombinedContext(b, a))
        assertEquals("abc", context.fold("") { acc, element -> acc + element })
        assertEquals("[a, b, c]", context.toString())
        assertSame(c, context[k3])
        assertSame(a, context[k1])
        val newer = Element(k1, "newer")
        // An element whose key is already present, wrapped on the outside, shadows the older
        // element on lookup.
        assertSame(newer, CombinedContext(newer, context)[k1])
        assertEquals(CombinedContext(c, a), context.minusKey(k2))
        // Removing one of only two elements leaves the bare remaining element, not a one-element
        // CombinedContext.
        assertSame(c, CombinedContext(c, a).minusKey(k1))
        // An absent key gives back the very same instance, which assertSame checks by identity.
        assertSame(context, context.minusKey(Key("none")))
        // Equality and hashCode ignore nesting order: a over c over b equals c over b over a,
        // while a context without c is unequal.
        assertEquals(CombinedContext(a, CombinedContext(c, b)), context)
        assertEquals(CombinedContext(a, CombinedContext(c, b)).hashCode(), context.hashCode())
        assertNotEquals(CombinedContext(b, a), context)
    }

    @Test
    fun conditionVariableBlocksUntilOpenedAndReportsByKind() {
        val condition = ConditionVariable(0)
        var woke = false
        val waiter = thread { condition.blockUntilOpen(); woke = true }
        // 100 ms gives the waiter time to reach blockUntilOpen; woke still being false then shows
        // that it is blocked.
        Thread.sleep(100)
        assertFalse(woke)
        // open returns true only on the call that opens the variable, and false when it is already
        // open.
        assertTrue(condition.open())
        assertFalse(condition.open())
        // join waits at most 5 s, so a waiter that never wakes fails the next assertion instead of
        // hanging the test.
        waiter.join(5000)
        assertTrue(woke)
        // This close leaves condition closed, which is why its report below carries false.
        condition.close()

        val reports = ArrayList<String>()
        val listener = object : Ej {
            override fun n(open: Boolean) { reports.add("n $open") }
            override fun F(open: Boolean) { reports.add("F $open") }
        }
        ConditionVariable(2, true).l(listener)
        condition.l(listener)
        // Both reports are already present with no waiting, so l calls the listener before it
        // returns.
        assertEquals(listOf("n true", "F false"), reports)
    }

    @Test
    fun attributesBuilderNeedsThePrimaryFlagForASecondaryOne() {
        val builder = AttributesBuilder(ConditionVariable(0))
        builder.firstSecondaryAttribute = true
        // A secondary attribute without isFormatSupported makes build throw IllegalStateException;
        // once that flag is set too, build succeeds and keeps the secondary flag.
        assertThrows(IllegalStateException::class.java) { builder.build() }
        builder.isFormatSupported = true
        assertTrue(builder.build().firstSecondaryAttribute)
    }
}
