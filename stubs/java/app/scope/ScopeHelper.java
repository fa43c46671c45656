/** Stand-in for a consentmanager CMP internal (renamed): a DI graph helper chosen by kind; plain. */
package app.scope;

public class ScopeHelper {
    public ScopeHelper(int kind) {
    }
}
