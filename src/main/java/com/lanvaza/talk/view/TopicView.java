/*
 * Callbacks for the topics page: joined, joinable and pinned rooms, and progress.
 */
package com.lanvaza.talk.view;

import com.lanvaza.talk.model.Room;

import java.util.List;

public interface TopicView {

	void onLoadRoomsFinish(List<Room> roomsJoined, List<Room> roomsToJoin, List<Room> roomsPinned);

	void showProgressBar();
}
