// Stand-in for the banner library's page-change effect constants (com.youth.banner.Transformer); only the constant this app uses.
package com.youth.banner;

/**
 * How the next image comes in when the banner moves on.
 */
public final class Transformer {

    /** The default effect: the next image fades in. */
    public static final Transformer Default = new Transformer(android.R.anim.fade_in);

    /**
     * This is an anim resource, whereas the library's Transformer constants are ViewPager
     * page-transformer classes.
     */
    final int animationRes;

    private Transformer(int animationRes) {
        this.animationRes = animationRes;
    }
}
