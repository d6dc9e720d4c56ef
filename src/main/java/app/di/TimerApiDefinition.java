/*
 * Two-argument factory whose invoke ignores both arguments and returns a new TimerApi client built
 * by ApiHelper.Companion.create against the same base address as UserApi.
 */
package app.di;

import api.ApiHelper;
import app.userapi.TimerApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TimerApiDefinition extends Lambda implements Function2 {
    public static final TimerApiDefinition instance = new TimerApiDefinition();

    @Override
    public Object invoke(Object scope, Object params) {
        return (TimerApi) ApiHelper.Companion.create("https://api.vendor.example/app/v2/", TimerApi.class);
    }

    public TimerApiDefinition() {
        super(2);
    }
}
