/*
 * A shared gate lets an action through at most once per delay window. The first checkValidity call
 * returns true and schedules a timer task; later calls return false until that task sets the flag
 * back.
 */
package com.obdalio.pregnantcatgivesbirth.modules;

import java.util.Timer;
import java.util.TimerTask;

public class Delayer {
    private static Delayer instance;

    /**
     * The timer thread writes this flag, and volatile makes the write visible to callers.
     */
    private volatile boolean valid = true;
    private Timer timer;
    private long defaultDelay = 2000L;

    private Delayer() {
        timer = new Timer();
    }

    public static Delayer getSharedInstance() {
        if (instance == null) {
            instance = new Delayer();
        }
        return instance;
    }

    public boolean checkValidity() {
        return checkValidity(defaultDelay);
    }

    public synchronized boolean checkValidity(long delay) {
        if (valid) {
            valid = false;
            timer.schedule(new Task(), delay);
            return true;
        }
        return false;
    }

    class Task extends TimerTask {
        @Override
        public void run() {
            valid = true;
        }
    }
}
