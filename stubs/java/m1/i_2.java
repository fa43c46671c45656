/* Stand-in for a renamed class of the Facebook share SDK: only the members RalviLinFacebook calls. */
package m1;

import android.graphics.Bitmap;

/** SharePhoto; builder .k(bitmap).d(). */
public class i_2 {
    public final Bitmap bitmap;

    i_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class a_2 {
        private Bitmap bitmap;

        public a_2 k(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public i_2 d() {
            return new i_2(bitmap);
        }
    }
}
