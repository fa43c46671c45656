/* Stand-in for an obfuscated Google Play services task-call builder: d is the remote call, c its method key. */
package com.google.android.gms.common.api.internal;

public final class m_2 {
    public Object d;
    public int c;

    private m_2() {
    }

    public static m_2 b() {
        return new m_2();
    }

    public m_2 a() {
        return this;
    }
}
