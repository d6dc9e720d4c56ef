/*
 * Startup callback that takes a declaration object and registers the stored Context, then a list
 * holding AppModules.appModule, then runs a final step. When the logger accepts INFO, it logs each
 * stage. In that case the module step and the final step are handed to oe.f_2.h, and the double
 * that comes back is logged as milliseconds. Otherwise both steps are called directly.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContextStartup extends sd.j_2 implements Function1 {
    /**
     * Set once in the constructor; invoke always wraps it for registration, and adds a second
     * registration when it is an Application.
     */
    public final Context context;

    // Declares the Android context, loads the app module and creates the context, timing each step when INFO logging is on.
    @Override
    public Object invoke(Object obj) {
        // The single argument must be an mj.d_2; any other type throws ClassCastException here.
        mj.d_2 koinAppDeclaration = (mj.d_2) obj;
        final Context context = this.context;
        rj.c_2 logger = (rj.c_2) koinAppDeclaration.a.d_4;
        final rj.b_2 logLevel = rj.b_2.INFO;
        // The message is built only when the logger accepts INFO.
        if (logger.b(logLevel)) {
            rj.c_2 logger2 = (rj.c_2) koinAppDeclaration.a.d_4;
            Objects.requireNonNull(logger2);
            logger2.a(logLevel, "[init] declare Android Context");
        }
        // Only an Application context gets this extra registration; every context, Application or
        // not, gets the kj.d_2 one below.
        if (context instanceof Application) {
            koinAppDeclaration.a.i(Collections.singletonList(ge.q_2.i(false, false, new kj.b_2(context), 3)));
        }
        koinAppDeclaration.a.i(Collections.singletonList(ge.q_2.i(false, false, new kj.d_2(context), 3)));
        // This one-element list goes either to mj.b_2 under oe.f_2.h or straight to a.i in the
        // else branch, never to both.
        final List androidContextModules = Collections.singletonList(AppModules.appModule);
        if (((rj.c_2) koinAppDeclaration.a.d_4).b(logLevel)) {
            double measure = oe.f_2.h(new mj.b_2(koinAppDeclaration, androidContextModules));
            // Adds the size of field c over every value of the HashMap in a.b; values holding 3
            // and 5 definitions log "loaded 8 definitions".
            Iterable definitions = ((HashMap) ((re.h_2) koinAppDeclaration.a.b).b).values();
            // The int from hd.k_2.S only sets the initial capacity; the loop below fills the list.
            ArrayList arrayList = new ArrayList(hd.k_2.S(definitions, 10));
            Iterator it = definitions.iterator();
            while (it.hasNext()) {
                arrayList.add(Integer.valueOf(((wj.b_2) it.next()).c.size()));
            }
            Iterator it2 = arrayList.iterator();
            int i = 0;
            while (it2.hasNext()) {
                i += ((Number) it2.next()).intValue();
            }
            rj.c_2 logger3 = (rj.c_2) koinAppDeclaration.a.d_4;
            // For example, 8 definitions and a result of 12.5 give "loaded 8 definitions - 12.5
            // ms".
            String message = "loaded " + i + " definitions - " + measure + " ms";
            Objects.requireNonNull(logger3);
            logger3.a(rj.b_2.INFO, message);
        } else {
            koinAppDeclaration.a.i(androidContextModules);
        }
        // The INFO check is made again here, so the final step is timed and logged, or else b() on
        // a.b is called directly.
        if (((rj.c_2) koinAppDeclaration.a.d_4).b(logLevel)) {
            double measure2 = oe.f_2.h(new mj.c_2(koinAppDeclaration));
            rj.c_2 logger4 = (rj.c_2) koinAppDeclaration.a.d_4;
            String message2 = "create context - " + measure2 + " ms";
            Objects.requireNonNull(logger4);
            logger4.a(rj.b_2.INFO, message2);
        } else {
            ((re.h_2) koinAppDeclaration.a.b).b();
        }
        // Function1 needs an Object result, so Unit is returned.
        return Unit.INSTANCE;
    }

    public ContextStartup(Context context) {
        // super(1) sets the arity to one, matching invoke's single argument.
        super(1);
        this.context = context;
    }
}
