/* Stand-in for the Firebase executor qualifier annotation Lightweight (renamed qualifiers.Lightweight, AAR-only). */
package qualifiers;

public @interface Lightweight {
}
