// Stand-in for the IM SDK, which no registry serves: a member's role in a team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Owner, Manager, Normal
}
