/*
 * Drives the third home page, the member list, against the seeded team. It covers loading on first
 * show, reloading on UpdateMemberEvent or SyncFinishEvent, surviving a detach and attach, taps on
 * members and invitations, the add button, and pull to refresh both online and failing.
 * deleteMember removes rows from the local database so that a reload shows up in the counts.
 */
package com.lanvaza.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.talk.activity.AddTeamMemberActivity;
import com.lanvaza.talk.adapter.MemberAdapter;
import com.lanvaza.talk.event.SyncFinishEvent;
import com.lanvaza.talk.event.UpdateMemberEvent;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.ui.fragment.MemberFragment;
import com.talk.dialog.TalkDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MemberFragmentTest extends HomeTestBase {

    private RecyclerView list() {
        return list(MemberFragment.class, R.id.listView);
    }

    private MemberAdapter adapter() {
        return (MemberAdapter) list().getAdapter();
    }

    /**
     * Selects a pager page, and settle lets that page's load run before anything is asserted.
     */
    private void show(int page) throws Exception {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(page);
        settle();
    }

    private static void deleteMember(String id) {
        // Only the local row is deleted; the server keeps its copy, so a sync brings the member
        // back.
        new Select().from(Member.class).where("remote_id = ?", id).executeSingle().delete();
    }

    @Test
    public void loadsMembersInvitationsAndThoseWhoLeftWhenShownAfterAChange() throws Exception {
        open();
        // The first sync sets the change flag. Showing the member page loads the list and clears
        // the flag.
        assertTrue(MainApp.IS_MEMBER_CHANGED);
        show(2);
        assertFalse(MainApp.IS_MEMBER_CHANGED);
        // getCount reports 5 while getItem(5) still returns Erin, the member who left, so she sits
        // past that count. Item 4 is the invitation, listed by its email address.
        assertEquals(5, adapter().getCount());
        assertEquals("dave@lanvaza.example", adapter().getItem(4).getAlias());
        assertTrue(adapter().getItem(4).isInvite());
        assertEquals("Erin", adapter().getItem(5).getAlias());
        // u4 is among the five counted rows. The update event reloads the page on screen, which
        // drops the count by one.
        deleteMember("u4");
        BusProvider.getInstance().post(new UpdateMemberEvent());
        settle();
        assertEquals(4, adapter().getCount());
    }

    @Test
    public void viewRecreatedWhileAttachedTakesTheListBack() throws Exception {
        open();
        show(2);
        MemberFragment members = page(MemberFragment.class);
        FragmentManager fragments = home.getSupportFragmentManager();
        // Detaching and attaching destroys and recreates the fragment's view. list() looks up the
        // new RecyclerView again, and its first row's parent must be that same list, which shows
        // the recreated view holds the rows.
        fragments.beginTransaction().detach(members).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(members).commit();
        fragments.executePendingTransactions();
        settle();
        assertSame(list(), row(list(), 0).getParent());
    }

    @Test
    public void reloadsOnUpdateOrSyncOnlyWhileShownOrEmpty() throws Exception {
        open();
        show(2);
        // Leaves the member page, so the update and the successful sync that follow must not
        // reload it: the count stays at 5 and the flag stays set.
        show(0);
        deleteMember("u4");
        MainApp.IS_MEMBER_CHANGED = true;
        BusProvider.getInstance().post(new UpdateMemberEvent());
        BusProvider.getInstance().post(new SyncFinishEvent(true));
        settle();
        assertEquals(5, adapter().getCount());
        assertTrue(MainApp.IS_MEMBER_CHANGED);
        // A failed sync only shows the network toast.
        BusProvider.getInstance().post(new SyncFinishEvent(false));
        settle();
        assertEquals("Network failed, please try again", ShadowToast.getTextOfLatestToast());
        // Returning to the page finds the flag set and reloads without u4.
        show(2);
        assertEquals(4, adapter().getCount());
    }

    @Test
    public void tapShowsTheMemberOrTheNotVisitedDialogUntilToldNotToMention() throws Exception {
        open();
        show(2);
        // Row 0 is Alice, a member, whose dialog opens with her name as its title.
        row(list(), 0).performClick();
        assertEquals("Alice", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        // Row 4 is the invitation, which opens the not-visited TalkDialog. Its negative button
        // stores is_first_click_not_visit as false.
        row(list(), 4).performClick();
        TalkDialog dialog = (TalkDialog) ShadowDialog.getLatestDialog();
        assertEquals("Not visited yet", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(MainApp.PREF_UTIL.getBoolean("is_first_click_not_visit", true));
        // After that, tapping the invitation opens no new dialog: the latest dialog is still the
        // dismissed one.
        row(list(), 4).performClick();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertSame(dialog, latest);
        assertFalse(latest.isShowing());
    }

    @Test
    public void addButtonOpensAddMember() throws Exception {
        open();
        page(MemberFragment.class).getView().findViewById(R.id.button_add_member).performClick();
        assertEquals(AddTeamMemberActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshSyncsMembersAndThoseWhoLeft() throws Exception {
        open();
        show(2);
        // The refresh must fetch both deleted members back: five rows are counted again and Erin
        // is at position 5.
        deleteMember("u5");
        deleteMember("u4");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page(MemberFragment.class).getView()
                .findViewById(R.id.swipe_refresh_layout);
        // Sets refreshing by hand, as a pull would, so the test can check that the refresh clears
        // it.
        swipe.setRefreshing(true);
        page(MemberFragment.class).onRefresh();
        settle();
        assertFalse(swipe.isRefreshing());
        assertEquals(5, adapter().getCount());
        assertEquals("Erin", adapter().getItem(5).getAlias());
        // With the server stopped, the refresh fails and shows the network toast.
        server.stop();
        page(MemberFragment.class).onRefresh();
        settle();
        assertEquals("Network failed, please try again", ShadowToast.getTextOfLatestToast());
    }
}
