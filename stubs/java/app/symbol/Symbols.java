/* Stand-in for kotlinx-coroutines' internal symbols under their renamed name (app.symbol.Symbols): the "no value yet" marker. */
package app.symbol;

public final class Symbols {
    public static final Object NO_VALUE = new Object();

    private Symbols() {
    }
}
