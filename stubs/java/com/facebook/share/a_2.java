/* Stand-in for a renamed class of the Facebook share SDK: only the members RalviLinFacebook calls. */
package com.facebook.share;

/** Sharer.Result: the id of the post made. */
public class a_2 {
    public final String postId;

    public a_2(String postId) {
        this.postId = postId;
    }
}
