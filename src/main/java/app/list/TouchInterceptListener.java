/*
 * Item-touch listener that lets a callback observe every touch event reaching the RecyclerView
 * without taking the gesture over.
 */
package app.list;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

public final class TouchInterceptListener implements RecyclerView.OnItemTouchListener {
    public final Function1<MotionEvent, Boolean> handler;

    public TouchInterceptListener(Function1<? super MotionEvent, Boolean> function1) {
        this.handler = (Function1<MotionEvent, Boolean>) function1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // The callback's result is ignored. Returning false leaves the gesture with the
        // RecyclerView, so RecyclerView never routes it to this onTouchEvent, and the two empty
        // hooks have no effect on touches.
        this.handler.invoke(motionEvent);
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }
}
