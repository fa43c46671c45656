/* Stand-in for a renamed executor qualifier annotation (concurrent.BackgroundExecutorTag, AAR-only). */
package concurrent;

public @interface BackgroundExecutorTag {
}
