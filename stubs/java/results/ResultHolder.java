/* Stand-in for a renamed Firebase result type (results.ResultHolder): used as a type only. */
package results;

public class ResultHolder {
}
