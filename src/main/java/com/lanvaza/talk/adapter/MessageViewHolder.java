/*
 * Holds the views of one chat message row, with a nested holder type for each row kind. Every
 * constructor hands the row view to MessageViewHolder, whose ButterKnife.inject call fills the
 * @InjectView fields before the subclass body runs, and several holders then attach a
 * ClickableTextViewOnTouchListener to msg. The audio holders share an AudioMessageView, render
 * seconds as mm:ss and swap the play or pause icon by state.
 */
package com.lanvaza.talk.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.lanvaza.talk.BizLogic;
import com.lanvaza.talk.R;
import com.lanvaza.talk.model.MessageVO;
import com.lanvaza.talk.ui.span.ClickableTextViewOnTouchListener;
import com.lanvaza.talk.ui.widget.AudioMessageView;
import com.lanvaza.talk.util.ThemeUtil;

public class MessageViewHolder {
    /**
     * ButterKnife.inject binds the fields declared on the runtime subclass, so this one
     * constructor serves every holder; a missing required view throws here, before any subclass
     * code runs.
     */
    public MessageViewHolder(View view) {
        ButterKnife.inject(this, view);
    }

    public static class NotificationHolder extends MessageViewHolder {
        @InjectView(R.id.msg)
        TextView msg;

        public NotificationHolder(View view) {
            super(view);
        }
    }

    public static class ImageHolder extends MessageViewHolder {
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.image_container)
        RelativeLayout imgContainer;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.image)
        ImageView image;

        public ImageHolder(View view) {
            super(view);
        }
    }

    /**
     * Unlike ImageHolder, carries status and no avatar.
     */
    public static class ImageMeHolder extends MessageViewHolder {
        @InjectView(R.id.image_container)
        RelativeLayout imgContainer;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.status)
        TextView status;
        @InjectView(R.id.image)
        ImageView image;

        public ImageMeHolder(View view) {
            super(view);
        }
    }

    public static class NormalHolder extends MessageViewHolder {
        @InjectView(R.id.msg_layout)
        RelativeLayout msgLayout;
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.msg)
        EmojiconTextView msg;

        public NormalHolder(View view) {
            super(view);
            // Runs after super(view) has bound msg; if binding had failed the constructor would
            // have thrown already, so msg is set at this point.
            msg.setOnTouchListener(new ClickableTextViewOnTouchListener(msg));
        }
    }

    public static class NormalMeHolder extends MessageViewHolder {
        @InjectView(R.id.msg_layout)
        RelativeLayout msgLayout;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.msg)
        EmojiconTextView msg;
        @InjectView(R.id.status)
        TextView status;

        public NormalMeHolder(View view) {
            super(view);
            msg.setOnTouchListener(new ClickableTextViewOnTouchListener(msg));
        }
    }

    /**
     * Both attachment holders bind the picture under R.id.img plus the file name and size texts;
     * only this one has an avatar.
     */
    public static class AttachmentHolder extends MessageViewHolder {
        @InjectView(R.id.msg_layout)
        RelativeLayout msgLayout;
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.img)
        ImageView image;
        @InjectView(R.id.file_name)
        TextView fileName;
        @InjectView(R.id.file_size)
        TextView fileSize;

        public AttachmentHolder(View view) {
            super(view);
        }
    }

    public static class AttachmentMeHolder extends MessageViewHolder {
        @InjectView(R.id.msg_layout)
        RelativeLayout msgLayout;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.img)
        ImageView image;
        @InjectView(R.id.file_name)
        TextView fileName;
        @InjectView(R.id.file_size)
        TextView fileSize;

        public AttachmentMeHolder(View view) {
            super(view);
        }
    }

    /**
     * The RTF holders type image as RoundedImageView, so the layout view under R.id.image must be
     * one.
     */
    public static class RTFHolder extends MessageViewHolder {
        @InjectView(R.id.msg_layout)
        RelativeLayout msgLayout;
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.image)
        RoundedImageView image;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.msg)
        TextView msg;

        public RTFHolder(View view) {
            super(view);
        }
    }

    public static class RTFMeHolder extends MessageViewHolder {
        @InjectView(R.id.msg_layout)
        RelativeLayout msgLayout;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.image)
        RoundedImageView image;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.msg)
        TextView msg;

        public RTFMeHolder(View view) {
            super(view);
        }
    }

    /**
     * Link rows combine the msg text with a second group of views: integrationLayout, image, title
     * and message.
     */
    public static class LinkHolder extends MessageViewHolder {
        @InjectView(R.id.msg_layout)
        RelativeLayout msgLayout;
        @InjectView(R.id.integration_layout)
        RelativeLayout integrationLayout;
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.msg)
        EmojiconTextView msg;
        @InjectView(R.id.img)
        ImageView image;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.message)
        TextView message;

        public LinkHolder(View view) {
            super(view);
            // Only msg gets the listener; message is a separate TextView and is left without one.
            msg.setOnTouchListener(new ClickableTextViewOnTouchListener(msg));
        }
    }

    public static class LinkMeHolder extends MessageViewHolder {
        @InjectView(R.id.msg_layout)
        RelativeLayout msgLayout;
        @InjectView(R.id.integration_layout)
        RelativeLayout integrationLayout;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.msg)
        EmojiconTextView msg;
        @InjectView(R.id.img)
        ImageView image;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.message)
        TextView message;

        public LinkMeHolder(View view) {
            super(view);
            msg.setOnTouchListener(new ClickableTextViewOnTouchListener(msg));
        }
    }

    /**
     * Same view set as RTFHolder, but image is a plain ImageView and msg has no touch listener.
     */
    public static class IntegrationHolder extends MessageViewHolder {
        @InjectView(R.id.msg_layout)
        RelativeLayout msgLayout;
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.msg)
        TextView msg;

        public IntegrationHolder(View view) {
            super(view);
        }
    }

    public static class GitHolder extends MessageViewHolder {
        @InjectView(R.id.msg_layout)
        RelativeLayout msgLayout;
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.msg)
        TextView msg;

        public GitHolder(View view) {
            super(view);
            // msg is a plain TextView here, yet it gets the same touch listener as the
            // emoji-capable holders.
            msg.setOnTouchListener(new ClickableTextViewOnTouchListener(msg));
        }
    }

    /**
     * Base for the audio rows; audioView is the shared widget that updateProgress,
     * updateButtonState and the subclasses draw on.
     */
    public static class AudioHolder extends MessageViewHolder {
        /**
         * The two values updateButtonState checks; each subclass handles any other value
         * differently, as noted there.
         */
        public static final int STATE_STOP = 0;
        public static final int STATE_PLAYING = 1;

        @InjectView(R.id.audio_view)
        AudioMessageView audioView;

        /**
         * Public, and neither set nor read anywhere in this class.
         */
        public String messageId;

        public AudioHolder(View view) {
            super(view);
        }

        /**
         * ratio goes to the widget unchanged, and second is split into minutes and seconds;
         * minutes are not capped, so 3725 seconds shows as 62:05.
         */
        public void updateProgress(float ratio, int second) {
            audioView.setProgressRatio(ratio);
            // Example: second 125 gives 125 / 60 = 2 and 125 % 60 = 5, formatted as 02:05.
            String text = String.format("%02d:%02d", second / 60, second % 60);
            audioView.setText(text);
        }

        /**
         * Does nothing here; AudioMeHolder and AudioOtherHolder override it to set the button
         * image, while AudioRecordHolder inherits this empty version.
         */
        public void updateButtonState(int state, MessageVO msg) {

        }
    }

    /**
     * Binds name, time and status itself, while audioView comes from AudioHolder through the
     * AudioHolder binder.
     */
    public static class AudioMeHolder extends AudioHolder {
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.status)
        TextView status;

        public AudioMeHolder(View view) {
            super(view);
        }

        @Override
        public void updateButtonState(int state, MessageVO msg) {
            // Starts as null, so a state other than STATE_STOP or STATE_PLAYING reaches
            // setButtonDrawable as null.
            Drawable drawable = null;
            if (state == STATE_STOP) {
                // Uses the plain drawable resource with no team color applied, unlike
                // AudioOtherHolder.
                drawable = audioView.getContext().getResources().getDrawable(R.drawable.ic_audio_play);
            } else if (state == STATE_PLAYING) {
                drawable = audioView.getContext().getResources().getDrawable(R.drawable.ic_audio_pause);
            }

            audioView.setButtonDrawable(drawable);
        }
    }

    /**
     * Adds avatar, name, time and an unread marker view on top of the shared audioView.
     */
    public static class AudioOtherHolder extends AudioHolder {
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.unread_dot)
        View unread;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.avatar)
        RoundedImageView avatar;

        public AudioOtherHolder(View view) {
            super(view);
        }

        @Override
        public void updateButtonState(int state, MessageVO msg) {
            // The team color is read on every call and passed with the icon id to
            // ThemeUtil.getThemeDrawable for both states.
            String color = BizLogic.getTeamColor();
            Resources res = audioView.getContext().getResources();
            // For a state other than STATE_STOP or STATE_PLAYING no call is made, so the button
            // keeps its previous drawable, unlike AudioMeHolder, which passes null.
            if (state == STATE_STOP) {
                audioView.setButtonDrawable(ThemeUtil.getThemeDrawable(res, R.drawable.ic_audio_play, color));
            } else if (state == STATE_PLAYING) {
                audioView.setButtonDrawable(ThemeUtil.getThemeDrawable(res, R.drawable.ic_audio_pause, color));
            }
        }
    }

    /**
     * Uses only the shared audioView and keeps the empty updateButtonState from AudioHolder.
     */
    public static class AudioRecordHolder extends AudioHolder {
        public AudioRecordHolder(View view) {
            super(view);
        }

        /**
         *  更新录音时间
         * @param second 录音时间,单位(s)
         */
        public void updateRecordingTime(int second) {
            // Same mm:ss format as updateProgress but leaves the progress ratio alone; 59 gives
            // 00:59 and 61 gives 01:01.
            String text = String.format("%02d:%02d", second / 60, second % 60);
            audioView.setText(text);
        }
    }
}
