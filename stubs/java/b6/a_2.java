/* Stand-in for a renamed Facebook SDK task (b6.a_2) that AnrWatcher keeps: a Runnable of one kind, doing nothing here. */
package b6;

public class a_2 implements Runnable {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
