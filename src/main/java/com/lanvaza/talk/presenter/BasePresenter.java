package com.lanvaza.talk.presenter;

import com.activeandroid.Model;
import com.lanvaza.talk.BizLogic;
import com.lanvaza.talk.BusProvider;
import com.lanvaza.talk.MainApp;
import com.lanvaza.talk.R;
import com.lanvaza.talk.event.UpdateMemberEvent;
import com.lanvaza.talk.event.UpdateRecentMessageEvent;
import com.lanvaza.talk.event.UpdateRoomEvent;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.model.Room;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BasePresenter {

	/**
	 * Sends a change of a room or member to the team server, stores the room or member it answers
	 * with, and posts the events that make the pages reload; a failure shows the network toast.
	 */
	protected void update(final boolean isRoom, String path) {
		Class<? extends Model> type = isRoom ? Room.class : Member.class;
		BizLogic.request("POST", path, type)
				.map(new Func1<Model, Object>() {
					@Override
					public Object call(Model row) {
						row.save();
						if (isRoom) {
							MainApp.globalRooms.put(((Room) row).get_id(), (Room) row);
							return new UpdateRoomEvent();
						}
						MainApp.globalMembers.put(((Member) row).get_id(), (Member) row);
						return new UpdateMemberEvent();
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object event) {
						BusProvider.getInstance().post(event);
						BusProvider.getInstance().post(new UpdateRecentMessageEvent());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						MainApp.showToastMsg(R.string.network_failed);
					}
				});
	}
}
