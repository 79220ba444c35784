/*
 * Stand-in for the mySPIN server SDK's vehicle data callback (see MySpinServerSDK).
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;

public interface VehicleDataListener {
    void onVehicleDataUpdate(long key, MySpinVehicleData data);
}
