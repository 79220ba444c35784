/*
 * Stand-in for the mySPIN server SDK's vehicle data value (see MySpinServerSDK): one value, read
 * under the name "value".
 */
package com.bosch.myspin.serversdk.vehicledata;

public class MySpinVehicleData {
    private final Object value;

    public MySpinVehicleData(Object value) {
        this.value = value;
    }

    public Object get(String name) {
        return "value".equals(name) ? value : null;
    }
}
