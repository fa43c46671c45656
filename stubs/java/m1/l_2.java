/* Stand-in for a renamed class of the Facebook share SDK: only the members RalviLinFacebook calls. */
package m1;

import android.net.Uri;

/** ShareVideo; builder .h(uri).d(). */
public class l_2 {
    public final Uri uri;

    l_2(Uri uri) {
        this.uri = uri;
    }

    public static class a_2 {
        private Uri uri;

        public a_2 h(Uri uri) {
            this.uri = uri;
            return this;
        }

        public l_2 d() {
            return new l_2(uri);
        }
    }
}
