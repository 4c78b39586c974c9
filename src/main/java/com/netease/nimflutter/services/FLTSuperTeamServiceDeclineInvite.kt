/*
 * Wraps declineInvite on an FLTSuperTeamService receiver as a two-argument function that takes an
 * argument map and a continuation for a NimResult of any value.
 */
package com.netease.nimflutter.services

import com.netease.nimflutter.NimResult
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the map and the continuation, and the signature string gives the method's JVM
 * form, which returns Object.
 */
internal class FLTSuperTeamServiceDeclineInvite(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    FLTSuperTeamService::class.java,
    "declineInvite",
    "declineInvite(Ljava/util/Map;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0

),
    Function2<Map<String, *>, Continuation<@JvmSuppressWildcards NimResult<Any?>>, Any?> {
    override fun invoke(p1: Map<String, *>, p2: Continuation<NimResult<Any?>>): Any? {
        // The suspend function is called in its compiled form, with the continuation as last argument
        @Suppress("UNCHECKED_CAST")
        val target = (receiver as FLTSuperTeamService)::declineInvite as Function2<Map<String, *>, Continuation<NimResult<Any?>>, Any?>
        // Returns the finished value or the suspension marker, and p2 later gets the result.
        return target.invoke(p1, p2)
    }
}
