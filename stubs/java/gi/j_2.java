/** Stand-in for a kotlin-reflect internal (renamed): the JVM built-ins holder; f makes the built-ins once. */
package gi;

import kotlin.jvm.functions.Function0;

public class j_2 {
    public Function0<Object> f;
}
