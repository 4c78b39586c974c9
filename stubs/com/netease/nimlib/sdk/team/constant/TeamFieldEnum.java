// Stand-in for the IM SDK, which no registry serves: the fields of a team that can be updated.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, Introduce, Announcement, Extension
}
