/** Stand-in for a kotlin-reflect internal (renamed): renderer presets; n changes a copy of the options; plain (unset). */
package ij;

import kotlin.jvm.functions.Function1;

public class d_2 {
    public static Function1<Object, Object> n;
}
