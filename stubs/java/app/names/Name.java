/* Stand-in for kotlin-reflect's internal Name under its renamed name (app.names.Name). */
package app.names;

public class Name {
}
