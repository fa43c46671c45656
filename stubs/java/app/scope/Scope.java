/* Stand-in for kotlin-reflect's renamed member scope type (app.scope.Scope). */
package app.scope;

public interface Scope {
}
