// Stand-in for the banner library's page-change effect constants (com.youth.banner); only the constant this app uses.
package com.youth.banner;

/**
 * How the next image comes in when the banner moves on.
 */
public final class a_2 {

    /** The default effect: the next image fades in. */
    public static final a_2 a = new a_2(android.R.anim.fade_in);

    final int animationRes;

    private a_2(int animationRes) {
        this.animationRes = animationRes;
    }
}
