/*
 * Only the created, resumed and destroyed transitions are written, at debug level and with the
 * activity's simple class name, and the other callbacks do nothing.
 */
package app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 * Registered by RoehlApplication for every activity; it logs each activity's lifecycle.
 */
object ActivityScopes : Application.ActivityLifecycleCallbacks {
    private const val TAG = "ActivityScopes"

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(TAG, "created: " + activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        Log.d(TAG, "resumed: " + activity.javaClass.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    /**
     * Leaves outState untouched, so this callback adds nothing to any activity's saved state.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(TAG, "destroyed: " + activity.javaClass.simpleName)
    }
}
