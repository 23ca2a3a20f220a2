// Stand-in for AndroidX Lifecycle's registry (lifecycle-runtime, served only as an AAR); its states are
// lifecycle-common's Lifecycle.State.
package androidx.lifecycle

class LifecycleRegistry {
    var currentState = Lifecycle.State.INITIALIZED
        private set
    private val observers = ArrayList<(Lifecycle.State) -> Unit>()

    /** Adds an observer that is told of each move. */
    fun addObserver(observer: (Lifecycle.State) -> Unit) {
        // Unlike AndroidX, a late observer isn't told the current state.
        observers.add(observer)
    }

    fun moveTo(state: Lifecycle.State) {
        currentState = state
        observers.toList().forEach { it(state) }
    }
}
