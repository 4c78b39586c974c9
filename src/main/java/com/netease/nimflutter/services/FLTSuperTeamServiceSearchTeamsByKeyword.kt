/*
 * Wraps searchTeamsByKeyword on an FLTSuperTeamService receiver as a two-argument function that
 * takes an argument map and a continuation for a NimResult holding a list of SuperTeam.
 */
package com.netease.nimflutter.services

import com.netease.nimflutter.NimResult
import com.netease.nimlib.sdk.superteam.SuperTeam
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FLTSuperTeamServiceSearchTeamsByKeyword(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    FLTSuperTeamService::class.java,
    "searchTeamsByKeyword",
    "searchTeamsByKeyword(Ljava/util/Map;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0

),
    Function2<Map<String, *>, Continuation<@JvmSuppressWildcards NimResult<List<SuperTeam>>>, Any?> {
    /**
     * If the receiver is not an FLTSuperTeamService, the cast below throws ClassCastException.
     */
    override fun invoke(p1: Map<String, *>, p2: Continuation<NimResult<List<SuperTeam>>>): Any? {
        // The suspend function is called in its compiled form, with the continuation as last argument
        @Suppress("UNCHECKED_CAST")
        val target = (receiver as FLTSuperTeamService)::searchTeamsByKeyword as Function2<Map<String, *>, Continuation<NimResult<List<SuperTeam>>>, Any?>
        // Returns either the finished value or the coroutine suspension marker; after the marker,
        // the team list reaches the caller through p2.
        return target.invoke(p1, p2)
    }
}
