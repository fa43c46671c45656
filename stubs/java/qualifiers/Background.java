/* Stand-in for the Firebase executor qualifier annotation Background (renamed qualifiers.Background, AAR-only). */
package qualifiers;

public @interface Background {
}
