/** Stand-in for a kotlin-reflect internal (renamed): a member scope that wraps another; h() unwraps it. */
package qj;

public class j_2 implements n_2 {
    public n_2 h() {
        return this;
    }
}
