// Stand-in for the banner library's click listener (com.youth.banner.a.a); only the members this app calls.
package com.youth.banner.a;

/**
 * Tap on a banner image. The position is 1-based: the first image reports 1.
 */
public interface a {

    void a(int position);
}
