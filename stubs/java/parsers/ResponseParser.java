/* Stand-in for the VK ID SDK's renamed response parser (parsers.ResponseParser, AAR-only): which reply shape it reads. */
package parsers;

public class ResponseParser {
    public final int kind;

    public ResponseParser(int kind) {
        this.kind = kind;
    }
}
