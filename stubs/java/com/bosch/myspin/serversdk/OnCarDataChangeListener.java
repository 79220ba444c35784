/*
 * Stand-in for the mySPIN server SDK's car data callback (see MySpinServerSDK).
 */
package com.bosch.myspin.serversdk;

import android.location.Location;

public interface OnCarDataChangeListener {
    void onLocationUpdate(Location location);

    void onDayNightModeChanged(boolean night);

    void onCarStationaryStatusChanged(boolean stationary);
}
