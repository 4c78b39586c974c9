// Stand-in for the IM SDK, which no registry serves: its entry point, with the logged-in account.
// Its server is not reached; the host (the start, the tests) plays it through login and the
// super-team service's createTeam.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.superteam.SuperTeamService;

public class NIMClient {
    private static final SuperTeamService SUPER_TEAM_SERVICE = new SuperTeamService();
    private static String account;

    public static <T> T getService(Class<T> service) {
        // Any class other than SuperTeamService throws ClassCastException here, unlike the IM SDK,
        // whose getService serves each of its service interfaces.
        return service.cast(SUPER_TEAM_SERVICE);
    }

    /** Server side: the account that is logged in. */
    public static void login(String account) {
        NIMClient.account = account;
    }

    public static String getCurrentAccount() {
        return account;
    }
}
