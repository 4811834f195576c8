/*
 * Keeps one ActiveAndroid row per conversation in the recent list, either a room or a direct chat
 * with one member, and derives its title, unread count and look from the in-memory room and member
 * maps in MainApp. add and update call convert on an io thread, which bumps unread counts on those
 * maps' objects, fills the display fields and saves the row. Each of the three methods add, update
 * and delete posts a RecentMessageEvent carrying ADD, UPDATE or DELETE on the main thread. Pin and
 * mute state are never stored here; they are read live from the same maps each time they are asked
 * for.
 */
package com.lanvaza.talk.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.squareup.otto.Bus;
import com.lanvaza.talk.BizLogic;
import com.lanvaza.talk.MainApp;
import com.lanvaza.talk.event.RecentMessageEvent;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Table(name = "RecentMessage")
public class RecentMessage extends Model implements Comparable<RecentMessage> {

    /**
     * Saving a row whose remote id is already stored replaces the old row; update and delete look
     * rows up by this column.
     */
    @Column(name = "remote_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    String _id;

    @Column(name = "_creator_id")
    String _creatorId;

    @Column(name = "_to_id")
    String _toId;

    /**
     * Unique with REPLACE, like _room_id below, so at most one row exists per direct-chat partner
     * and per room. A newer message from the same conversation replaces the older row, which keeps
     * the list to one entry per conversation. Since SQLite lets NULLs repeat in a unique column,
     * room rows with no member id do not clash with each other.
     */
    @Column(name = "_member_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    String _memberId;

    @Column(name = "_room_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    String _roomId;

    @Column(name = "_team_id")
    String _teamId;

    @Column(name = "created_at")
    Date createdAt;

    @Column(name = "content_str")
    String contentStr;

    /**
     * Copied from the Room or Member in convert rather than counted here.
     */
    @Column(name = "unread")
    int unread;

    @Column(name = "title")
    String title;

    @Column(name = "avatar_url")
    String avatarUrl;

    @Column(name = "color")
    String color;

    @Column(name = "is_private")
    boolean isPrivate;

    Member creator;
    Quote quote;
    File file;
    String text;

    /**
     * Not columns. Every instance starts with status -1 and isManual and needBounce true,
     * including rows rebuilt by a query.
     */
    int status = -1;
    boolean isManual = true;
    boolean needBounce = true;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public String get_toId() {
        return _toId;
    }

    public void set_toId(String _toId) {
        this._toId = _toId;
    }

    public String get_memberId() {
        return _memberId;
    }

    public void set_memberId(String _memberId) {
        this._memberId = _memberId;
    }

    public String get_roomId() {
        return _roomId;
    }

    public void set_roomId(String _roomId) {
        this._roomId = _roomId;
    }

    /**
     * The room id of a topic, the member id of a direct chat.
     */
    public String getTargetId() {
        return _roomId != null ? _roomId : _memberId;
    }

    public String get_teamId() {
        return _teamId;
    }

    public void set_teamId(String _teamId) {
        this._teamId = _teamId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Quote getQuote() {
        return quote;
    }

    public void setQuote(Quote quote) {
        this.quote = quote;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Member getCreator() {
        return creator;
    }

    public void setCreator(Member creator) {
        this.creator = creator;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean isManual) {
        this.isManual = isManual;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isNeedBounce() {
        return needBounce;
    }

    public void setNeedBounce(boolean needBounce) {
        this.needBounce = needBounce;
    }

    @Override
    public int compareTo(RecentMessage another) {
        // Sorts by unread count, highest first: 5 against 2 gives -1, so the busier conversation
        // comes first; equal counts give 0.
        return this.getUnread() > another.getUnread() ? -1
                : this.getUnread() < another.getUnread() ? 1 : 0;
    }

    /**
     * The member map is checked first, so if _memberId is a key there the room map is not
     * consulted. Returns false when neither map has the conversation.
     */
    public boolean isPinned() {
        boolean isPinned = false;
        if (MainApp.globalMembers.containsKey(_memberId)) {
            Member member = MainApp.globalMembers.get(_memberId);
            isPinned = member.isPinned();

        } else if (MainApp.globalRooms.containsKey(_roomId)) {
            Room room = MainApp.globalRooms.get(_roomId);
            isPinned = room.isPinned();
        }
        return isPinned;
    }

    /**
     * Only rooms can be muted here; a direct chat always returns false.
     */
    public boolean isMute() {
        boolean isMute = false;
        if (MainApp.globalRooms.containsKey(_roomId)) {
            Room room = MainApp.globalRooms.get(_roomId);
            isMute = room.isMute();
        }
        return isMute;
    }

    /**
     * save into database and post a RecentMessageEvent
     * (UPDATE if the conversation already exists, ADD otherwise).
     */
    public void add(final Bus bus) {
        // For a direct chat, _memberId is not set until convert runs, so the lookup uses
        // generateMemberId to find the row convert will replace. Both branches call convert(true)
        // and differ only in the event action. When convert returns false, nothing is emitted and
        // no event is posted.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if ((_roomId != null && new Select()
                        .from(RecentMessage.class)
                        .where("_room_id = ?", _roomId)
                        .exists())
                        || (_toId != null && new Select()
                        .from(RecentMessage.class)
                        .where("_member_id = ?", generateMemberId())
                        .exists())) {
                    if (convert(true)) {
                        subscriber.onNext(RecentMessageEvent.UPDATE);
                    }
                } else {
                    if (convert(true)) {
                        subscriber.onNext(RecentMessageEvent.ADD);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new Action1<Integer>() {
                    @Override
                    public void call(Integer action) {
                        bus.post(new RecentMessageEvent(RecentMessage.this, action));
                    }
                });
    }

    /**
     * update existing RecentMessage in db
     */
    public void update(final Bus bus) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Only acts when a row with this remote id already exists. convert(false)
                // refreshes the fields from the room or member without raising unread counts, and
                // the save replaces the row through the remote_id rule.
                RecentMessage msg = new Select()
                        .from(RecentMessage.class)
                        .where("remote_id = ?", _id)
                        .executeSingle();
                if (msg != null) {
                    if (convert(false)) {
                        subscriber.onNext(RecentMessageEvent.UPDATE);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new Action1<Integer>() {
                    @Override
                    public void call(Integer action) {
                        bus.post(new RecentMessageEvent(RecentMessage.this, action));
                    }
                });
    }

    /**
     * Does nothing for conversations outside the current team. After a row is removed, posts
     * DELETE.
     */
    public void delete(final Bus bus) {
        Observable.create(new Observable.OnSubscribe<RecentMessage>() {
            @Override
            public void call(Subscriber<? super RecentMessage> subscriber) {
                if (BizLogic.isCurrentTeam(_teamId)) {
                    // The row is found by remote id because Model.delete works by local row id;
                    // the event carries the loaded copy.
                    RecentMessage msg = new Select()
                            .from(RecentMessage.class)
                            .where("remote_id = ?", _id)
                            .executeSingle();
                    if (msg != null) {
                        msg.delete();
                        subscriber.onNext(msg);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new Action1<RecentMessage>() {
                    @Override
                    public void call(RecentMessage message) {
                        bus.post(new RecentMessageEvent(message, RecentMessageEvent.DELETE));
                    }
                });
    }

    /**
     * fill title, unread and style from the room or member and save to db
     *
     * @param autoRead whether the message is new, so the unread count is increased.
     * @return boolean whether the message was saved
     */
    public boolean convert(boolean autoRead) {
        boolean saveSuccess = false;
        if (BizLogic.isCurrentTeam(_teamId)) {
            if (_roomId != null) {
                Room room = MainApp.globalRooms.get(_roomId);
                if (!BizLogic.isMe(_creatorId) && autoRead) {
                    // Several io-thread calls can update the same shared Room at once; the lock
                    // stops two read-add-save sequences from losing a count.
                    synchronized (room) {
                        room.setUnread(room.getUnread() + 1);
                        room.save();
                    }
                }
                setTitle(room.getTopic());
                setUnread(room.getUnread());
                setColor(room.getColor());
                setPrivate(room.getIsPrivate() != null ? room.getIsPrivate() : false);
                save();
                saveSuccess = true;
            } else if (_toId != null) {
                Member member;
                if (BizLogic.isMe(_toId)) {
                    member = MainApp.globalMembers.get(_creatorId);
                    if (autoRead) {
                        synchronized (member) {
                            member.setUnread(member.getUnread() + 1);
                            member.save();
                        }
                    }
                } else
                    member = MainApp.globalMembers.get(_toId);
                // Set before save so the unique _member_id column replaces this partner's previous
                // row.
                set_memberId(member.get_id());
                setTitle(member.getAlias());
                setUnread(member.getUnread());
                setAvatarUrl(member.getAvatarUrl());
                save();
                saveSuccess = true;
            }
        }
        return saveSuccess;
    }

    /**
     * generate MemberId
     * <p/>
     * if this message's receiver is me, return creatorId
     * if this message's receiver is not me, return toId
     *
     * @return String memberId
     */
    private String generateMemberId() {
        // Follows the same partner choice as convert, so add() checks for the row that convert
        // will write. Example: from A to me gives A; from me to B gives B.
        return BizLogic.isMe(_toId) ? _creatorId : _toId;
    }
}
