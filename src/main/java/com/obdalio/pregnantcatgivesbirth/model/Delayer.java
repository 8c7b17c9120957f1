/*
 * Throttles repeated actions: a checkValidity call returns true and starts a timer, calls made
 * before the timer fires return false, and once the delay passes (2000 ms by default) the next
 * call succeeds again.
 */
package com.obdalio.pregnantcatgivesbirth.model;

import java.util.Timer;
import java.util.TimerTask;

public class Delayer {

	private static Delayer instance;
	private Timer timer;
	private long defaultDelay = 2000;

	/**
	 * Reset by the Timer thread, which is why it is volatile.
	 */
	private volatile boolean isSheduled;

	private Delayer() {
		timer = new Timer();
		isSheduled = true;
	}

	public static Delayer getSharedInstance() {
		if (null == instance) {
			instance = new Delayer();
		}
		return instance;
	}

	public boolean checkValidity() {
		return checkValidity(defaultDelay);
	}

	public synchronized boolean checkValidity(long delay) {
		boolean valid = false;
		if (isSheduled) {
			isSheduled = false;
			timer.schedule(new Task(), delay);
			valid = true;
		}
		return valid;
	}
	class Task extends TimerTask {
		@Override
		public void run() {
			isSheduled=true;
		}
	}
}
