/* Stand-in for AndroidX ViewPager (AAR-only): only the members the merged library Runnable (androidx.lifecycle.z_2 kind 1) calls; unreached, so they do nothing. */
package androidx.viewpager.widget;

public class ViewPager {
    public void setScrollState(int state) {
    }

    public void populate() {
    }
}
