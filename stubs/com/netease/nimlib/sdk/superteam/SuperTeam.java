// Stand-in for the IM SDK, which no registry serves: a super team as its server keeps it.
package com.netease.nimlib.sdk.superteam;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.util.LinkedHashMap;
import java.util.Map;

public class SuperTeam {
    final String id;
    final Map<String, SuperTeamMember> members = new LinkedHashMap<>();
    String name;
    String creator;
    String introduce;
    String announcement;
    String extension;
    boolean allMute;
    TeamMessageNotifyTypeEnum messageNotifyType = TeamMessageNotifyTypeEnum.All;

    SuperTeam(String id, String name, String creator) {
        this.id = id;
        this.name = name;
        this.creator = creator;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getExtension() {
        return extension;
    }

    public int getMemberCount() {
        return members.size();
    }

    public boolean isAllMute() {
        return allMute;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return messageNotifyType;
    }
}
