/*
 * Stand-in for the mySPIN server SDK's checked exception (see MySpinServerSDK).
 */
package com.bosch.myspin.serversdk;

public class MySpinException extends Exception {
    public MySpinException(String message) {
        super(message);
    }
}
