/*
 * A pass-through contract: the intent goes out unaltered, and the raw result code and data are
 * wrapped as they are.
 */
package contracts

import android.content.Intent
import androidx.activity.result.ActivityResult

/** Kind 2 starts an activity for its result: the Intent goes out as it is, and comes back as an ActivityResult. */
class ResultContract(private val kind: Int) {
    fun createIntent(input: Intent) = input

    fun parseResult(resultCode: Int, data: Intent?) = ActivityResult(resultCode, data)
}
