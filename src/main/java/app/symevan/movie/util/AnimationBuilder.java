/*
 * Plays slide-in and slide-out translations on one view, with each code picking start and end
 * offsets as fractions of the view's own width or height. The view is fixed at construction, and
 * every call builds a fresh AnimationSet and starts it at once. The built-in listener works with
 * the isShow flag, which is set while the animation is built. It makes the view VISIBLE when a
 * show animation starts and GONE when a close animation ends.
 */
package app.symevan.movie.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import app.symevan.speedo.MainActivity;

public class AnimationBuilder {
    /**
     * Codes accepted by animation(); only the listed values build an animation.
     */
    public final static int ANIMATION_WITHOUT = 0;
    public final static int ANIMATION_LEFT = 1;
    public final static int ANIMATION_RIGHT = 2;
    public final static int ANIMATION_TOP = 3;
    public final static int ANIMATION_DOWN = 4;
    public final static int ANIMATION_TOP_CLOSE = 5;
    public final static int ANIMATION_RIGHT_CLOSE = 6;
    public final static int ANIMATION_LEFT_CLOSE = 7;

    /**
     * Default duration in milliseconds.
     */
    public final static int ANIMATION_TIME = 1000;

    private View    animationView = null;
    /**
     * Only ANIMATION_TOP (true) and ANIMATION_TOP_CLOSE (false) change this flag; every other code
     * leaves the last value, so the default listener repeats the last visibility choice.
     */
    private boolean isShow = false;

    public AnimationBuilder(View view) {
        animationView = view;
    }

    public void animation(int animation) {
        // Uses the built-in listener, so visibility follows isShow; the overloads taking a
        // listener replace it.
        animation(animation, ANIMATION_TIME, listener);
    }
    public void animation(int animation, Animation.AnimationListener animationListener) {
        animation(animation, ANIMATION_TIME, animationListener);
    }
    public void animation(int animation, int duration, Animation.AnimationListener animationListener) {
        // Returns before anything is built, so the view and isShow stay as they were.
        if(animation == ANIMATION_WITHOUT) return;
        try {
            // The true argument makes the set's children share the set's interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            Animation animate = null;
            // Starts one view height above its place (-1.0) and ends in place (0.0).
            if(animation == ANIMATION_DOWN) {
                animate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F
                );
            } else if(animation == ANIMATION_TOP) {
                // Set before startAnimation so the listener's onAnimationStart sees the show
                // state.
                isShow = true;
                animate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F
                );
            } else if(animation == ANIMATION_TOP_CLOSE) {
                isShow = false;
                animate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F
                );
            } else if(animation == ANIMATION_RIGHT) {
                // Enters from one width to the left and moves right into place.
                animate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F
                );
            } else if(animation == ANIMATION_LEFT) {
                animate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F
                );
            } else if(animation == ANIMATION_RIGHT_CLOSE) {
                // Leaves by moving one width to the left, the way ANIMATION_RIGHT came in.
                animate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F
                );
            } else if(animation == ANIMATION_LEFT_CLOSE) {
                // Leaves by moving one width to the right (the way ANIMATION_LEFT came in).
                animate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F
                );
            }
            // Any code not matched above leaves animate null, so this throws; the catch hands it
            // to MainActivity.err and nothing plays.
            animate.setDuration(duration);
            animationSet.addAnimation(animate);
            // With a null listener, no listener is set on the set, so visibility is left alone.
            if(animationListener != null) animationSet.setAnimationListener(animationListener);
            animationView.startAnimation(animationSet);
        } catch(Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Default listener: shows the view at start only for show animations and hides it at end only
     * for close animations.
     */
    private Animation.AnimationListener listener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if(isShow) {
                animationView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(!isShow) {
                animationView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
}
