// Stand-in for the banner library's click listener (com.youth.banner.listener.OnBannerClickListener); only the members this app calls.
package com.youth.banner.listener;

/**
 * Tap on a banner image. The position is 1-based: the first image reports 1.
 */
public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
