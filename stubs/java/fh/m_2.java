/** Stand-in for a Kotlin runtime internal (renamed): the exception a when without a matching branch throws. */
package fh;

public class m_2 extends RuntimeException {
    public m_2(int kind) {
    }
}
