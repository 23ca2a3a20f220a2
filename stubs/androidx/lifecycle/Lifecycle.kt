// Stand-in for AndroidX Lifecycle's state (l_2) and registry (s_2), under the names the app's code uses.
package androidx.lifecycle

enum class l_2 { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

class s_2 {
    /** The current state. */
    @JvmField
    var c = l_2.INITIALIZED
    private val observers = ArrayList<(l_2) -> Unit>()

    /** Adds an observer that is told of each move. */
    fun a(observer: (l_2) -> Unit) {
        observers.add(observer)
    }

    fun moveTo(state: l_2) {
        c = state
        observers.toList().forEach { it(state) }
    }
}
