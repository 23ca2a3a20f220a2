/*
 * A key that carries only its name, set at construction.
 */
package features

class ExtensionKey(val name: String)
