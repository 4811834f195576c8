package com.lanvaza.talk.presenter;

import com.lanvaza.talk.MainApp;

/**
 * Pins or unpins a topic by its room id, or a direct chat by the member id.
 */
public class PinPresenter extends BasePresenter {

	public void pin(String id) {
		update(id, "pin");
	}

	public void unpin(String id) {
		update(id, "unpin");
	}

	private void update(String id, String action) {
		boolean isRoom = MainApp.globalRooms.containsKey(id);
		update(isRoom, (isRoom ? "rooms/" : "members/") + id + "/" + action);
	}
}
