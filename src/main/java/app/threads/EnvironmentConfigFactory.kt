/*
 * Factory function that builds a new e_2 on every call.
 */
package app.threads

import com.ironsource.environment.e.e_2

public val EnvironmentConfigFactory: () -> e_2 = { e_2() }
