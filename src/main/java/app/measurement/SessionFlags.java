/*
 * Declares three session flags on one FlagFactory for the measurement package URI, all defaulting
 * to true. Only the reset-and-enable flag is kept and read back through c() in
 * checkOnResetAndEnable, and isSupported always returns true.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.b1_2;

public final class SessionFlags implements SessionFeatures {
        public static final b1_2<Boolean> CHECK_ON_RESET_AND_ENABLE;

        static {
            FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
            CHECK_ON_RESET_AND_ENABLE = factory.booleanFlag("measurement.client.sessions.check_on_reset_and_enable2", true);
            // These two flags are created but never stored, so nothing in this class reads them.
            factory.booleanFlag("measurement.client.sessions.check_on_startup", true);
            factory.booleanFlag("measurement.client.sessions.start_session_before_view_screen", true);
        }

        @Override
        public final boolean isSupported() {
            return true;
        }

        @Override
        public final boolean checkOnResetAndEnable() {
            return CHECK_ON_RESET_AND_ENABLE.c().booleanValue();
        }
    }
