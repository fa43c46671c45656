/* Stand-in for kotlin-reflect's internal member collector under its renamed name (app.collect.MemberCollector). */
package app.collect;

public class MemberCollector {
}
