// Stand-in for the UpdateAppUtils update-dialog library (teprinciple), which no registry serves, with only the members this app calls.
package core;

import android.content.Context;

/** The application context the library works with; set by {@link util.GlobalContextProvider}. */
public final class App {
    public static volatile Context context;

    private App() {
    }
}
