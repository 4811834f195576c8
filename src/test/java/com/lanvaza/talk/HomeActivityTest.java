/*
 * Opens the home screen on the seeded team and checks that its first sync fills all three pager
 * pages: five recent conversations, a topic list starting with design, and the member page once it
 * is shown.
 */
package com.lanvaza.talk;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;

import com.lanvaza.talk.adapter.TopicAdapter;
import com.lanvaza.talk.fragment.RecentFragment;
import com.lanvaza.talk.fragment.TopicFragment;
import com.lanvaza.talk.ui.fragment.MemberFragment;

import org.junit.Test;

public class HomeActivityTest extends HomeTestBase {

    @Test
    public void opensWithThreePagesFilledByTheFirstSync() throws Exception {
        open();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(5, list(RecentFragment.class, R.id.recyclerView).getAdapter().getItemCount());
        TopicAdapter topics = (TopicAdapter) ((ExpandableListView) page(TopicFragment.class).getView()
                .findViewById(R.id.listView)).getExpandableListAdapter();
        assertEquals("design", topics.getChild(0, 0).getTopic());
        // The member page is the third page. settle lets its load finish before the rows are
        // counted.
        pager.setCurrentItem(2);
        settle();
        // four members, the invitation and the member who left
        assertEquals(6, list(MemberFragment.class, R.id.listView).getAdapter().getItemCount());
    }
}
