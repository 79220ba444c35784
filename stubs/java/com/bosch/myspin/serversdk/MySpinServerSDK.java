/*
 * Stand-in for the mySPIN server SDK (the link to the car's head unit, a device that can't be had
 * here). It starts disconnected, as a phone with no car. setConnected and setVehicleData play the
 * head unit's part; nothing in the app calls them.
 */
package com.bosch.myspin.serversdk;

import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class MySpinServerSDK {

    public interface ConnectionStateListener {
        void onConnectionStateChanged(boolean connected);
    }

    private static final MySpinServerSDK instance = new MySpinServerSDK();

    private volatile boolean connected;
    private final Set<ConnectionStateListener> connectionListeners = new CopyOnWriteArraySet<>();
    private final Map<Long, Set<VehicleDataListener>> vehicleListeners = new ConcurrentHashMap<>();
    private final Map<Long, Object> vehicleData = new ConcurrentHashMap<>();

    public static MySpinServerSDK sharedInstance() {
        return instance;
    }

    public void registerApplication(Application application) throws MySpinException {
    }

    public boolean isConnected() {
        return connected;
    }

    public void registerConnectionStateListener(ConnectionStateListener listener) throws MySpinException {
        connectionListeners.add(listener);
    }

    public void unregisterConnectionStateListener(ConnectionStateListener listener) throws MySpinException {
        connectionListeners.remove(listener);
    }

    /** The head unit shows the app's dialogs itself; here the dialog stays on the phone. */
    public void registerDialog(Dialog dialog) throws MySpinException {
    }

    public void registerVehicleDataListenerForKey(VehicleDataListener listener, long key) throws MySpinException {
        vehicleListeners.computeIfAbsent(key, k -> new CopyOnWriteArraySet<>()).add(listener);
    }

    public void unregisterVehicleDataListener(VehicleDataListener listener) throws MySpinException {
        for (Set<VehicleDataListener> listeners : vehicleListeners.values()) {
            listeners.remove(listener);
        }
    }

    public boolean canAccessVehicleData(long key) {
        return vehicleData.containsKey(key);
    }

    public MySpinVehicleData getVehicleData(long key) throws MySpinException {
        if (!connected) {
            throw new MySpinException("Not connected to a head unit");
        }
        return new MySpinVehicleData(vehicleData.get(key));
    }

    /** Head unit side: the phone is plugged into (true) or out of (false) the car. */
    public void setConnected(final boolean state) {
        connected = state;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (ConnectionStateListener listener : connectionListeners) {
                    listener.onConnectionStateChanged(state);
                }
            }
        });
    }

    /** Head unit side: a new value for a vehicle data key, told to that key's listeners. */
    public void setVehicleData(final long key, Object value) {
        vehicleData.put(key, value);
        final MySpinVehicleData data = new MySpinVehicleData(value);
        final Set<VehicleDataListener> listeners = vehicleListeners.get(key);
        if (listeners == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (VehicleDataListener listener : listeners) {
                    listener.onVehicleDataUpdate(key, data);
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
