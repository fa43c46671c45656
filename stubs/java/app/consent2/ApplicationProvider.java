/** Stand-in for a Google Play services internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.consent2;

public interface ApplicationProvider {
    Object createInstance();
}
