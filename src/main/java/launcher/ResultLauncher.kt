/*
 * Ties result callbacks to lifecycles: RegistryObserver adds or removes a key's callback in the
 * registry as the state changes, and ResultLauncher starts the activity under that key's request
 * code.
 */
package launcher

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import callbacks.ImagePickCallback
import contracts.ResultContract
import registry.ActivityResultRegistry

/** A key's lifecycle and the observers bound to it. */
class LifecycleContainer(@JvmField val lifecycle: LifecycleRegistry) {
    /**
     * The observers notified for this key's lifecycle; the whole container is dropped from the
     * registry when the key is unregistered.
     */
    @JvmField
    val observers = ArrayList<RegistryObserver>()
}

/** Keeps the callback registered for the key while the owner is started; destroying the owner unregisters the key. */
class RegistryObserver(
    private val registry: ActivityResultRegistry,
    private val key: String,
    private val callback: ActivityResultCallback<ActivityResult>,
    private val contract: ResultContract
) : (Lifecycle.State) -> Unit {
    override fun invoke(state: Lifecycle.State) {
        when {
            // Any state at or above STARTED puts the pair again; CREATED removes only the callback
            // and keeps the key's request code.
            state >= Lifecycle.State.STARTED -> registry.callbacks[key] = callback to contract
            state == Lifecycle.State.DESTROYED -> registry.unregister(key)
            else -> registry.callbacks.remove(key)
        }
    }
}

class ResultLauncher(
    private val registry: ActivityResultRegistry,
    private val key: String,
    private val contract: ResultContract,
    private val kind: Int
) : ImagePickCallback {
    /**
     * The key must already be registered, or the registry's getValue throws.
     */
    override fun launch(input: Intent) = registry.launch(key, contract, input)
}
