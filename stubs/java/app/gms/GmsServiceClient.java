/** Stand-in for a Google Play services internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.gms;

public class GmsServiceClient {
    public Object service;
}
