/*
 * Koin definition that builds the SharedPrefsStore used as key-value storage, wiring in the
 * Android context and the Gson instance from the same scope.
 */
package app.di;

import app.support.SharedPrefsStore;
import com.google.gson.Gson;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

public final class KeyValueStorageDefinition extends Lambda implements Function2 {
    public static final KeyValueStorageDefinition instance = new KeyValueStorageDefinition();

    @Override 
    public Object invoke(Object scope, Object params) {
        // Needs androidContext and a Gson definition registered in this Koin scope, or resolution
        // fails; params are not read.
        return new SharedPrefsStore(ModuleExtKt.androidContext((Scope) scope), (Gson) ((Scope) scope).get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
    }

    public KeyValueStorageDefinition() {
        super(2);
    }
}
