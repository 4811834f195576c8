/*
 * Binds an AudioMeHolder in two stages: first the inherited audioView through the AudioHolder
 * binder, then name, time and status.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$AudioMeHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.AudioMeHolder target, Object source) {
    // Without this call audioView would stay null, and updateProgress and updateButtonState would
    // fail on it.
    MessageViewHolder$AudioHolder$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (android.widget.TextView) view;
  }

  public static void reset(MessageViewHolder.AudioMeHolder target) {
    // Clears the inherited audioView as well, mirroring inject.
    MessageViewHolder$AudioHolder$$ViewInjector.reset(target);
    target.name = null;
    target.time = null;
    target.status = null;
  }
}
