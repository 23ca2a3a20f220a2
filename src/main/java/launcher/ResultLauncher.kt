package launcher

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.l_2
import androidx.lifecycle.s_2
import callbacks.ImagePickCallback
import contracts.ResultContract
import registry.ActivityResultRegistry

/** A key's lifecycle and the observers bound to it. */
class LifecycleContainer(@JvmField val lifecycle: s_2) {
    @JvmField
    val observers = ArrayList<RegistryObserver>()
}

/** Keeps the callback registered for the key while the owner is started; destroying the owner unregisters the key. */
class RegistryObserver(
    private val registry: ActivityResultRegistry,
    private val key: String,
    private val callback: ActivityResultCallback<ActivityResult>,
    private val contract: ResultContract
) : (l_2) -> Unit {
    override fun invoke(state: l_2) {
        when {
            state >= l_2.STARTED -> registry.callbacks[key] = callback to contract
            state == l_2.DESTROYED -> registry.unregister(key)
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
    override fun launch(input: Intent) = registry.launch(key, contract, input)
}
