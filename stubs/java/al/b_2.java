/** Stand-in for a kotlinx-serialization internal (renamed): a merged builder lambda (owner, case); plain. */
package al;

public class b_2 {
    public b_2(Object owner, int caseIndex) {
    }
}
