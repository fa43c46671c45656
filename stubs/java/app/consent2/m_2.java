/* Stand-in for the Play Games SDK's sign-in client holder under its renamed name (AAR-only): the client (c) and its call runner (d). */
package app.consent2;

import app.auth.g_2;
import app.auth.n_2;

public class m_2 implements q8.f_2 {
    public final n_2 c;
    public final g_2 d;

    public m_2(n_2 client, int kind, g_2 caller) {
        this.c = client;
        this.d = caller;
    }
}
