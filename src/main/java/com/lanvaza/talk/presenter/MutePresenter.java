/*
 * Mutes or unmutes a room through the shared room update path.
 */
package com.lanvaza.talk.presenter;

public class MutePresenter extends BasePresenter {

	public void updateMute(String roomId, boolean mute) {
		update(true, "rooms/" + roomId + (mute ? "/mute" : "/unmute"));
	}
}
