package com.lanvaza.talk.util;

import com.lanvaza.talk.R;

public class ThemeUtil {

    /**
     * The colour resource of a team colour name; ocean for an unknown or missing name.
     */
    public static int getThemeColorRes(String teamColor) {
        if ("grape".equals(teamColor)) {
            return R.color.talk_grape;
        } else if ("mint".equals(teamColor)) {
            return R.color.talk_mint;
        } else if ("yellow".equals(teamColor)) {
            return R.color.talk_yellow;
        }
        return R.color.talk_ocean;
    }
}
