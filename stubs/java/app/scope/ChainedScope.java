/* Stand-in for kotlin-reflect's renamed chained member scope (app.scope.ChainedScope): called members only. */
package app.scope;

public final class ChainedScope implements Scope {
    public final String debugName;
    public final Scope[] scopes;

    public ChainedScope(String debugName, Scope[] scopes) {
        this.debugName = debugName;
        this.scopes = scopes;
    }
}
