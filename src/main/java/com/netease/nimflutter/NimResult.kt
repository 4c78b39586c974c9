package com.netease.nimflutter

import com.netease.nimlib.sdk.superteam.SuperTeam
import com.netease.nimlib.sdk.superteam.SuperTeamMember

/**
 * The answer to a call from Dart: code 0 with the data, or the SDK's failure code with details.
 */
class NimResult<out T>(val code: Int, val data: T? = null, val errorDetails: String? = null) {

    /** The map that Dart gets, teams and members turned into maps. */
    fun toMap(): Map<String, Any?> =
        mapOf("code" to code, "data" to toDart(data), "errorDetails" to errorDetails)

    companion object {
        // Any other code is the SDK's failure code, passed on as is.
        const val SUCCESS = 0
    }
}

/**
 * Only super teams, members and lists of them become maps. Lists are walked recursively, and
 * anything else goes to Dart unchanged. Enum fields go as their names, e.g. "Owner".
 */
private fun toDart(value: Any?): Any? = when (value) {
    is SuperTeam -> mapOf(
        "id" to value.id,
        "name" to value.name,
        "creator" to value.creator,
        "introduce" to value.introduce,
        "announcement" to value.announcement,
        "extension" to value.extension,
        "memberCount" to value.memberCount,
        "isAllMute" to value.isAllMute,
        "messageNotifyType" to value.messageNotifyType.name,
    )
    is SuperTeamMember -> mapOf(
        "id" to value.tid,
        "account" to value.account,
        "type" to value.type.name,
        "teamNick" to value.teamNick,
        "extension" to value.extension,
        "isMute" to value.isMute,
    )
    is List<*> -> value.map(::toDart)
    else -> value
}
