package com.lanvaza.talk.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * A member of the team, an invitation (isInvite) or a member who left (isQuit). Serializable so it
 * travels in the "extra_member" extra.
 */
@Table(name = "Member")
public class Member extends Model implements Serializable {

    @Column(name = "remote_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    String _id;

    @Column(name = "alias")
    String alias;

    @Column(name = "avatar_url")
    String avatarUrl;

    @Column(name = "unread")
    int unread;

    /**
     * Null while the direct chat with this member is not pinned.
     */
    @Column(name = "pinned_at")
    Date pinnedAt;

    @Column(name = "is_invite")
    boolean isInvite;

    @Column(name = "is_quit")
    boolean isQuit;

    public String get_id() {
        return _id;
    }

    public String getAlias() {
        return alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public boolean isPinned() {
        return pinnedAt != null;
    }

    public boolean isInvite() {
        return isInvite;
    }

    public void setInvite(boolean isInvite) {
        this.isInvite = isInvite;
    }

    public void setQuit(boolean isQuit) {
        this.isQuit = isQuit;
    }
}
