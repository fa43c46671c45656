/** Stand-in for a kotlin-reflect internal (renamed): a named callable member descriptor. */
package hi;

public interface d_2 {
    gj.f_2 getName();
}
