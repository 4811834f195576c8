/*
 * Binds an AudioOtherHolder by first filling audioView through the AudioHolder binder, then name,
 * time, avatar and the unread marker; reset undoes both stages.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$AudioOtherHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.AudioOtherHolder target, Object source) {
    MessageViewHolder$AudioHolder$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    // The avatar here must be a RoundedImageView, a narrower type than the ImageView used by the
    // other holders' avatars.
    target.avatar = (com.makeramen.roundedimageview.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.unread_dot, "field 'unread'");
    // unread is stored as a plain View, so any view type under R.id.unread_dot is accepted.
    target.unread = view;
  }

  public static void reset(MessageViewHolder.AudioOtherHolder target) {
    MessageViewHolder$AudioHolder$$ViewInjector.reset(target);
    target.name = null;
    target.time = null;
    target.avatar = null;
    target.unread = null;
  }
}
