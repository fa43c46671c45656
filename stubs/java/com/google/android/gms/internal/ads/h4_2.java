/** Stand-in for a Google Mobile Ads internal (renamed h4_2): the protobuf coded output; z writes a tag. */
package com.google.android.gms.internal.ads;

public class h4_2 {
    public void z(int fieldNumber, int wireType) {
    }
}
