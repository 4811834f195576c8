/*
 * ActiveAndroid model of a team topic, persisted to the Room table and read through getters. Only
 * the unread count has a setter. Pinned state is derived from the pin time rather than stored as
 * its own flag, and the server id column decides which row a topic is.
 */
package com.lanvaza.talk.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * A topic of the team. Serializable so it travels in the "extra_room" extra.
 */
@Table(name = "Room")
public class Room extends Model implements Serializable {

    /**
     * Unique with REPLACE: saving a Room whose remote_id already exists overwrites that row
     * instead of adding a second one. The server id, not the local row id, therefore identifies a
     * topic.
     */
    @Column(name = "remote_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    String _id;

    @Column(name = "topic")
    String topic;

    @Column(name = "color")
    String color;

    @Column(name = "is_private")
    Boolean isPrivate;

    @Column(name = "is_general")
    boolean isGeneral;

    @Column(name = "is_quit")
    boolean isQuit;

    @Column(name = "is_archived")
    boolean isArchived;

    @Column(name = "is_mute")
    boolean isMute;

    @Column(name = "unread")
    int unread;

    @Column(name = "created_at")
    Date createdAt;

    /**
     * Null while the room is not pinned.
     */
    @Column(name = "pinned_at")
    Date pinnedAt;

    public String get_id() {
        return _id;
    }

    public String getTopic() {
        return topic;
    }

    public String getColor() {
        return color;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public boolean isGeneral() {
        return isGeneral;
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * Pinned exactly when a pin time is set, so there is no separate flag to keep in step.
     */
    public boolean isPinned() {
        return pinnedAt != null;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
