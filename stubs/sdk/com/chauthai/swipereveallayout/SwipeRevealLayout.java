// Stand-in for swipe-reveal-layout (chthai64), which no registry serves, with only the members this app calls.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row with two children: the first is the hidden view, laid out at the right edge; the last is
 * the main view on top of it. Opening slides the main view left by the hidden view's width, by
 * a horizontal drag or by {@link #open}; closing slides it back.
 */
public class SwipeRevealLayout extends FrameLayout {

    /** Told when the layout opens or closes; set by {@link ViewBinderHelper#bind}. */
    interface StateListener {
        void onOpenChanged(boolean opened);
    }

    StateListener stateListener;
    private boolean opened;
    private boolean lockDrag;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private final int touchSlop;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        setOpened(true, animation);
    }

    public void close(boolean animation) {
        setOpened(false, animation);
    }

    /** A locked layout ignores drags; {@link #open} and {@link #close} still work. */
    public void setLockDrag(boolean lock) {
        lockDrag = lock;
        if (lock) {
            abortDrag();
        }
    }

    void abortDrag() {
        dragging = false;
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    private void setOpened(boolean open, boolean animation) {
        boolean changed = opened != open;
        opened = open;
        View main = mainView();
        if (main != null) {
            float x = open ? -revealWidth() : 0f;
            main.animate().cancel();
            if (animation) {
                main.animate().translationX(x).setDuration(200).start();
            } else {
                main.setTranslationX(x);
            }
        }
        if (changed && stateListener != null) {
            stateListener.onOpenChanged(open);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View hidden = getChildAt(0);
            int end = right - left - getPaddingRight();
            hidden.layout(end - hidden.getMeasuredWidth(), hidden.getTop(), end, hidden.getBottom());
        }
        View main = mainView();
        if (main != null && !dragging) {
            main.setTranslationX(opened ? -revealWidth() : 0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag) {
            return false;
        }
        return trackDrag(ev) || dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag) {
            return super.onTouchEvent(ev);
        }
        trackDrag(ev);
        return true;
    }

    /** Follows one gesture; returns true while it is a horizontal drag. */
    private boolean trackDrag(MotionEvent ev) {
        View main = mainView();
        if (main == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = main.getTranslationX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    main.animate().cancel();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    main.setTranslationX(Math.max(-revealWidth(), Math.min(0f, startTranslation + dx)));
                }
                return dragging;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Past half the hidden view's width it opens, otherwise it closes.
                    setOpened(main.getTranslationX() < -revealWidth() / 2f, true);
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }
}
