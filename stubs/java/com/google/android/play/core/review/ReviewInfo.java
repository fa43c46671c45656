/* Stand-in for Google Play's in-app review token (ReviewInfo): carries nothing. */
package com.google.android.play.core.review;

public class ReviewInfo {
}
