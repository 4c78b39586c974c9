// Stand-in for the IM SDK, which no registry serves: which messages of a team notify the user.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Manager, Mute
}
