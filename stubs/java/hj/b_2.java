/** Stand-in for a protobuf-lite internal (renamed): a message; e writes it to an output. */
package hj;

import com.google.android.gms.internal.ads.h4_2;

public interface b_2 {
    void e(h4_2 output);
}
