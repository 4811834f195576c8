package com.lanvaza.talk.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A chat the user hid from the recent list: the room or member id, and the id of the message it
 * was hidden at.
 */
@Table(name = "HideChat")
public class HideChat extends Model {

    @Column(name = "remote_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    String _id;

    @Column(name = "target_id")
    String targetId;

    @Column(name = "unread")
    int unread;

    public String get_id() {
        return _id;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnread() {
        return unread;
    }
}
