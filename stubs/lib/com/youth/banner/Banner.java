// Stand-in for the banner library's Banner view (com.youth.banner); only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of images one at a time, one ImageView per image, and moves to the next image
 * every interval while autoplay is on.
 */
public class Banner extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> imageViews = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerClickListener listener;
    private Transformer effect;
    private boolean autoPlay;
    private int interval = 2000;
    /**
     * The style and indicator gravity are only stored, and this stub draws no indicator. The
     * library's Banner draws the indicator that the style names, placed at that gravity.
     */
    private int bannerStyle;
    private int indicatorGravity;
    private int current;

    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % imageViews.size());
            handler.postDelayed(this, interval);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Autoplay interval in milliseconds. */
    public Banner setDelayTime(int interval) {
        this.interval = interval;
        return this;
    }

    /** Banner style. */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** Indicator position. */
    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    /** Page-change effect. */
    public Banner setBannerAnimation(Transformer effect) {
        this.effect = effect;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds one ImageView per image, shows the first and starts autoplay. */
    public Banner start() {
        handler.removeCallbacks(nextTask);
        removeAllViews();
        imageViews.clear();
        for (int k = 0; k < images.size(); k++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // INVISIBLE rather than GONE, so a hidden image is still measured and can load.
            imageView.setVisibility(k == 0 ? View.VISIBLE : View.INVISIBLE);
            final int position = k + 1;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            // Images are stacked in one frame and change only on the autoplay timer, with no swipe
            // paging. The library's Banner holds its images in a ViewPager that the user can
            // swipe.
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(k), imageView);
            imageViews.add(imageView);
        }
        current = 0;
        scheduleNext();
        return this;
    }

    private void show(int next) {
        imageViews.get(current).setVisibility(View.INVISIBLE);
        ImageView imageView = imageViews.get(next);
        imageView.setVisibility(View.VISIBLE);
        if (effect != null) {
            imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), effect.animationRes));
        }
        current = next;
    }

    private void scheduleNext() {
        handler.removeCallbacks(nextTask);
        if (autoPlay && imageViews.size() > 1) {
            handler.postDelayed(nextTask, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextTask);
        super.onDetachedFromWindow();
    }
}
