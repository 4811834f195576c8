/*
 * Stores one chat message as an ActiveAndroid row in the "Message" table and carries the extra
 * fields that file, image, audio, quote and link messages need. The add, update and delete methods
 * write to or remove from the database on an RxJava io thread, then post an Otto event on the
 * Android main thread so screens can react to the change. getIcon picks the picture shown for a
 * file message from its file type, and compareTo sorts messages by the dateMils column. The fields
 * audioProgress, audioProgressSec and status are not columns and exist only in memory.
 */
package com.lanvaza.talk.model;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.squareup.otto.Bus;
import com.lanvaza.talk.R;
import com.lanvaza.talk.event.DeleteMessageEvent;
import com.lanvaza.talk.event.NewMessageEvent;
import com.lanvaza.talk.event.UpdateMessageEvent;
import com.lanvaza.talk.util.FileUtil;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Table(name = "Message")
public class MessageVO extends Model implements Comparable<MessageVO> {

    /**
     * Values for the type column. Nothing in this class branches on them, so their meaning is set
     * by the code that reads getType(); a stored row keeps whatever int was set, so changing a
     * value here changes how existing rows are read.
     */
    public static final int TYPE_NORMAL_ME = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_IMAGE_ME = 4;
    public static final int TYPE_ATTACHMENT = 5;
    public static final int TYPE_ATTACHMENT_ME = 6;
    public static final int TYPE_MESSAGE_TEMP = 7;
    public static final int TYPE_IMAGE_TEMP = 8;
    public static final int TYPE_RICH_CONTENT = 9;
    public static final int TYPE_RICH_CONTENT_ME = 10;
    public static final int TYPE_LINK = 11;
    public static final int TYPE_LINK_ME = 12;
    public static final int TYPE_INTEGRATION = 13;
    public static final int TYPE_GIT = 14;
    public static final int TYPE_AUDIO_ME = 15;
    public static final int TYPE_AUDIO = 16;
    public static final int TYPE_AUDIO_RECORDING = 17;

    /**
     * The remote id is unique and uses REPLACE on conflict, so saving a second instance with an id
     * already stored overwrites that row instead of failing. delete(Bus) also finds rows by this
     * column.
     */
    @Column(name = "remote_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String _id;

    @Column(name = "foreign_id")
    private String foreignId;

    @Column(name = "type")
    private int type;

    @Column(name = "date")
    private Date date;

    //这个字段为了排序
    @Column(name = "date_mils")
    private long dateMils;

    @Column(name = "avatar_url")
    private String avatarUrl;

    @Column(name = "title")
    private String title;

    @Column(name = "content")
    private String content;

    @Column(name = "url")
    private String url;

    @Column(name = "file_name")
    String fileName;

    @Column(name = "file_size")
    int fileSize;

    @Column(name = "file_key")
    String fileKey;

    @Column(name = "file_type")
    String fileType;

    @Column(name = "thumbnail_url")
    String thumbnailUrl;

    @Column(name = "download_url")
    String downloadUrl;

    @Column(name = "user_avatar_url")
    String userAvatarUrl;

    @Column(name = "author_avatar_url")
    String authorAvatarUrl;

    @Column(name = "quote_title")
    String quoteTitle;

    @Column(name = "creator_id")
    String creatorId;

    @Column(name = "_text")
    String text;

    @Column(name = "redirect_url")
    String redirectUrl;

    @Column(name = "quote_message")
    String quoteMessage;

    @Column(name = "origin_quote_message")
    String originQuoteMessage;

    @Column(name = "audio_local_path")
    String audioLocalPath;

    @Column(name = "audio_duration")
    int audioDuration;

    @Column(name = "width")
    int width;

    @Column(name = "height")
    int height;

    @Column(name = "is_private")
    private boolean isPrivate;

    /**
     * Defaults to true, so a message built in code counts as read until setRead(false) is called.
     */
    @Column(name = "is_read")
    boolean isRead = true;

    public float audioProgress;

    public int audioProgressSec;

    /**
     * Not a column. Every instance starts at -1, including one rebuilt from a query, so a status
     * set here is lost once the row is reloaded.
     */
    int status = -1;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getDateMils() {
        return dateMils;
    }

    public void setDateMils(long dateMils) {
        this.dateMils = dateMils;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getQuoteTitle() {
        return quoteTitle;
    }

    public void setQuoteTitle(String quoteTitle) {
        this.quoteTitle = quoteTitle;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getAuthorAvatarUrl() {
        return authorAvatarUrl;
    }

    public void setAuthorAvatarUrl(String authorAvatarUrl) {
        this.authorAvatarUrl = authorAvatarUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getQuoteMessage() {
        return quoteMessage;
    }

    public void setQuoteMessage(String quoteMessage) {
        this.quoteMessage = quoteMessage;
    }

    public String getOriginQuoteMessage() {
        return originQuoteMessage;
    }

    public void setOriginQuoteMessage(String originQuoteMessage) {
        this.originQuoteMessage = originQuoteMessage;
    }

    public String getAudioLocalPath() {
        return audioLocalPath;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioLocalPath(String audioLocalPath) {
        this.audioLocalPath = audioLocalPath;
    }

    public float getAudioProgress() {
        return audioProgress;
    }

    public void setAudioProgress(float audioProgress) {
        this.audioProgress = audioProgress;
    }

    public int getAudioProgressSec() {
        return audioProgressSec;
    }

    public void setAudioProgressSec(int audioProgressSec) {
        this.audioProgressSec = audioProgressSec;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Saves this message on an io thread, then posts NewMessageEvent on the main thread. Because
     * of the REPLACE rule on remote_id, saving a message whose remote id is already stored
     * overwrites it but still posts NewMessageEvent, not UpdateMessageEvent. The observable emits
     * once and never completes, and no error handler is given.
     */
    public void add(final Bus bus) {
        Observable.create(new Observable.OnSubscribe<MessageVO>() {
            @Override
            public void call(Subscriber<? super MessageVO> subscriber) {
                MessageVO.this.save();
                subscriber.onNext(MessageVO.this);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new Action1<MessageVO>() {
                    @Override
                    public void call(MessageVO message) {
                        bus.post(new NewMessageEvent(message));
                    }
                });
    }

    /**
     * Works the same way as add(Bus), with the same save; the only difference is that subscribers
     * receive UpdateMessageEvent.
     */
    public void update(final Bus bus) {
        Observable.create(new Observable.OnSubscribe<MessageVO>() {
            @Override
            public void call(Subscriber<? super MessageVO> subscriber) {
                MessageVO.this.save();
                subscriber.onNext(MessageVO.this);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new Action1<MessageVO>() {
                    @Override
                    public void call(MessageVO message) {
                        bus.post(new UpdateMessageEvent(message));
                    }
                });
    }

    /**
     * Model.delete removes by the local row id, which an instance built from remote data may not
     * have, so the stored row is first found by remote id and the loaded copy is deleted. If no
     * row matches, nothing is emitted and no event is posted. The event carries only the remote
     * id.
     */
    public void delete(final Bus bus) {
        Observable.create(new Observable.OnSubscribe<MessageVO>() {
            @Override
            public void call(Subscriber<? super MessageVO> subscriber) {
                MessageVO msg = new Select()
                        .from(MessageVO.class)
                        .where("remote_id = ?", MessageVO.this._id)
                        .executeSingle();
                if (msg != null) {
                    msg.delete();
                    subscriber.onNext(msg);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new Action1<MessageVO>() {
                    @Override
                    public void call(MessageVO message) {
                        bus.post(new DeleteMessageEvent(message.get_id()));
                    }
                });
    }

    /**
     * Returns thumbnailUrl for image types, otherwise a fixed drawable URI. Checks run top to
     * bottom and the first match wins: a type found in both the word and the excel arrays gets the
     * word icon. Any type that matches no check gets the last URI. fileType must be set, since the
     * psd and txt checks call equals on it, and each check reloads its string array from
     * resources.
     */
    public String getIcon(Context context) {
        return FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_image)) ? thumbnailUrl
                : fileType.equals("psd") ? "drawable://2130838737"
                : fileType.equals("txt") ? "drawable://2130838740"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_pdf)) ? "drawable://2130838735"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_html)) ? "drawable://2130838733"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_audio)) ? "drawable://2130838729"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_video)) ? "drawable://2130838741"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_word)) ? "drawable://2130838731"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_excel)) ? "drawable://2130838742"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_ppt)) ? "drawable://2130838736"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_ai)) ? "drawable://2130838727"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_css)) ? "drawable://2130838730"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_js)) ? "drawable://2130838734"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_zip)) ? "drawable://2130838743"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_rar)) ? "drawable://2130838738"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_apk)) ? "drawable://2130838728"
                : FileUtil.checkEndsWithInFileType(fileType, context
                .getResources().getStringArray(R.array.file_type_sketch)) ? "drawable://2130838739"
                : "drawable://2130838732";
    }

    @Override
    public int compareTo(MessageVO another) {
        // Orders by dateMils ascending and returns only -1, 0 or 1, comparing instead of
        // subtracting so two long values never overflow an int. Example: 1000 against 2000 gives
        // -1, so the older message sorts first; equal times give 0.
        int result = 0;
        if (this.getDateMils() > another.getDateMils()) {
            result = 1;
        }
        if (this.getDateMils() < another.getDateMils()) {
            result = -1;
        }
        return result;
    }

}
