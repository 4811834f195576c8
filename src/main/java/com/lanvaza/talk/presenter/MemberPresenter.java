/*
 * Loads team members from the local ActiveAndroid database on an io thread and hands the list to a
 * MemberView on the main thread. Both public loaders share one query that filters on is_quit and
 * sorts each by alias. Only the load of current members shows the progress bar first.
 */
package com.lanvaza.talk.presenter;

import com.activeandroid.query.Select;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.view.MemberView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MemberPresenter extends BasePresenter {

	private MemberView callback;

	public MemberPresenter(MemberView callback) {
		this.callback = callback;
	}

	/**
	 * The team's members, then its invitations, each by alias.
	 */
	public void getMembers() {
		callback.showProgressBar();
		load(false).subscribe(new Action1<List<Member>>() {
			@Override
			public void call(List<Member> members) {
				callback.onLoadMembersFinish(members);
			}
		});
	}

	public void getLeaveMembers() {
		load(true).subscribe(new Action1<List<Member>>() {
			@Override
			public void call(List<Member> members) {
				callback.onLoadLeaveMembersFinish(members);
			}
		});
	}

	/**
	 * Emits one list and then completes. is_invite ASC sorts false before true, so members come
	 * before invitations.
	 */
	private Observable<List<Member>> load(final boolean isQuit) {
		return Observable.create(new Observable.OnSubscribe<List<Member>>() {
			@Override
			public void call(Subscriber<? super List<Member>> subscriber) {
				List<Member> members = new Select().from(Member.class)
						.where("is_quit = ?", isQuit)
						.orderBy("is_invite ASC, alias ASC")
						.execute();
				subscriber.onNext(members);
				subscriber.onCompleted();
			}
		}).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
	}
}
