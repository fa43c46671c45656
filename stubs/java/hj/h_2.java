/** Stand-in for a protobuf-lite internal (renamed): the field set; a maps field descriptors to values, k writes one element. */
package hj;

import com.google.android.gms.internal.ads.h4_2;

public class h_2 {
    public java.util.Map<Object, Object> a = new java.util.TreeMap<>();

    public static void k(h4_2 output, l0_2 type, Object value) {
    }
}
