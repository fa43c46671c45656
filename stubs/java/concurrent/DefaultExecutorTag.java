/* Stand-in for a renamed executor qualifier annotation (concurrent.DefaultExecutorTag, AAR-only). */
package concurrent;

public @interface DefaultExecutorTag {
}
