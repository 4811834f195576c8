/*
 * Tells subscribers whether the sync of members who left succeeded.
 */
package com.lanvaza.talk.event;

public class SyncLeaveMemberFinisEvent {

	public boolean isSuccess;

	public SyncLeaveMemberFinisEvent(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
