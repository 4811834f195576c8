/*
 * Carries one recent-conversation record together with an action code, ADD, DELETE or UPDATE,
 * telling listeners what changed.
 */
package com.lanvaza.talk.event;

import com.lanvaza.talk.model.RecentMessage;

public class RecentMessageEvent {

	public static final int ADD = 0;
	public static final int DELETE = 1;
	public static final int UPDATE = 2;

	public RecentMessage message;
	public int action;

	public RecentMessageEvent(RecentMessage message, int action) {
		this.message = message;
		this.action = action;
	}
}
