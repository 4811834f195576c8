/*
 * Binds TopicFragment's refresh layout, expandable list and add-topic button from the inflated
 * layout, and sends the button's clicks to the fragment's onClick. Each lookup fails if its id is
 * missing, and reset nulls the three fields again.
 */
package com.lanvaza.talk.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.lanvaza.talk.R;

public class TopicFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ExpandableListView) view;
    // This single view is both the floatActionButton field and the click target, which is why the
    // error label names both.
    view = finder.findRequiredView(source, R.id.button_add_topic, "field 'floatActionButton' and method 'onClick'");
    target.floatActionButton = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override 
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(TopicFragment target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.floatActionButton = null;
  }
}
