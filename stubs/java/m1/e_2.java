/* Stand-in for a renamed class of the Facebook share SDK: only the members RalviLinFacebook calls. */
package m1;

/** A quote attached to shared content; builder e_2.a_2().e(text).a(). */
public class e_2 {
    public final String text;

    e_2(String text) {
        this.text = text;
    }

    public static class a_2 {
        private String text;

        public a_2 e(String text) {
            this.text = text;
            return this;
        }

        public e_2 a() {
            return new e_2(text);
        }
    }
}
