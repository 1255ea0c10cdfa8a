// Replacement for the moon-phase library the app was built with: hands on to commons-suncalc.
package com.a.a;

import java.util.Calendar;

import org.shredzone.commons.suncalc.MoonIllumination;

public class e {
    /** Illuminated fraction of the moon's disc at the given time: 0 at new moon, 1 at full moon. */
    public static double a(Calendar cal) {
        return MoonIllumination.compute().on(cal).execute().getFraction();
    }
}
