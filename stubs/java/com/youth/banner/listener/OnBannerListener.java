/*
 * Stand-in for banner 1.4.x (com.youth.banner), which Maven Central does not serve in a 1.x
 * version.
 */
package com.youth.banner.listener;

/**
 * Called with the index (into the images given to Banner.setImages) of the page tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
