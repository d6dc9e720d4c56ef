package app.di;

import app.support.KeyValueStorage;
import app.support.SessionManager;
import kotlin.jvm.functions.Function2;

import sd.j_2;
import sd.s_2;

public final class CacheFactory extends j_2 implements Function2<wj.a_2, tj.a_2, SessionManager> {
    public static final CacheFactory INSTANCE = new CacheFactory();

    public CacheFactory() {
        super(2);
    }

    @Override
    public SessionManager invoke(wj.a_2 s, tj.a_2 p) {
        // Builds the SessionManager around the KeyValueStorage from s; other factories resolve a
        // SessionManager from s in turn.
        return new SessionManager(
                (KeyValueStorage) s.a(s_2.a(KeyValueStorage.class), null, null));
    }
}
