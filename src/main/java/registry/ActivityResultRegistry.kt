/*
 * State is three maps keyed by the same string: request codes, live callbacks with their
 * contracts, and lifecycle containers; unregister clears all three.
 */
package registry

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import contracts.ResultContract
import launcher.LifecycleContainer

/**
 * Gives each registered key a request code, launches for a key under its code, and hands a result that
 * comes back under that code to the callback registered for the key.
 */
class ActivityResultRegistry(private val activity: Activity) {
    @JvmField
    val keyToInfo = HashMap<String, LifecycleContainer>()
    private val keyToRequestCode = HashMap<String, Int>()
    /**
     * Codes count up from 0x10000, so the first key gets 0x10000 and the second 0x10001.
     */
    private var nextRequestCode = 0x10000
    internal val callbacks = HashMap<String, Pair<ActivityResultCallback<ActivityResult>, ResultContract>>()

    fun registerKey(key: String) {
        // Registering a key twice keeps its first code and does not advance the counter.
        keyToRequestCode.getOrPut(key) { nextRequestCode++ }
    }

    fun unregister(key: String) {
        keyToRequestCode.remove(key)
        callbacks.remove(key)
        keyToInfo.remove(key)
    }

    fun launch(key: String, contract: ResultContract, input: Intent) {
        activity.startActivityForResult(contract.createIntent(input), keyToRequestCode.getValue(key))
    }

    /** False when no key has this request code. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // A linear scan over the keys; because each new code comes from the counter, no two keys
        // share one.
        val key = keyToRequestCode.entries.find { it.value == requestCode }?.key ?: return false
        // With no live callback the result is dropped, yet it is still reported as handled.
        callbacks[key]?.let { (callback, contract) -> callback.onActivityResult(contract.parseResult(resultCode, data)) }
        return true
    }
}
