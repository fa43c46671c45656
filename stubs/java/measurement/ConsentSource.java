/** Stand-in for a renamed Firebase measurement internal (where a consent value came from, each with its storage symbol). */
package measurement;

public enum ConsentSource {
    UNSET('0'),
    API('1'),
    MANIFEST('2'),
    INITIALIZATION('3'),
    TCF('4');

    public final char symbol;

    ConsentSource(char symbol) {
        this.symbol = symbol;
    }
}
