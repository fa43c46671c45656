/** Stand-in for a consentmanager CMP internal (renamed): a scoped provider in the DI graph; plain. */
package app.adapter;

public class ScopedAdapter {
    public ScopedAdapter(Object source, int kind, Object provider) {
    }
}
