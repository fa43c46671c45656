/** Stand-in for a Kotlin compiler internal (renamed): the type-system context. */
package dj;

import bk.c_2;
import bk.d_2;
import bk.e_2;
import bk.g_2;
import bk.h_2;
import java.util.ArrayList;
import java.util.Collection;
import xj.c0_2;
import xj.c1_2;
import xj.o_2;
import xj.p0_2;
import xj.s0_2;
import xj.s_2;

public interface f_2 {
    void A(e_2 type, g_2 typeConstructor);

    s0_2 B(bk.f_2 arguments, int index);

    boolean D(c_2 type);

    boolean E(g_2 typeConstructor);

    Collection<?> F(e_2 type);

    c0_2 G(d_2 type);

    int H(bk.f_2 arguments);

    boolean I(hi.r0_2 parameter, g_2 typeConstructor);

    c_2 J(e_2 type);

    void K(e_2 type);

    c1_2 L(e_2 first, e_2 second);

    boolean M(s0_2 argument);

    o_2 N(e_2 type);

    c0_2 O(e_2 type, boolean nullable);

    h_2 P(s0_2 argument);

    int Q(g_2 typeConstructor);

    boolean R(c_2 receiver);

    boolean S(d_2 receiver);

    bk.f_2 T(e_2 type);

    boolean U(g_2 typeConstructor);

    int V(d_2 type);

    boolean W(c1_2 type);

    c0_2 X(e_2 type);

    xj.h0_2 Z(d_2 type);

    d_2 a(d_2 type);

    boolean a0(e_2 type);

    c0_2 b(s_2 type);

    boolean b0(e_2 type);

    boolean c0(g_2 typeConstructor);

    boolean d0(g_2 typeConstructor);

    hi.r0_2 e(g_2 typeConstructor, int index);

    c0_2 e0(d_2 type);

    c0_2 f(s_2 type);

    s_2 f0(d_2 type);

    boolean g(e_2 first, e_2 second);

    Collection<?> g0(g_2 typeConstructor);

    c1_2 h(s0_2 argument);

    boolean h0(g_2 typeConstructor);

    h_2 i(hi.r0_2 parameter);

    boolean i0(d_2 type);

    c0_2 j(o_2 classifier);

    boolean j0(e_2 type);

    e_2 k(e_2 type);

    s0_2 k0(d_2 type, int index);

    boolean l(e_2 type);

    c0_2 m(d_2 type);

    boolean m0(g_2 typeConstructor);

    yj.i_2 n(c_2 type);

    s0_2 n0(kj.b_2 type);

    s0_2 o0(e_2 type, int index);

    p0_2 p(d_2 type);

    boolean q(e_2 type);

    yj.a_2 q0(e_2 type);

    void r0(d_2 type);

    boolean s(g_2 typeConstructor);

    void s0(e_2 type);

    boolean t(g_2 first, g_2 second);

    c1_2 u(c_2 type);

    boolean v(e_2 type);

    c1_2 w(ArrayList<?> types);

    c1_2 x(d_2 type);

    bk.b_2 y(c_2 type);

    p0_2 z(e_2 type);
}
