/** Stand-in for a dependency-injection internal (renamed): a provider or callback handing out a value. */
package ec;

public interface c_2 {
    Object get();

    /** Under the same renamed name, the font request callback's delegate (a k0.e_2); none here. */
    Object c = null;
}
