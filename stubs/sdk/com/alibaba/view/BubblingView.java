// Stand-in for the Alibaba live demo's BubblingView (com.alibaba.view), which no registry serves:
// each addBubblingItem floats the drawable up from the bottom centre, swaying and fading, and drops
// it at the top. Its attrs come through the checked-in com.alibaba.view.Bubbling.R:
// max_child_count (bubbles at once, default 30), over_mode (what happens to more: discard = 0
// drops them, delay = 1 retries them after `delay` ms, default 300).
package com.alibaba.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.view.Bubbling.R;

import java.util.Random;

public class BubblingView extends FrameLayout {
    private static final int OVER_MODE_DELAY = 1;
    private static final long FLOAT_MILLIS = 2500;

    private final int maxChildCount;
    private final int overMode;
    private final int delay;
    private final Random random = new Random();

    public BubblingView(Context context) {
        this(context, null);
    }

    public BubblingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlivcBubblingView);
        maxChildCount = a.getInt(R.styleable.AlivcBubblingView_max_child_count, 30);
        overMode = a.getInt(R.styleable.AlivcBubblingView_over_mode, 0);
        delay = a.getInt(R.styleable.AlivcBubblingView_delay, 300);
        a.recycle();
    }

    public void addBubblingItem(final int drawableRes) {
        if (getChildCount() >= maxChildCount) {
            if (overMode == OVER_MODE_DELAY) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addBubblingItem(drawableRes);
                    }
                }, delay);
            }
            return;
        }
        final ImageView bubble = new ImageView(getContext());
        bubble.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        final float sway = (random.nextFloat() - 0.5f) * getWidth() / 2;
        ValueAnimator rise = ValueAnimator.ofFloat(0f, 1f);
        rise.setDuration(FLOAT_MILLIS);
        rise.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                bubble.setTranslationY(-t * Math.max(0, getHeight() - bubble.getHeight()));
                bubble.setTranslationX((float) Math.sin(t * Math.PI) * sway);
                bubble.setAlpha(1f - t);
            }
        });
        rise.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(bubble);
            }
        });
        rise.start();
    }
}
