/** Stand-in for a kotlin-reflect internal (renamed): an enum value constant (class id, entry name); plain. */
package lj;

public class i_2 {
    public i_2(Object classId, Object entryName) {
    }
}
