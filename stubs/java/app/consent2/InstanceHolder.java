/** Stand-in for a renamed Google UMP internal (a DI instance holder); plain. */
package app.consent2;

public class InstanceHolder {
    public Object value;
}
