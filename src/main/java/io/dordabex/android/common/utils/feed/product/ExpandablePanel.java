/*
 * Panel that shows or hides its first child by setting or animating that child's layout height
 * between 0 and a remembered full height. The full height is taken from the child's laid-out
 * height the first time it is non-zero and kept afterwards. expand and collapse cancel any running
 * toggle and apply the final height in a post, while toggle animates over 250 ms and flips
 * expanded only when the animation ends. Only the expanded flag survives instance-state saving.
 */
package io.dordabex.android.common.utils.feed.product;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ExpandablePanel extends RelativeLayout {

    /**
     * animationState guards toggle: a new toggle is ignored until the running one ends or is
     * cancelled by expand or collapse.
     */
    private static final int ANIMATION_STATE_NONE = 0;
    private static final int ANIMATION_STATE_EXPANDING = 1;
    private static final int ANIMATION_STATE_COLLAPSING = 2;
    private View content;
    /**
     * Holds the child's full height despite the name; 0 means it has not been captured yet.
     */
    private int collapsedHeight;
    private int animationState = ANIMATION_STATE_NONE;
    private boolean expanded;
    private ExpandListener listener;
    private ValueAnimator animator;

    public ExpandablePanel(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only the first child is managed, and inflation fails when the panel has no child.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            throw new IllegalArgumentException("At least one child required");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Force children to take as much height as they want to
        content.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.UNSPECIFIED);
        // Re-measure ourselves taking just needed height
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void expand() {

        // Listeners are removed before cancelling so the cancel does not run onAnimationEnd and
        // flip expanded back.
        cancelToggleAnimation();
        content.clearAnimation();
        animationState = ANIMATION_STATE_NONE;

        expanded = true;

        // Posted so the child has been laid out and its height can be captured before it is
        // applied.
        this.content.post(this::applyExpandedHeight);
    }

    private void applyExpandedHeight() {
        if (content == null) return;

        if (collapsedHeight == 0 && content.getHeight() > 0) {
            collapsedHeight = content.getHeight();
        }

        // If no height was ever captured the child's layout params are left unchanged.
        if (collapsedHeight != 0) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.height = collapsedHeight;
            content.setLayoutParams(params);
        }
    }

    public final void collapse() {

        cancelToggleAnimation();
        content.clearAnimation();
        animationState = ANIMATION_STATE_NONE;

        expanded = false;

        content.post(this::applyCollapsedHeight);
    }

    private void applyCollapsedHeight() {
        if (content == null) return;

        if (collapsedHeight == 0 && content.getHeight() > 0) {
            collapsedHeight = content.getHeight();
        }

        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.height = 0;
        content.setLayoutParams(params);
    }

    private void cancelToggleAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public final boolean isIdle() {
        return animationState == ANIMATION_STATE_NONE;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setListener(ExpandListener expandListener) {
        listener = expandListener;
    }

    public final void toggle(ExpandListener expandListener) {

        listener = expandListener;

        if (animationState != ANIMATION_STATE_NONE) return;

        final int from;
        final int to;

        // From expanded the animation runs from the full height down to 0; otherwise from 0 up to
        // the stored height, which stays 0 if never captured.
        if (expanded) {
            if (collapsedHeight == 0) {
                collapsedHeight = content.getHeight();
            }
            from = collapsedHeight;
            to = 0;
            animationState = ANIMATION_STATE_COLLAPSING;

        } else {
            from = 0;
            to = collapsedHeight;
            animationState = ANIMATION_STATE_EXPANDING;
        }
        final ValueAnimator a = ValueAnimator.ofFloat(from, to);
        animator = a;
        a.setDuration(250);
        a.addUpdateListener(this::onAnimationUpdate);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                animationState = ANIMATION_STATE_NONE;
                // Flipped only at the end, so while animating expanded still describes the
                // starting state.
                expanded = !expanded;
                if (listener != null) {
                    listener.animationEnd();
                }
            }
        });
        a.start();

    }

    private void onAnimationUpdate(ValueAnimator va) {
        ViewGroup.LayoutParams params = content.getLayoutParams();
        final float f = (Float) va.getAnimatedValue();

        // Values below the full height are applied as exact heights; with a full height of 300,
        // 150 sets 150, and reaching 300 switches to MATCH_PARENT by WRAP_CONTENT so the child
        // then follows its content.
        if (f < collapsedHeight) {
            params.height = (int) f;
            content.setLayoutParams(params);

        } else {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /* SAVED STATE - required to retain expanded/collapsed state */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);
        ss.expanded = expanded;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not made by this class go straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Only the flag is restored; the child's height is left as it is currently laid out.
        expanded = ss.expanded;
    }

    /**
     * Parcels the expanded flag as 1 or 0 after the superclass state, and the Parcel constructor
     * reads it back in the same order.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        boolean expanded;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);

            expanded = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(expanded ? 1 : 0);
        }
    }

    public interface ExpandListener {
        void animationEnd();
    }

}
