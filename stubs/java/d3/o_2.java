/** Stand-in for a renamed library internal: a task delivering a typeface to a callback. */
package d3;

public class o_2 implements Runnable {
    public o_2(Object callback, boolean flag, Object value, int kind) {
    }

    @Override
    public void run() {
    }
}
