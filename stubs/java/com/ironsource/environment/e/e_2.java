/* Stand-in for an IronSource SDK internal (renamed com.ironsource.environment.e.e_2, AAR-only): an environment config, built empty. */
package com.ironsource.environment.e;

public class e_2 {
    public e_2() {
    }
}
