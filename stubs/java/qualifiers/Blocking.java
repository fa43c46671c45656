/* Stand-in for the Firebase executor qualifier annotation Blocking (renamed qualifiers.Blocking, AAR-only). */
package qualifiers;

public @interface Blocking {
}
