// Stand-in for the IM SDK, which no registry serves: a member of a super team.
package com.netease.nimlib.sdk.superteam;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public class SuperTeamMember {
    final String tid;
    final String account;
    TeamMemberType type;
    String teamNick;
    String extension;
    boolean mute;

    SuperTeamMember(String tid, String account, TeamMemberType type) {
        this.tid = tid;
        this.account = account;
        this.type = type;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public TeamMemberType getType() {
        return type;
    }

    public String getTeamNick() {
        return teamNick;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isMute() {
        return mute;
    }
}
