/* Stand-in for a renamed class of the Facebook share SDK: only the members RalviLinFacebook calls. */
package m1;

/** SharePhotoContent; builder .n(photo).p(). */
public class j_2 extends k_2 {
    public final i_2 photo;

    j_2(i_2 photo) {
        this.photo = photo;
    }

    public static class a_2 {
        private i_2 photo;

        public a_2 n(i_2 photo) {
            this.photo = photo;
            return this;
        }

        public j_2 p() {
            return new j_2(photo);
        }
    }
}
