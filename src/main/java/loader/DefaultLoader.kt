/*
 * A single shared instance, reached through instance; the private constructor allows no others.
 */
package loader

/** The owner that SearchResultHandler has when none is given. */
class DefaultLoader private constructor() {
    companion object {
        @JvmField
        val instance = DefaultLoader()
    }
}
