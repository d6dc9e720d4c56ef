package app.di;

import kotlin.jvm.functions.Function2;
import notification.NotificationHelper;

public final class NotificationFactory extends sd.j_2 implements Function2 {
    public static final NotificationFactory INSTANCE = new NotificationFactory();

    public NotificationFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        wj.a_2 koinScope = (wj.a_2) scope;
        // NotificationHelper gets the Application from the scope rather than a generic Context.
        return new NotificationHelper(bf.e_2.b(koinScope));
    }
}
