package com.velvino.ndtvlite;

import java.util.Observable;

/**
 * One shared Observable. updateValue hands the value to every observer at once; the head unit's
 * media keys reach the streaming screen through it.
 */
public class ObservableObject extends Observable {
    private static final ObservableObject instance = new ObservableObject();

    public static ObservableObject getInstance() {
        return instance;
    }

    public synchronized void updateValue(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
