/*
 * Callbacks a MemberPresenter calls on the main thread with loaded members.
 */
package com.lanvaza.talk.view;

import com.lanvaza.talk.model.Member;

import java.util.List;

public interface MemberView {

	void onLoadMembersFinish(List<Member> members);

	void onLoadLeaveMembersFinish(List<Member> members);

	void showProgressBar();
}
