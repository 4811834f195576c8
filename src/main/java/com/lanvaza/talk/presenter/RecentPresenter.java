/*
 * Builds the recent-conversation list for a RecentView off the main thread. Stored RecentMessage
 * rows are grouped pinned first, and within each group unread entries come before read ones.
 * Entries hidden through HideChat rows are then removed. The view receives the result on the main
 * thread, with the index where unpinned entries begin, or an empty list when nothing applies.
 */
package com.lanvaza.talk.presenter;

import com.activeandroid.query.Select;
import com.lanvaza.talk.BizLogic;
import com.lanvaza.talk.model.HideChat;
import com.lanvaza.talk.model.RecentMessage;
import com.lanvaza.talk.view.RecentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecentPresenter extends BasePresenter {
	private RecentView callback;

	public RecentPresenter(RecentView callback) {
		this.callback = callback;
	}

	public void getMessages() {
		Observable.create(new Observable.OnSubscribe<List<RecentMessage>>() {
			@Override
			public void call(Subscriber<? super List<RecentMessage>> subscriber) {

				// 根据置顶状态以及消息时间(未读前置)对消息列表进行排序
				if (new Select().from(RecentMessage.class).exists()) {
					List<RecentMessage> result = new ArrayList<>();
					List<RecentMessage> pinned = new ArrayList<>();
					List<RecentMessage> unpinned = new ArrayList<>();

					List<RecentMessage> recentMessagesUnread = new Select().from(RecentMessage.class).where("unread > 0").orderBy("created_at DESC").execute();
					// Replaces the query's created_at order for unread rows with RecentMessage's
					// own compareTo order; read rows keep the newest-first query order.
					Collections.sort(recentMessagesUnread);
					List<RecentMessage> recentMessagesRead = new Select().from(RecentMessage.class).where("unread = 0").orderBy("created_at DESC").execute();

					for (RecentMessage msg : recentMessagesUnread) {
						if (msg.isPinned())
							pinned.add(msg);
						else
							unpinned.add(msg);
					}
					for (RecentMessage msg : recentMessagesRead) {
						if (msg.isPinned())
							pinned.add(msg);
						else
							unpinned.add(msg);
					}
					result.addAll(pinned);
					result.addAll(unpinned);
					// Only the first entry's team is checked. If it is not the current team, null
					// is emitted, which ends up as an empty list for the view.
					if (!result.isEmpty() && BizLogic.isCurrentTeam(result.get(0).get_teamId())) {
						subscriber.onNext(result);
					} else {
						subscriber.onNext(null);
					}
				} else {
					subscriber.onNext(null);
				}
				// toList emits only after completion, so without this call the view would never be
				// notified.
				subscriber.onCompleted();
			}
		}).flatMap(new Func1<List<RecentMessage>, Observable<RecentMessage>>() {
			@Override
			public Observable<RecentMessage> call(List<RecentMessage> recentMessages) {
				// no messages: emit nothing so an empty list still reaches the view
				if (recentMessages == null) {
					return Observable.empty();
				}
				return Observable.from(recentMessages);
			}
		})
				.filter(new Func1<RecentMessage, Boolean>() {
					@Override
					public Boolean call(RecentMessage recentMessage) {
						if (recentMessage != null) {
							HideChat hideChat = new Select().
									from(HideChat.class)
									.where("target_id = ?", recentMessage.getTargetId() != null ? recentMessage.getTargetId() : "")
									.executeSingle();
							// A message is dropped only when a HideChat row matches its target id,
							// that row's id does not sort before the message id, the row has no
							// unread count, and either the targets differ ignoring case or the two
							// ids are equal ignoring case.
							return hideChat == null ||
									hideChat.get_id().compareTo(recentMessage.get_id()) < 0 ||
									(hideChat.getTargetId().equalsIgnoreCase(recentMessage.getTargetId()) && !hideChat.get_id().equalsIgnoreCase(recentMessage.get_id())) ||
									hideChat.getUnread() > 0;
						}
						return true;
					}
				})
				.toList()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<List<RecentMessage>>() {
					@Override
					public void call(List<RecentMessage> recentMessages) {
						// The position is the number of leading pinned entries. For example,
						// pinned, pinned, unpinned gives 2; three pinned gives 3; no pinned
						// entries gives 0.
						int position = 0;
						if (recentMessages == null || recentMessages.isEmpty()) {
							callback.onLoadMessageFinish(new ArrayList<RecentMessage>(), position);
						} else {
							if (recentMessages.get(recentMessages.size() - 1).isPinned()) {
								position = recentMessages.size();
							} else {
								for (int i = 0; i < recentMessages.size(); i++) {
									if (!recentMessages.get(i).isPinned()) {
										position = i;
										break;
									}
								}
							}
							callback.onLoadMessageFinish(recentMessages, position);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {

					}
				});
	}
}
