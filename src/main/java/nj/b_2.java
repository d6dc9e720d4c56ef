/*
 * Contract for starting and fetching one shared application instance.
 */
package nj;

import a2.g_2;

import mj.d_2;

import org.jetbrains.annotations.NotNull;

public interface b_2 {
    void a(@NotNull d_2 koinAppDeclaration);

    @NotNull
    g_2 get();
}
