/** Stand-in for a renamed Gson internal (mc.InstanceFactory, an object constructor). */
package mc;

public interface InstanceFactory {
    Object construct();
}
