/* Stand-in for a renamed class of the Facebook share SDK: only the members RalviLinFacebook calls. */
package m1;

import android.net.Uri;

/** ShareLinkContent; builder .h(link).m(quote).n(). */
public class f_2 extends k_2 {
    public final Uri link;
    public final e_2 quote;

    f_2(Uri link, e_2 quote) {
        this.link = link;
        this.quote = quote;
    }

    public static class a_2 {
        private Uri link;
        private e_2 quote;

        public a_2 h(Uri link) {
            this.link = link;
            return this;
        }

        public a_2 m(e_2 quote) {
            this.quote = quote;
            return this;
        }

        public f_2 n() {
            return new f_2(link, quote);
        }
    }
}
