/** Stand-in for a renamed Gson internal (mc.ResultSupplier, an object constructor). */
package mc;

public interface ResultSupplier {
    Object get();
}
