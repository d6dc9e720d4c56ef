package notification

import android.app.Application

/**
 * Shows the app's system notifications with the application context (app/di/NotificationFactory).
 * Nothing calls it yet.
 */
class NotificationHelper(val application: Application)
