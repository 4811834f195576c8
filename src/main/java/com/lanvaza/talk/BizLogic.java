/*
 * Keeps the signed-in user, the chosen team and the team's color and joinable flag in PrefUtil
 * settings, and brings the team's data down from the server. A sync runs fetchTeam, then request,
 * which makes an HTTP call and parses the JSON with GSON on an io thread. Next, store saves each
 * part to the ActiveAndroid tables and rebuilds MainApp's room and member maps. Finally, back on
 * the main thread, a success or failure event is posted on the bus. initGlobalData fills the same
 * maps from the local tables alone, without the network. Code that reads MainApp.globalRooms or
 * globalMembers should wait for GlobalDataReadyEvent.
 */
package com.lanvaza.talk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.lanvaza.talk.event.GlobalDataReadyEvent;
import com.lanvaza.talk.event.SyncFinishEvent;
import com.lanvaza.talk.event.SyncLeaveMemberFinisEvent;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.model.RecentMessage;
import com.lanvaza.talk.model.Room;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The signed-in user and chosen team from the settings, and the calls to the team server whose
 * address is the SERVER_URL setting.
 */
public class BizLogic {

    /**
     * Settings written at sign-in: the server's address, the signed-in user and the chosen team.
     */
    public static final String SERVER_URL = "server_url";
    public static final String USER_ID = "user_id";
    public static final String TEAM_ID = "team_id";
    /**
     * TEAM_COLOR and TEAM_NON_JOINABLE are written only by store when a response has a team part,
     * so they keep the last synced values; before that, getTeamColor gives null and isNonJoinable
     * gives false.
     */
    private static final String TEAM_COLOR = "team_color";
    private static final String TEAM_NON_JOINABLE = "team_non_joinable";

    /**
     * Reads the server's JSON into the models by field name; dates come as milliseconds.
     */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                    // The JSON value is read as a long count of milliseconds since the epoch, e.g.
                    // 1000 becomes one second past it.
                    return new Date(json.getAsLong());
                }
            }).create();

    /**
     * What the server answers for a team; a part left out of the request's fields is null.
     */
    static class TeamData {
        Team team;
        Room[] rooms;
        Member[] members;
        /**
         * Invitations and leaveMembers are parsed as Member rows; store marks them with setInvite
         * or setQuit before saving, so all three arrays end up in the same Member table.
         */
        Member[] invitations;
        Member[] leaveMembers;
        RecentMessage[] latestMessages;
    }

    /**
     * Holds only the two values store writes to the settings; Gson ignores any other key of the
     * team object.
     */
    static class Team {
        String color;
        boolean nonJoinable;
    }

    public static boolean hasChosenTeam() {
        // A team counts as chosen once TEAM_ID holds any non-null string; fetchTeam builds its
        // request path from that same id.
        return MainApp.PREF_UTIL.getString(TEAM_ID, null) != null;
    }

    public static boolean isCurrentTeam(String teamId) {
        // False for a null id, and also false when no team is chosen, since equals(null) is false.
        return teamId != null && teamId.equals(MainApp.PREF_UTIL.getString(TEAM_ID, null));
    }

    public static boolean isMe(String memberId) {
        return memberId != null && memberId.equals(MainApp.PREF_UTIL.getString(USER_ID, null));
    }

    public static Member getUserInfo() {
        // Looks the user up in the in-memory map, not the database, so this is null until
        // loadGlobalData has read a Member row whose remote id matches USER_ID.
        return MainApp.globalMembers.get(MainApp.PREF_UTIL.getString(USER_ID, null));
    }

    public static String getTeamColor() {
        return MainApp.PREF_UTIL.getString(TEAM_COLOR, null);
    }

    public static boolean isNonJoinable() {
        return MainApp.PREF_UTIL.getBoolean(TEAM_NON_JOINABLE, false);
    }

    public static boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // not connected.
        NetworkInfo info = ((ConnectivityManager) MainApp.CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Loads the stored rooms and members into MainApp's maps, then posts GlobalDataReadyEvent.
     */
    public static void initGlobalData() {
        // Loads before posting, so listeners of GlobalDataReadyEvent read maps that have already
        // been replaced; the database queries run on the calling thread.
        loadGlobalData();
        BusProvider.getInstance().post(new GlobalDataReadyEvent());
    }

    private static void loadGlobalData() {
        Map<String, Room> rooms = new HashMap<>();
        List<Room> storedRooms = new Select().from(Room.class).execute();
        for (Room room : storedRooms) {
            rooms.put(room.get_id(), room);
        }
        Map<String, Member> members = new HashMap<>();
        List<Member> storedMembers = new Select().from(Member.class).execute();
        for (Member member : storedMembers) {
            members.put(member.get_id(), member);
        }
        // Both maps are built in full and only then swapped in, so a reader never sees a
        // half-filled map; if two rows share an id, the one read later wins.
        MainApp.globalRooms = rooms;
        MainApp.globalMembers = members;
    }

    /**
     * Fetches and stores the team's rooms, members, invitations, members who left and recent
     * conversations, then posts GlobalDataReadyEvent and SyncFinishEvent.
     */
    public static void syncData() {
        // All parts are asked for at once; by the time this main-thread callback runs, store has
        // saved them and reloaded the maps. On failure only SyncFinishEvent(false) is posted, and
        // no GlobalDataReadyEvent.
        fetchTeam("team,rooms,members,invitations,leaveMembers,latestMessages")
                .subscribe(new Action1<TeamData>() {
                    @Override
                    public void call(TeamData data) {
                        BusProvider.getInstance().post(new GlobalDataReadyEvent());
                        BusProvider.getInstance().post(new SyncFinishEvent(true));
                    }
                }, postOnError(new SyncFinishEvent(false)));
    }

    /**
     * Fetches and stores the given parts of the team, e.g. "members,invitations", then posts
     * SyncFinishEvent.
     */
    public static void refreshTeamInfo(String fields) {
        // Unlike syncData, this posts no GlobalDataReadyEvent, even though store still rebuilds
        // the global maps.
        fetchTeam(fields).subscribe(post(new SyncFinishEvent(true)), postOnError(new SyncFinishEvent(false)));
    }

    public static void syncLeaveMemberData() {
        // Same fetch as refreshTeamInfo("leaveMembers"), but it posts its own event type, so a
        // listener can tell this sync apart from one that ends in SyncFinishEvent.
        fetchTeam("leaveMembers").subscribe(post(new SyncLeaveMemberFinisEvent(true)),
                postOnError(new SyncLeaveMemberFinisEvent(false)));
    }

    /**
     * Stops the spinner after a short delay; nothing is synced.
     */
    public static void fakeRefresh(final SwipeRefreshLayout layout) {
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Nothing runs until subscribe. The request and store then run on an io thread, and the
     * callbacks run on the main thread, where the bus's events are handled.
     */
    private static Observable<TeamData> fetchTeam(String fields) {
        // The path is teams/<team id>?fields=<fields>, e.g. teams/t1?fields=leaveMembers; the team
        // id is read when fetchTeam is called.
        return request("GET", "teams/" + MainApp.PREF_UTIL.getString(TEAM_ID, null) + "?fields=" + fields,
                TeamData.class)
                .map(new Func1<TeamData, TeamData>() {
                    @Override
                    public TeamData call(TeamData data) {
                        // store runs inside map, so it runs on the io thread before observeOn
                        // hands the data to the main thread; an exception thrown while saving
                        // reaches the onError action.
                        store(data);
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Saves each part the server sent; recent conversations last, since they copy their titles and
     * unread counts from the rooms and members.
     */
    private static synchronized void store(TeamData data) {
        // synchronized, so two syncs that finish together do not interleave their saves and map
        // reloads.
        if (data.team != null) {
            MainApp.PREF_UTIL.putString(TEAM_COLOR, data.team.color);
            MainApp.PREF_UTIL.putBoolean(TEAM_NON_JOINABLE, data.team.nonJoinable);
        }
        saveAll(data.rooms);
        saveAll(data.members);
        if (data.invitations != null) {
            // The flags are set on the parsed objects before saving, so each invitation row is
            // stored with is_invite true; because of REPLACE on remote_id, saving a member again
            // overwrites the earlier row with that id.
            for (Member invitation : data.invitations) {
                invitation.setInvite(true);
            }
        }
        saveAll(data.invitations);
        if (data.leaveMembers != null) {
            for (Member member : data.leaveMembers) {
                member.setQuit(true);
            }
        }
        saveAll(data.leaveMembers);
        // Any member-related part that is present sets the flag, even an empty array.
        if (data.members != null || data.invitations != null || data.leaveMembers != null) {
            MainApp.IS_MEMBER_CHANGED = true;
        }
        // The maps are rebuilt from the rows just saved, on this io thread, before the recent
        // conversations are converted against them.
        loadGlobalData();
        if (data.latestMessages != null) {
            for (RecentMessage message : data.latestMessages) {
                message.convert(false);
            }
        }
    }

    /**
     * A null part is skipped. Rows are saved one at a time, so a failure partway through leaves
     * the rows before it saved.
     */
    private static void saveAll(Model[] rows) {
        if (rows != null) {
            for (Model row : rows) {
                row.save();
            }
        }
    }

    /**
     * One call to the team server, answered with the JSON body read as the given type. It fails
     * with an IOException when the server cannot be reached or does not answer 200.
     */
    public static <T> Observable<T> request(final String method, final String path, final Class<T> type) {
        // Each subscription opens its own connection and repeats the request; nothing is cached
        // between subscriptions.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // The URL is the SERVER_URL setting, then a slash, then the path. An empty or
                    // malformed setting makes new URL throw MalformedURLException, which is an
                    // IOException, so it reaches onError.
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            MainApp.PREF_UTIL.getString(SERVER_URL, "") + "/" + path).openConnection();
                    connection.setRequestMethod(method);
                    // Waits at most 5 s to connect and 10 s between reads; a timeout throws
                    // SocketTimeoutException, which is also an IOException.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    // Any status except 200 is an error, other 2xx codes included; e.g. a 404
                    // fails with the message "GET teams/t1?fields=x: 404".
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException(method + " " + path + ": " + connection.getResponseCode());
                    }
                    Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                    try {
                        // The reader is closed even if parsing throws, and onCompleted follows
                        // only a successful onNext.
                        subscriber.onNext(GSON.fromJson(reader, type));
                    } finally {
                        reader.close();
                    }
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Ignores the result and posts the same event object on each call, because the event is
     * created once when the chain is built.
     */
    private static <T> Action1<T> post(final Object event) {
        return new Action1<T>() {
            @Override
            public void call(T result) {
                BusProvider.getInstance().post(event);
            }
        };
    }

    /**
     * Drops the throwable, so subscribers learn only that the call failed, through the event's
     * false isSuccess.
     */
    private static Action1<Throwable> postOnError(final Object event) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                BusProvider.getInstance().post(event);
            }
        };
    }
}
