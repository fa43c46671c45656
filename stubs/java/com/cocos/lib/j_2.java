/** Stand-in for a Cocos engine internal (renamed): one download task of a CocosDownloader (k) with its task id (l). */
package com.cocos.lib;

public class j_2 {
    public CocosDownloader k;
    public int l;
}
