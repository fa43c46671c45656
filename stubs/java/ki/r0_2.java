/** Stand-in for a kotlin-reflect internal (renamed): a type-alias constructor descriptor; R0 initialises it; plain. */
package ki;

import java.util.List;

public class r0_2 {
    public r0_2(Object storageManager, Object typeAlias, Object underlying, Object original, Object annotations, Object kind, Object source) {
    }

    public Object R0(Object extensionReceiver, Object dispatchReceiver, List<?> contextReceivers, Object typeParameters, Object valueParameters, Object returnType, hi.y_2 modality, Object visibility) {
        return this;
    }
}
