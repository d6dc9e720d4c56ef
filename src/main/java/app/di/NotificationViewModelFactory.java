/*
 * Koin definition that builds a NotificationViewModel around a ScheduleApi resolved from the
 * scope.
 */
package app.di;

import api.ScheduleApi;
import app.notify.NotificationViewModel;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class NotificationViewModelFactory extends Lambda<NotificationViewModel> implements Function2<Scope, ParametersHolder, NotificationViewModel> {
    public static final NotificationViewModelFactory INSTANCE = new NotificationViewModelFactory();

    public NotificationViewModelFactory() {
        super(2);
    }

    @Override
    public NotificationViewModel invoke(Scope s, ParametersHolder p) {
        // Only the ScheduleApi comes from Koin; the null and 2 arguments are fixed here, and p is
        // never read, so values passed at injection time are dropped.
        return new NotificationViewModel(
                (ScheduleApi) s.get(Reflection.getOrCreateKotlinClass(ScheduleApi.class), null, null), null, 2);
    }
}
