/*
 * Static helpers that set the animation for the next activity switch through
 * overridePendingTransition. They do nothing below API 11. Start helpers give only an enter
 * animation and finish helpers only an exit animation, passing 0 for the other side so it is not
 * animated. Each must be called right after startActivity or finish, because the platform applies
 * the override to the transition just requested.
 */
package com.quanonor.fangping.utils;

import android.app.Activity;
import android.os.Build;

import com.quanonor.fangping.R;

/**
 * @Description: activity切换动画公用方法类
 */
public class ActivityAnimationUtils {

    /**
     * True on API 11 (Honeycomb) and above; every helper does nothing when this is false.
     */
    public static boolean hasHoneyComb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 添加开启右进动画
     *
     * @param act
     */
    public static void startActivityRightIn(Activity act) {
        if (hasHoneyComb()){
            act.overridePendingTransition(R.anim.push_right_in, 0);
        }
    }

    /**
     * 添加开启左进动画
     *
     * @param act
     */
    public static void startActivityLeftIn(Activity act) {
        if (hasHoneyComb()){
            act.overridePendingTransition(R.anim.push_left_in, 0);
        }
    }

    /**
     * 添加开启顶部进度动画
     *
     * @param act
     */
    public static void startActivityTopIn(Activity act) {
        if (hasHoneyComb()){
            act.overridePendingTransition(R.anim.top_in, 0);
        }
    }

    /**
     * 添加开启底部进动画
     *
     * @param act
     */
    public static void startActivityBottomIn(Activity act) {
        if (hasHoneyComb()){
            act.overridePendingTransition(R.anim.in_anim, 0);
        }
    }

    /**
     * 添加结束右出动画
     *
     * @param act
     */
    public static void finishActivityRightOut(Activity act) {
        if (hasHoneyComb()){
            act.overridePendingTransition(0, R.anim.push_right_out);
        }
    }

    /**
     * 添加结束底部出动画
     *
     * @param act
     */
    public static void finishActivityBottomOut(Activity act) {
        if (hasHoneyComb()){
            act.overridePendingTransition(0, R.anim.out_anim);
        }
    }

    /**
     * 添加结束顶部出动画
     *
     * @param act
     */
    public static void finishActivityTopOut(Activity act) {
        if (hasHoneyComb()){
            act.overridePendingTransition(0, R.anim.top_out);
        }
    }

    /**
     * 指定activity切换出去的对应动画
     *
     * @param act
     * @param anim
     *          动画资源id
     */
    public static void finishActivity(Activity act, int anim) {
        // anim is an animation resource id used as the exit animation; passing 0 gives no
        // animation.
        if (hasHoneyComb()){
            act.overridePendingTransition(0, anim);
        }
    }
}
