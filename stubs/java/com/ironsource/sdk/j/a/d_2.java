/* Stand-in for an IronSource SDK internal (renamed com.ironsource.sdk.j.a.d_2, AAR-only): the failure type a result logger names. */
package com.ironsource.sdk.j.a;

public class d_2 {
}
