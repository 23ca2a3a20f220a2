/*
 * Each lifecycle callback moves the registry's state after the super call, so result observers see
 * CREATED, STARTED, CREATED and DESTROYED in step with the activity. Results and back presses are
 * checked against the registry and the added callback before any default handling runs.
 */
package base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import java.util.concurrent.atomic.AtomicInteger
import registry.ActivityResultRegistry

/**
 * Base of the app's activities: the activity-result registry, the lifecycle that its observers follow and
 * the back dispatcher.
 */
open class ActivityContext : Activity() {
    @JvmField
    val registry = ActivityResultRegistry(this)
    @JvmField
    val lifecycle = LifecycleRegistry()
    @JvmField
    val requestCounter = AtomicInteger()
    private val backDispatcher = BackDispatcher()

    fun backDispatcher() = backDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.moveTo(Lifecycle.State.CREATED)
    }

    override fun onStart() {
        super.onStart()
        lifecycle.moveTo(Lifecycle.State.STARTED)
    }

    /**
     * Dropping back to CREATED on stop makes RegistryObserver take registered result callbacks out
     * of the registry until the next start.
     */
    override fun onStop() {
        super.onStop()
        lifecycle.moveTo(Lifecycle.State.CREATED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.moveTo(Lifecycle.State.DESTROYED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result under a registered request code is consumed by the registry even when no
        // callback is live for it; only unknown codes reach the platform handler.
        if (!registry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** A back press goes to the added callback while its owner is started, else to the default. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val owner = backDispatcher.owner
        val callback = backDispatcher.callback
        if (owner != null && callback != null && owner.lifecycle.currentState >= Lifecycle.State.STARTED) {
            callback.run()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Holds a single owner and callback; a second addCallback replaces the first.
     */
    class BackDispatcher {
        var owner: ActivityContext? = null
        var callback: Runnable? = null

        fun addCallback(owner: ActivityContext, callback: Runnable) {
            this.owner = owner
            this.callback = callback
        }
    }
}
