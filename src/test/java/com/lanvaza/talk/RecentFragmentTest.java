/*
 * Drives the first home page, the recent-conversations list, against the seeded team. In the seed,
 * design and Bob are pinned, followed by general, Alice and random, with 3 unread in total. r1 is
 * general, r3 is random, and u4 is Carol. Tests cover ordering and hidden chats, the empty
 * placeholder, taps and long-press menus, the add menu and its absence for a non-joinable team,
 * pull to refresh, a view recreated while detached, opening offline, and live message events and
 * convert.
 */
package com.lanvaza.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.lanvaza.talk.activity.AddTeamMemberActivity;
import com.lanvaza.talk.activity.AddTopicActivity;
import com.lanvaza.talk.activity.ChatActivity;
import com.lanvaza.talk.adapter.RecentMessageAdapter;
import com.lanvaza.talk.event.UpdateRecentMessageEvent;
import com.lanvaza.talk.fragment.RecentFragment;
import com.lanvaza.talk.model.HideChat;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.model.RecentMessage;
import com.lanvaza.talk.model.Room;
import com.lanvaza.talk.stub.HomeStart;
import com.lanvaza.talk.stub.TeamServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RecentFragmentTest extends HomeTestBase {

    private RecyclerView list() {
        return list(RecentFragment.class, R.id.recyclerView);
    }

    private RecentMessageAdapter adapter() {
        return (RecentMessageAdapter) list().getAdapter();
    }

    /**
     * Joins the titles by commas in adapter order, so a whole ordering can be compared as one
     * string.
     */
    private String titles() {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < adapter().getItemCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(adapter().getItem(i).getTitle());
        }
        return titles.toString();
    }

    private View view(int id) {
        return page(RecentFragment.class).getView().findViewById(id);
    }

    /**
     * Parses RecentMessage JSON with the app's Gson, which accepts the single-quoted JSON these
     * tests write.
     */
    private static RecentMessage message(String json) {
        return BizLogic.GSON.fromJson(json, RecentMessage.class);
    }

    @Test
    public void listsPinnedThenUnreadThenNewestAndLeavesHiddenChatsOut() throws Exception {
        open();
        // Two pinned rows, design and Bob, come first, followed by the rest.
        assertEquals("design,Bob,general,Alice,random", titles());
        assertEquals(2, adapter().getPinnedNum());
        assertEquals(View.GONE, view(R.id.placeholder_view).getVisibility());
        // hidden at its latest message: left out; hidden at an older message: kept
        BizLogic.GSON.fromJson("{'_id':'m3','targetId':'r3'}", HideChat.class).save();
        BizLogic.GSON.fromJson("{'_id':'m0','targetId':'r1'}", HideChat.class).save();
        BusProvider.getInstance().post(new UpdateRecentMessageEvent());
        settle();
        assertEquals("design,Bob,general,Alice", titles());
    }

    @Test
    public void showsThePlaceholderWithNoConversations() throws Exception {
        // With no team id there are no conversations to list.
        MainApp.PREF_UTIL.putString(BizLogic.TEAM_ID, null);
        open();
        assertEquals(0, adapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.placeholder_view).getVisibility());
    }

    @Test
    public void showsTheUnreadTotal() throws Exception {
        open();
        TextView unread = (TextView) home.findViewById(R.id.unread_num);
        // The seeded unread total, shown in the home header.
        assertEquals("3 unread", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());
    }

    @Test
    public void tapOpensTheTopicOrTheOtherPartyOfADirectChat() throws Exception {
        open();
        // Row 2 is the topic general, so ChatActivity receives that Room in extra_room.
        row(list(), 2).performClick();
        Intent intent = started();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("general", ((Room) intent.getSerializableExtra("extra_room")).getTopic());
        controller.pause().resume();
        // Rows 3 and 1 are direct chats. The extra is the other party, Alice and then Bob.
        row(list(), 3).performClick();
        assertEquals("Alice", ((Member) started().getSerializableExtra("extra_member")).getAlias());
        controller.pause().resume();
        row(list(), 1).performClick();
        assertEquals("Bob", ((Member) started().getSerializableExtra("extra_member")).getAlias());
    }

    @Test
    public void longPressPinsByPositionAndMutesTopics() throws Exception {
        open();
        row(list(), 1).performLongClick();
        // Bob at row 1 is pinned, so the menu holds only Unpin. Once unpinned, Bob falls to the
        // end.
        assertEquals("Unpin", pick(0));
        assertEquals("design,general,Alice,random,Bob", titles());
        // Bob is now row 4, and pinning him puts him back after design.
        row(list(), 4).performLongClick();
        assertEquals("Pin to top", pick(0));
        assertEquals("design,Bob,general,Alice,random", titles());
        row(list(), 2).performLongClick();
        // The topic general at row 2 also offers Mute. Picking it mutes r1 in the global rooms
        // map.
        assertEquals("Pin to top,Mute", pick(1));
        assertTrue(MainApp.globalRooms.get("r1").isMute());
        row(list(), 2).performLongClick();
        // Once muted, the item reads Unmute. Picking Pin to top puts general first, ahead of
        // design.
        assertEquals("Pin to top,Unmute", pick(0));
        assertEquals("general,design,Bob,Alice,random", titles());
    }

    @Test
    public void menuAndGeneralButtonOpenTheirScreens() throws Exception {
        open();
        view(R.id.button_add_member).performClick();
        Intent intent = started();
        assertEquals(AddTeamMemberActivity.class.getName(), intent.getComponent().getClassName());
        // Add member is started with isFromInside set to true.
        assertTrue(intent.getBooleanExtra("isFromInside", false));
        view(R.id.button_add_topic).performClick();
        assertEquals(AddTopicActivity.class.getName(), started().getComponent().getClassName());
        view(R.id.go_to_general_button).performClick();
        assertEquals("general", ((Room) started().getSerializableExtra("extra_room")).getTopic());
        // The menu stays visible for a joinable team.
        assertEquals(View.VISIBLE, view(R.id.multiple_actions).getVisibility());
    }

    @Test
    public void nonJoinableTeamHasNoMenu() throws Exception {
        // Replaces the seeded server with one whose data differs only in nonJoinable being true,
        // then signs in again. The @After method stops this new server.
        server.stop();
        File data = new File("target/team-non-joinable.json");
        Files.write(data.toPath(), new String(Files.readAllBytes(new File("stubs/server/team.json").toPath()),
                StandardCharsets.UTF_8).replace("\"nonJoinable\": false", "\"nonJoinable\": true")
                .getBytes(StandardCharsets.UTF_8));
        server = new TeamServer(data);
        HomeStart.signIn(server);
        open();
        assertEquals(View.GONE, view(R.id.multiple_actions).getVisibility());
    }

    @Test
    public void pullToRefreshSyncsAndReloadsOrSaysTheNetworkFailed() throws Exception {
        open();
        // Deletes random's row locally. The refresh sync restores it, giving five rows again.
        new Select().from(RecentMessage.class).where("_room_id = ?", "r3").executeSingle().delete();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        page(RecentFragment.class).onRefresh();
        settle();
        assertEquals(5, adapter().getItemCount());
        assertFalse(swipe.isRefreshing());
        // With the server stopped, the refresh fails and shows the network toast, yet it still
        // clears the spinner.
        server.stop();
        swipe.setRefreshing(true);
        page(RecentFragment.class).onRefresh();
        settle();
        assertEquals("Network failed, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void viewRecreatedWhileAttachedTakesASyncAndTheListBack() throws Exception {
        open();
        RecentFragment recent = page(RecentFragment.class);
        FragmentManager fragments = home.getSupportFragmentManager();
        fragments.beginTransaction().detach(recent).commit();
        fragments.executePendingTransactions();
        // Refreshes while the fragment is detached and has no view. After attach, the list must
        // still show the full synced order.
        recent.onRefresh();
        settle();
        fragments.beginTransaction().attach(recent).commit();
        fragments.executePendingTransactions();
        settle();
        assertEquals("design,Bob,general,Alice,random", titles());
    }

    @Test
    public void offlineAtOpenSkipsTheSync() throws Exception {
        // With no active network, opening shows the network toast and lists nothing, because the
        // sync is skipped.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertEquals("Network failed, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, adapter().getItemCount());
    }

    @Test
    public void liveChangesApplyToOneRowAndTheUnreadTotal() throws Exception {
        open();
        TextView unread = (TextView) home.findViewById(R.id.unread_num);
        // A new message from Carol in random updates that row in place and raises the total from 3
        // to 4.
        message("{'_id':'m6','_teamId':'t1','_roomId':'r3','_creatorId':'u4','contentStr':'Pizza'}")
                .add(BusProvider.getInstance());
        settle();
        assertEquals("Pizza", adapter().getItem(4).getContentStr());
        assertEquals("4 unread", unread.getText().toString());
        // A direct message from u4 to u1 adds a Carol row as the newest after the pinned rows, and
        // the total becomes 5.
        RecentMessage carol = message("{'_id':'m7','_teamId':'t1','_toId':'u1','_creatorId':'u4'}");
        carol.add(BusProvider.getInstance());
        settle();
        assertEquals("design,Bob,Carol,general,Alice,random", titles());
        assertEquals("5 unread", unread.getText().toString());
        // Deleting the message removes the Carol row, and random still has exactly one row.
        carol.delete(BusProvider.getInstance());
        settle();
        assertEquals("design,Bob,general,Alice,random", titles());
        assertEquals(1, new Select().from(RecentMessage.class).where("_room_id = ?", "r3").execute().size());
    }

    @Test
    public void convertCountsOnlyOthersNewMessagesInTheCurrentTeam() throws Exception {
        open();
        // Three conversions go into r3: from u2, from u1, and from u2 marked not new. All three
        // return true, and the single row ends with the last id, m10, and an unread count of 1.
        assertTrue(message("{'_id':'m8','_teamId':'t1','_roomId':'r3','_creatorId':'u2'}").convert(true));
        assertTrue(message("{'_id':'m9','_teamId':'t1','_roomId':'r3','_creatorId':'u1'}").convert(true));
        assertTrue(message("{'_id':'m10','_teamId':'t1','_roomId':'r3','_creatorId':'u2'}").convert(false));
        RecentMessage saved = new Select().from(RecentMessage.class).where("_room_id = ?", "r3").executeSingle();
        assertEquals("m10", saved.get_id());
        assertEquals(1, saved.getUnread());
        // t2 is not the current team, so convert returns false and saves nothing.
        assertFalse(message("{'_id':'m11','_teamId':'t2','_roomId':'r3','_creatorId':'u2'}").convert(true));
        assertFalse(new Select().from(RecentMessage.class).where("remote_id = ?", "m11").exists());
    }
}
