/*
 * An immutable pair of a name and an integer value.
 */
package markers

class Marker(val name: String, val value: Int)
