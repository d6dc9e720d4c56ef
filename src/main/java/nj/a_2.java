/*
 * Holds a single started application instance of type g_2. a stores it once and throws if it is
 * already set; get returns it or throws if a has not yet been called.
 */
package nj;

import a2.g_2;

import mj.d_2;

import org.jetbrains.annotations.NotNull;

public final class a_2 implements b_2 {
    public g_2 a;

    @Override
    public synchronized void a(@NotNull d_2 koinAppDeclaration) {
        if (this.a != null) {
            throw new l5.g_2("A Koin Application has already been started", 3);
        }
        this.a = koinAppDeclaration.a;
    }

    @Override
    @NotNull
    public g_2 get() {
        g_2 current = this.a;
        if (current != null) {
            return current;
        }
        throw new IllegalStateException("KoinApplication has not been started".toString());
    }
}
