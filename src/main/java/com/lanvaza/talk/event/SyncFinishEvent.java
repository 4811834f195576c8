/*
 * Tells subscribers whether a team sync from BizLogic succeeded.
 */
package com.lanvaza.talk.event;

public class SyncFinishEvent {

	public boolean isSuccess;

	public SyncFinishEvent(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
