/* Stand-in for a renamed Play Games services remote call carrying one string argument, by kind; plain. */
package app.auth;

public class StringArgCall {
    public final String argument;
    public final int kind;

    public StringArgCall(String argument, int kind) {
        this.argument = argument;
        this.kind = kind;
    }
}
