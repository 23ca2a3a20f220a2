/*
 * Holds one shared Marker constant, built with the name NULL and the value 1.
 */
package formatconstants;

import markers.Marker;

public abstract class FormatConstants {
   public static final Marker NULL_FORMAT = new Marker("NULL", 1);
}
