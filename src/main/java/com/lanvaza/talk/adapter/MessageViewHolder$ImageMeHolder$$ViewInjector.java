/*
 * Binds and clears the five views of an ImageMeHolder row; compared with the ImageHolder binder it
 * drops the avatar and adds the status text.
 */
package com.lanvaza.talk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class MessageViewHolder$ImageMeHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageViewHolder.ImageMeHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_container, "field 'imgContainer'");
    target.imgContainer = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    // R.id.status must be a TextView in this layout; a different view class makes the cast throw.
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (android.widget.ImageView) view;
  }

  /**
   * Nulls the same five fields inject sets, in the same order.
   */
  public static void reset(MessageViewHolder.ImageMeHolder target) {
    target.imgContainer = null;
    target.time = null;
    target.name = null;
    target.status = null;
    target.image = null;
  }
}
