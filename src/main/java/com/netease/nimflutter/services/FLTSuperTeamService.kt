/*
 * Turns each super-team call from Dart into one call on the SDK's SuperTeamService and gives back
 * a NimResult. Every public method reads its values from the argument map through the extension
 * helpers below, casting each one, so a missing or wrongly typed value throws instead of reaching
 * the SDK. The extension await turns the SDK's InvocationFuture into a suspend call. It resumes
 * with code 0 and the data on success, or with the SDK's code on failure. NimCorePlugin invokes
 * these methods by name.
 */
package com.netease.nimflutter.services

import com.netease.nimflutter.NimResult
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.superteam.SuperTeam
import com.netease.nimlib.sdk.superteam.SuperTeamMember
import com.netease.nimlib.sdk.superteam.SuperTeamService
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import java.io.Serializable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The super-team calls of Dart. Each takes Dart's argument map, calls the SDK's super-team
 * service and answers what its callback gives.
 */
class FLTSuperTeamService {
    /**
     * Fetched once, when the object is built, and shared by every call.
     */
    private val service = NIMClient.getService(SuperTeamService::class.java)

    /**
     * It reads nothing from the map, but still takes it, since NimCorePlugin calls every method
     * with one.
     */
    suspend fun queryTeamList(arguments: Map<String, *>): NimResult<List<SuperTeam>> =
        service.queryTeamList().await()

    suspend fun queryTeam(arguments: Map<String, *>): NimResult<SuperTeam> =
        service.queryTeam(arguments.teamId).await()

    suspend fun queryTeamListById(arguments: Map<String, *>): NimResult<List<SuperTeam>> =
        service.queryTeamListById(arguments.strings("teamIdList")).await()

    suspend fun searchTeam(arguments: Map<String, *>): NimResult<SuperTeam> =
        service.searchTeam(arguments.teamId).await()

    suspend fun searchTeamIdByName(arguments: Map<String, *>): NimResult<List<String>> =
        service.searchTeamIdByName(arguments["name"] as String).await()

    suspend fun searchTeamsByKeyword(arguments: Map<String, *>): NimResult<List<SuperTeam>> =
        service.searchTeamsByKeyword(arguments["keyword"] as String).await()

    suspend fun queryMemberList(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        service.queryMemberList(arguments.teamId).await()

    /**
     * Both offset and limit must arrive as Int. With offset 2 and limit 5 on a four-member team,
     * the tests get the third and fourth members.
     */
    suspend fun queryMemberListByPage(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        service.queryMemberListByPage(arguments.teamId, arguments["offset"] as Int, arguments["limit"] as Int).await()

    suspend fun queryTeamMember(arguments: Map<String, *>): NimResult<SuperTeamMember> =
        service.queryTeamMember(arguments.teamId, arguments.account).await()

    suspend fun queryMutedTeamMembers(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        service.queryMutedTeamMembers(arguments.teamId).await()

    suspend fun addManagers(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        service.addManagers(arguments.teamId, arguments.accountList).await()

    suspend fun removeManagers(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        service.removeManagers(arguments.teamId, arguments.accountList).await()

    /**
     * Any quit value other than the boolean true, including none, is passed as false; the same
     * holds for mute below.
     */
    suspend fun transferTeam(arguments: Map<String, *>): NimResult<List<SuperTeamMember>> =
        service.transferTeam(arguments.teamId, arguments.account, arguments["quit"] == true).await()

    suspend fun muteTeamMember(arguments: Map<String, *>): NimResult<Any?> =
        service.muteTeamMember(arguments.teamId, arguments.accountList, arguments["mute"] == true).await()

    suspend fun muteAllTeamMember(arguments: Map<String, *>): NimResult<Any?> =
        service.muteAllTeamMember(arguments.teamId, arguments["mute"] == true).await()

    /**
     * The name is matched without regard to case, so "manager" selects Manager.
     */
    suspend fun muteTeam(arguments: Map<String, *>): NimResult<Any?> =
        service.muteTeam(arguments.teamId, enumOf<TeamMessageNotifyTypeEnum>(arguments["notifyType"])).await()

    suspend fun quitTeam(arguments: Map<String, *>): NimResult<Any?> =
        service.quitTeam(arguments.teamId).await()

    suspend fun removeMembers(arguments: Map<String, *>): NimResult<Any?> =
        service.removeMembers(arguments.teamId, arguments.accountList).await()

    /**
     * Only reason may be missing; inviter must be a string.
     */
    suspend fun declineInvite(arguments: Map<String, *>): NimResult<Any?> =
        service.declineInvite(arguments.teamId, arguments["inviter"] as String, arguments["reason"] as String?).await()

    suspend fun updateMemberNick(arguments: Map<String, *>): NimResult<Any?> =
        service.updateMemberNick(arguments.teamId, arguments.account, arguments["nick"] as String).await()

    suspend fun updateMyTeamNick(arguments: Map<String, *>): NimResult<Any?> =
        service.updateMyTeamNick(arguments.teamId, arguments["nick"] as String).await()

    suspend fun updateMyMemberExtension(arguments: Map<String, *>): NimResult<Any?> =
        service.updateMyMemberExtension(arguments.teamId, arguments["extension"] as String).await()

    /** fields: the new values, keyed by name, introduce, announcement or extension. */
    suspend fun updateTeamFields(arguments: Map<String, *>): NimResult<Any?> {
        // Each key is resolved to a TeamFieldEnum by name, ignoring case, and each value must be
        // Serializable. A Dart map with keys name and announcement becomes a map of those two
        // entries.
        val fields = (arguments["fields"] as Map<*, *>).entries
            .associate { (key, value) -> enumOf<TeamFieldEnum>(key) to value as Serializable }
        return service.updateTeamFields(arguments.teamId, fields).await()
    }
}

private val Map<String, *>.teamId get() = this["teamId"] as String

private val Map<String, *>.account get() = this["account"] as String

private val Map<String, *>.accountList get() = strings("accountList")

/**
 * Casts the list and then each element, so a null or non-string element throws.
 */
private fun Map<String, *>.strings(key: String) = (this[key] as List<*>).map { it as String }

/**
 * Returns the first constant whose name equals the given string, ignoring case. When none matches,
 * first throws NoSuchElementException.
 */
private inline fun <reified T : Enum<T>> enumOf(name: Any?): T =
    enumValues<T>().first { it.name.equals(name as String, ignoreCase = true) }

/**
 * Registers a callback on the future and suspends until it fires. If it fires before
 * suspendCoroutine returns, the result comes back without suspending, which is the case
 * NimCorePlugin answers directly.
 */
private suspend fun <T> InvocationFuture<T>.await(): NimResult<T> = suspendCoroutine { continuation ->
    setCallback(object : RequestCallback<T> {
        override fun onSuccess(result: T) = continuation.resume(NimResult(NimResult.SUCCESS, result))

        // A failure is not thrown. The SDK's code goes to Dart as the result code, so a code n
        // gives errorDetails "failed with code n".
        override fun onFailed(code: Int) = continuation.resume(NimResult(code, errorDetails = "failed with code $code"))
    })
}
