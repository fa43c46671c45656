/** Stand-in for a renamed Google UMP internal (a DI factory) that the merged handler implements. */
package app.consent2;

public interface InstanceFactory {
    Object create();
}
