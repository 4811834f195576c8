/*
 * Loads three room groups for a TopicView from the local database on an io thread and hands them
 * to the view on the main thread. The groups are: joined unpinned rooms, oldest first; public
 * rooms the user has quit, which can be joined again; and joined pinned rooms, most recently
 * pinned first. Archived rooms appear in none of them. The progress indicator is shown before the
 * query starts.
 */
package com.lanvaza.talk.presenter;

import com.activeandroid.query.Select;
import com.lanvaza.talk.model.Room;
import com.lanvaza.talk.view.TopicView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TopicPresenter extends BasePresenter {

	private TopicView callback;

	public TopicPresenter(TopicView callback) {
		this.callback = callback;
	}

	public void getRooms() {
		callback.showProgressBar();
		Observable.create(new Observable.OnSubscribe<Map<String, List<Room>>>() {
			@Override
			public void call(Subscriber<? super Map<String, List<Room>>> subscriber) {
				Map<String, List<Room>> result = new HashMap<>();
				List<Room> roomsJoined = new Select().from(Room.class)
						.where("is_quit = ? and is_archived = ? and pinned_at is null", false, false)
						.orderBy("created_at ASC")
						.execute();
				// Public, unarchived rooms with is_quit set; this query sets no order.
				List<Room> roomsToJoin = new Select().from(Room.class)
						.where("is_quit = ? and is_private = ? and is_archived = ?", true, false, false)
						.execute();
				List<Room> roomsPinned = new Select().from(Room.class)
						.where("is_quit = ? and is_archived = ? and pinned_at not null", false, false)
						.orderBy("pinned_at DESC")
						.execute();
				result.put("roomsJoined", roomsJoined);
				result.put("roomsToJoin", roomsToJoin);
				result.put("roomsPinned", roomsPinned);
				subscriber.onNext(result);
			}
		}).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<Map<String, List<Room>>>() {
					@Override
					public void call(Map<String, List<Room>> rooms) {
						if (!rooms.isEmpty()) {
							callback.onLoadRoomsFinish(rooms.get("roomsJoined"), rooms.get("roomsToJoin"), rooms.get("roomsPinned"));
						}
					}
				});
	}
}
