/*
 * Callbacks for the recent-conversations page: loaded messages with their pinned count, and a
 * newly created room.
 */
package com.lanvaza.talk.view;

import com.lanvaza.talk.model.RecentMessage;
import com.lanvaza.talk.model.Room;

import java.util.List;

public interface RecentView {

	void onLoadMessageFinish(List<RecentMessage> messages, int pinnedNum);

	void onCreateRoomFinish(Room room);
}
