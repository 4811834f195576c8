/*
 * Binds the AudioMessageView of an audio row to AudioHolder.audioView and nulls it in reset; the
 * AudioMeHolder and AudioOtherHolder binders call both methods before handling their own fields.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$AudioHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.AudioHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.audio_view, "field 'audioView'");
    target.audioView = (com.lanvaza.talk.ui.widget.AudioMessageView) view;
  }

  public static void reset(MessageViewHolder.AudioHolder target) {
    target.audioView = null;
  }
}
