/* Stand-in for a renamed class of the Facebook share SDK: only the members RalviLinFacebook calls. */
package m1;

/** ShareVideoContent; builder .s(video).n(). */
public class m_2 extends k_2 {
    public final l_2 video;

    m_2(l_2 video) {
        this.video = video;
    }

    public static class a_2 {
        private l_2 video;

        public a_2 s(l_2 video) {
            this.video = video;
            return this;
        }

        public m_2 n() {
            return new m_2(video);
        }
    }
}
