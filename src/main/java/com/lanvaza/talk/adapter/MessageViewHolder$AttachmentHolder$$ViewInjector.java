/*
 * Copies the seven views of an AttachmentHolder row into the holder's fields and clears them
 * again. inject looks up each id in source through the ButterKnife finder and casts the view to
 * the field's type; reset sets the same fields back to null.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$AttachmentHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView throw, and a view of another class makes the cast throw,
   * so the row layout must carry all seven ids with these types.
   */
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.AttachmentHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img, "field 'image'");
    target.image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.file_name, "field 'fileName'");
    target.fileName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.file_size, "field 'fileSize'");
    target.fileSize = (android.widget.TextView) view;
  }

  public static void reset(MessageViewHolder.AttachmentHolder target) {
    target.avatar = null;
    target.msgLayout = null;
    target.time = null;
    target.name = null;
    target.image = null;
    target.fileName = null;
    target.fileSize = null;
  }
}
