/* Stand-in for a renamed class of the Facebook share SDK: only the members RalviLinFacebook calls. */
package m1;

/** ShareContent: the base of what the ShareDialog shows. */
public abstract class k_2 {
}
