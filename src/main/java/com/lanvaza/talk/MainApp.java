package com.lanvaza.talk;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.lanvaza.talk.model.Member;
import com.lanvaza.talk.model.Room;
import com.lanvaza.talk.util.PrefUtil;

import java.util.HashMap;
import java.util.Map;

public class MainApp extends Application {

    public static Context CONTEXT;
    public static PrefUtil PREF_UTIL;

    /**
     * Set when the team's members may have changed since the members page last loaded them.
     */
    public static boolean IS_MEMBER_CHANGED;

    /**
     * The current team's rooms and members by remote id, filled by BizLogic.initGlobalData.
     */
    public static Map<String, Room> globalRooms;
    public static Map<String, Member> globalMembers;

    @Override
    public void onCreate() {
        super.onCreate();
        CONTEXT = this;
        PREF_UTIL = new PrefUtil(this);
        IS_MEMBER_CHANGED = true;
        globalRooms = new HashMap<>();
        globalMembers = new HashMap<>();
        ActiveAndroid.initialize(this);
    }

    public static void showToastMsg(int resId) {
        showToastMsg(CONTEXT.getString(resId));
    }

    public static void showToastMsg(String msg) {
        Toast.makeText(CONTEXT, msg, Toast.LENGTH_SHORT).show();
    }
}
