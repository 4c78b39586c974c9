/*
 * Wraps updateMemberNick on an FLTSuperTeamService receiver as a two-argument function that takes
 * an argument map and a continuation for a NimResult of any value.
 */
package com.netease.nimflutter.services

import com.netease.nimflutter.NimResult
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FLTSuperTeamServiceUpdateMemberNick(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    FLTSuperTeamService::class.java,
    "updateMemberNick",
    "updateMemberNick(Ljava/util/Map;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0

),
    Function2<Map<String, *>, Continuation<@JvmSuppressWildcards NimResult<Any?>>, Any?> {
    /**
     * The receiver must be an FLTSuperTeamService, or the cast below throws ClassCastException.
     */
    override fun invoke(p1: Map<String, *>, p2: Continuation<NimResult<Any?>>): Any? {
        // The suspend function is called in its compiled form, with the continuation as last argument
        @Suppress("UNCHECKED_CAST")
        val target = (receiver as FLTSuperTeamService)::updateMemberNick as Function2<Map<String, *>, Continuation<NimResult<Any?>>, Any?>
        // Returns the finished value or the suspension marker, and p2 later gets the result.
        return target.invoke(p1, p2)
    }
}
