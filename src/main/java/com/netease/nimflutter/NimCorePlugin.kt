/*
 * Bridges a Flutter method channel to the super-team service. On attach it stores the application
 * context, builds one FLTSuperTeamService and then starts handling the channel. Each call's method
 * name is looked up in a fixed table, whose entry turns the service into a suspend function. That
 * function is invoked by hand with the call's argument map and a continuation that answers Dart.
 * Dart gets the NimResult as a map, either at once or when the function resumes.
 */
package com.netease.nimflutter

import com.netease.nimflutter.services.*
import com.netease.nimlib.AppContextHolder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The IM plug-in: each call on its channel goes to FLTSuperTeamService through the reference of
 * the method's name, and Dart gets the NimResult as a map.
 */
class NimCorePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Both fields are set only in onAttachedToEngine, and the handler is registered last, so no
     * call reaches onMethodCall before they hold values.
     */
    private lateinit var channel: MethodChannel
    private lateinit var superTeamService: FLTSuperTeamService

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        AppContextHolder.setContext(binding.applicationContext)
        superTeamService = FLTSuperTeamService()
        channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A name missing from the table, such as createTeam, is answered as not implemented, and
        // nothing is called.
        val reference = references[call.method] ?: return result.notImplemented()
        // On the JVM a suspend function is a function of its parameters plus a Continuation, so
        // calling it this way runs it without a coroutine builder.
        val method = reference(superTeamService) as Function2<Map<String, *>, Continuation<NimResult<*>>, Any?>
        // Arguments that are not a map, including none, become an empty map. The continuation is
        // used only if the function suspends, and getOrThrow rethrows any failure it was resumed
        // with.
        val reply = method.invoke(call.arguments as? Map<String, *> ?: emptyMap<String, Any?>(),
            Continuation(EmptyCoroutineContext) { result.success(it.getOrThrow().toMap()) })
        // A function that finishes without suspending, as when the SDK's callback fires at once,
        // returns its NimResult here and is answered directly.
        if (reply !== COROUTINE_SUSPENDED) {
            result.success((reply as NimResult<*>).toMap())
        }
    }

    companion object {
        const val CHANNEL = "nim_core/superTeam"

        private val references: Map<String, (Any?) -> Any> = mapOf(
            "addManagers" to ::FLTSuperTeamServiceAddManagers,
            "declineInvite" to ::FLTSuperTeamServiceDeclineInvite,
            "muteAllTeamMember" to ::FLTSuperTeamServiceMuteAllTeamMember,
            "muteTeam" to ::FLTSuperTeamServiceMuteTeam,
            "muteTeamMember" to ::FLTSuperTeamServiceMuteTeamMember,
            "queryMemberList" to ::FLTSuperTeamServiceQueryMemberList,
            "queryMemberListByPage" to ::FLTSuperTeamServiceQueryMemberListByPage,
            "queryMutedTeamMembers" to ::FLTSuperTeamServiceQueryMutedTeamMembers,
            "queryTeam" to ::FLTSuperTeamServiceQueryTeam,
            "queryTeamList" to ::FLTSuperTeamServiceQueryTeamList,
            "queryTeamListById" to ::FLTSuperTeamServiceQueryTeamListById,
            "queryTeamMember" to ::FLTSuperTeamServiceQueryTeamMember,
            "quitTeam" to ::FLTSuperTeamServiceQuitTeam,
            "removeManagers" to ::FLTSuperTeamServiceRemoveManagers,
            "removeMembers" to ::FLTSuperTeamServiceRemoveMembers,
            "searchTeam" to ::FLTSuperTeamServiceSearchTeam,
            "searchTeamIdByName" to ::FLTSuperTeamServiceSearchTeamIdByName,
            "searchTeamsByKeyword" to ::FLTSuperTeamServiceSearchTeamsByKeyword,
            "transferTeam" to ::FLTSuperTeamServiceTransferTeam,
            "updateMemberNick" to ::FLTSuperTeamServiceUpdateMemberNick,
            "updateMyMemberExtension" to ::FLTSuperTeamServiceUpdateMyMemberExtension,
            "updateMyTeamNick" to ::FLTSuperTeamServiceUpdateMyTeamNick,
            "updateTeamFields" to ::FLTSuperTeamServiceUpdateTeamFields,
        )
    }
}
