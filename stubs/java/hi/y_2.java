/** Stand-in for a kotlin-reflect internal (renamed): the modality enum. */
package hi;

public enum y_2 {
    FINAL
}
