/*
 * Gesture listener that keeps the RecyclerView's parent from stealing touches. Each gesture starts
 * with interception disallowed, and each scroll step decides it again from the vertical delta. The
 * constructor also registers a TouchInterceptListener that feeds every intercepted event to the
 * supplied callback.
 */
package app.list;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

public final class GestureScrollHandler extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerView recyclerView;
    public int scrollThreshold;

    public GestureScrollHandler(RecyclerView view, Function1<? super MotionEvent, Boolean> callback, Integer threshold, int i) {
       this.recyclerView = view;
       // The threshold is fixed at 10 here, whatever the threshold argument holds.
       this.scrollThreshold = 10;
       view.addOnItemTouchListener(new TouchInterceptListener(callback));
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
       this.recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
       return super.onDown(motionEvent);
    }

    /**
     * Example with threshold 10: a step with distanceY 4 lets the parent intercept, while a step
     * of -12 blocks it. distanceY is the change since the previous event, not the total distance.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
       // Keep the parent from intercepting only while the vertical movement exceeds the threshold
       this.recyclerView.getParent().requestDisallowInterceptTouchEvent(Math.abs(distanceY) > ((float) this.scrollThreshold));
       return super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
    }
}
