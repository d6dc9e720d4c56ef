/*
 * Koin definition that builds a FilterStatusViewModel from three caller parameters and three
 * services in the scope. The parameters are read by index, so callers must pass them in order, and
 * the scope must already bind ReportApi, TimerApi and SessionManager.
 */
package app.di;

import api.ReportApi;
import api.TimerApi;
import app.filter.FilterStatusViewModel;
import app.support.SessionManager;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FilterStatusViewModelFactory extends Lambda<FilterStatusViewModel> implements Function2<Scope, ParametersHolder, FilterStatusViewModel> {
    public static final FilterStatusViewModelFactory INSTANCE = new FilterStatusViewModelFactory();

    public FilterStatusViewModelFactory() {
        super(2);
    }

    /**
     * Example: parameters ("a", "b", 3L) give the view model "a", "b" and 3. A null at index 2
     * throws NullPointerException at intValue, and because arguments are evaluated left to right,
     * this happens before any service is resolved.
     */
    @Override
    public FilterStatusViewModel invoke(Scope s, ParametersHolder p) {
        // Parameters in order: two Strings, then any Number at index 2, narrowed with intValue, so
        // a Long or Double is cut down to int.
        return new FilterStatusViewModel((String) p.get(0),
                (String) p.get(1),
                ((Number) p.get(2)).intValue(),
                (ReportApi) s.get(Reflection.getOrCreateKotlinClass(ReportApi.class), null, null),
                (TimerApi) s.get(Reflection.getOrCreateKotlinClass(TimerApi.class), null, null),
                (SessionManager) s.get(Reflection.getOrCreateKotlinClass(SessionManager.class), null, null));
    }
}
