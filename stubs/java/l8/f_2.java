/** Stand-in for a Kotlin compiler internal (renamed): the static helpers of the type-system context. */
package l8;

import bk.c_2;
import bk.d_2;
import bk.e_2;
import bk.g_2;
import bk.h_2;
import java.util.Collection;
import java.util.Collections;
import xj.c0_2;
import xj.c1_2;
import xj.o_2;
import xj.p0_2;
import xj.s0_2;
import xj.s_2;

public final class f_2 {
    public static c1_2 A(s0_2 argument) { return null; }

    public static h_2 C(hi.r0_2 parameter) { return null; }

    public static h_2 D(s0_2 argument) { return null; }

    public static void E(Throwable exception) { }

    public static boolean G(hi.r0_2 parameter, g_2 typeConstructor) { return false; }

    public static boolean H(e_2 first, e_2 second) { return false; }

    public static boolean I(g_2 typeConstructor) { return false; }

    public static boolean J(g_2 typeConstructor) { return false; }

    public static boolean K(g_2 typeConstructor) { return false; }

    public static boolean L(g_2 typeConstructor) { return false; }

    public static boolean M(e_2 type) { return false; }

    public static boolean O(g_2 typeConstructor) { return false; }

    public static boolean P(g_2 typeConstructor) { return false; }

    public static boolean Q(e_2 type) { return false; }

    public static boolean S(String url, String domain) { return false; }

    public static boolean T(g_2 typeConstructor) { return false; }

    public static boolean U(e_2 type) { return false; }

    public static boolean W(c_2 type) { return false; }

    public static boolean Y(s0_2 argument) { return false; }

    public static void Z(e_2 type) { }

    public static boolean a(p0_2 first, p0_2 second) { return false; }

    public static void a0(e_2 type) { }

    public static int b(d_2 type) { return 0; }

    public static c0_2 b0(s_2 type) { return null; }

    public static bk.f_2 c(e_2 type) { return null; }

    public static c1_2 c0(c_2 type) { return null; }

    public static c_2 d(dj.f_2 context, e_2 type) { return null; }

    public static c1_2 d0(d_2 type) { return null; }

    public static o_2 e(e_2 type) { return null; }

    public static c0_2 e0(o_2 classifier) { return null; }

    public static void f(s_2 type) { }

    public static int f0(g_2 typeConstructor) { return 0; }

    public static s_2 g(d_2 type) { return null; }

    public static Collection<?> g0(dj.f_2 context, e_2 type) { return Collections.emptyList(); }

    public static c0_2 h(d_2 type) { return null; }

    public static xj.h0_2 i(d_2 type) { return null; }

    public static s0_2 i0(kj.b_2 type) { return null; }

    public static c0_2 j(e_2 type) { return null; }

    public static bk.b_2 k(c_2 type) { return null; }

    public static c1_2 n(dj.f_2 context, e_2 first, e_2 second) { return null; }

    public static yj.a_2 n0(dj.f_2 context, e_2 type) { return null; }

    public static Collection<?> o0(g_2 typeConstructor) { return Collections.emptyList(); }

    public static p0_2 p0(e_2 type) { return null; }

    public static yj.i_2 q0(c_2 type) { return null; }

    public static c0_2 s0(s_2 type) { return null; }

    public static d_2 t0(dj.f_2 context, d_2 type) { return null; }

    public static c0_2 u0(e_2 type, boolean nullable) { return null; }

    public static s0_2 v(d_2 type, int index) { return null; }

    public static hi.r0_2 y(g_2 typeConstructor, int index) { return null; }
}
