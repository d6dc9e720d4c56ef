/*
 * Callback that feeds a MotionEvent into the PagerRecyclerView's gestureDetector and returns
 * whether the detector consumed it. It matches the callback type that TouchInterceptListener
 * expects.
 */
package app.list;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import life.roehl.home.base.PagerRecyclerView;

public final class GestureTouchFunction extends Lambda<Boolean> implements Function1<MotionEvent, Boolean> {
    public final PagerRecyclerView pagerView;

    public GestureTouchFunction(PagerRecyclerView view) {
        super(1);
        this.pagerView = view;
    }

    @Override
    public Boolean invoke(MotionEvent motionEvent) {
        // The detector is read on each call, so one assigned after construction is used.
        GestureDetector gestureDetector = this.pagerView.gestureDetector;
        return Boolean.valueOf((gestureDetector == null ? null : gestureDetector).onTouchEvent(motionEvent));
    }
}
