/*
 * Binds the views of an inflated recent-messages layout to RecentFragment's fields and sends
 * clicks from three buttons to its onClick. inject looks up each id through the finder, casts the
 * view to the field's type and assigns it. The finder fails when a required id is missing from the
 * layout. reset nulls the four view fields so that the fragment keeps no references to a destroyed
 * view.
 */
package com.lanvaza.talk.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.lanvaza.talk.R;

public class RecentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecentFragment target, Object source) {
    View view;
    // The last argument names the field or method in the error raised when the id is absent, so a
    // missing view can be traced to its binding.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'listView'");
    target.listView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.multiple_actions, "field 'floatActionButton'");
    target.floatActionButton = (FloatingActionsMenu) view;
    view = finder.findRequiredView(source, R.id.placeholder_view, "field 'placeholder'");
    target.placeholder = view;
    // All three buttons share target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.button_add_member, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override 
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_add_topic, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override 
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_to_general_button, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override 
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the button views.
   */
  public static void reset(RecentFragment target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.floatActionButton = null;
    target.placeholder = null;
  }
}
