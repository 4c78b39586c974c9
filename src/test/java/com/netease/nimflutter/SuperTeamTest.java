/*
 * Exercises NimCorePlugin end to end: each call is dispatched on its channel as Dart would send
 * it, and the reply map is checked for code 0 and the expected data. setUp logs in alice and
 * creates two teams, so every query is seen from alice's side. t1 is owned by alice with bob,
 * carol and dave, and t2 is owned by bob with carol. The tests cover queries, manager and owner
 * changes, muting, membership, updates, and failure codes reaching Dart.
 */
package com.netease.nimflutter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.selbevik.waqu.DartReplies;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugins.GeneratedPluginRegistrant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SuperTeamTest {
    private final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        GeneratedPluginRegistrant.registerWith(engine);
        NIMClient.login("alice");
        // alice plus the three listed accounts give t1 its memberCount of 4.
        NIMClient.getService(SuperTeamService.class).createTeam("t1", "Family", "alice", Arrays.asList("bob", "carol", "dave"));
        NIMClient.getService(SuperTeamService.class).createTeam("t2", "Friends", "bob", Arrays.asList("carol"));
    }

    /** Dart's call: the NimResult map it gets, or what it got instead. */
    private Object call(String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments come as key, value pairs, so an odd count throws when the missing value is
        // read.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        DartReplies replies = new DartReplies();
        engine.getDartExecutor().dispatch(NimCorePlugin.CHANNEL, new MethodCall(method, arguments), replies);
        // Each call must be answered exactly once, whether the service finished at once or later.
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    private Object data(String method, Object... keysAndValues) {
        Map<?, ?> reply = (Map<?, ?>) call(method, keysAndValues);
        // The reply map itself is the assertion message, so a nonzero code shows its errorDetails.
        assertEquals(reply.toString(), 0, reply.get("code"));
        return reply.get("data");
    }

    private Object field(Object map, String key) {
        return ((Map<?, ?>) map).get(key);
    }

    private List<Object> fields(Object maps, String key) {
        List<Object> values = new ArrayList<>();
        ((List<?>) maps).forEach(map -> values.add(field(map, key)));
        return values;
    }

    private Object member(String account, String key) {
        return field(data("queryTeamMember", "teamId", "t1", "account", account), key);
    }

    @Test
    public void queries() {
        // t2 is absent; alice is not among its members.
        assertEquals(Arrays.asList("t1"), fields(data("queryTeamList"), "id"));
        assertEquals(4, field(data("queryTeam", "teamId", "t1"), "memberCount"));
        assertEquals("bob", field(data("searchTeam", "teamId", "t2"), "creator"));
        // The unknown t9 is dropped instead of failing the call.
        assertEquals(Arrays.asList("t2"), fields(data("queryTeamListById", "teamIdList", Arrays.asList("t2", "t9")), "id"));
        assertEquals(Arrays.asList("t2"), data("searchTeamIdByName", "name", "Friends"));
        assertEquals(Arrays.asList("t1"), fields(data("searchTeamsByKeyword", "keyword", "Fam"), "id"));
        assertEquals(Arrays.asList("alice", "bob", "carol", "dave"), fields(data("queryMemberList", "teamId", "t1"), "account"));
        // The members in order are alice, bob, carol and dave. Offset 2 skips the first two, and
        // limit 5 exceeds the two that are left.
        assertEquals(Arrays.asList("carol", "dave"),
                fields(data("queryMemberListByPage", "teamId", "t1", "offset", 2, "limit", 5), "account"));
        assertEquals("Owner", member("alice", "type"));
    }

    @Test
    public void managersAndOwner() {
        assertEquals(Arrays.asList("Manager"), fields(data("addManagers", "teamId", "t1", "accountList", Arrays.asList("bob")), "type"));
        assertEquals("Manager", member("bob", "type"));
        data("removeManagers", "teamId", "t1", "accountList", Arrays.asList("bob"));
        assertEquals("Normal", member("bob", "type"));

        // The new owner comes first, then the old one; quit false keeps alice in the team as
        // Normal.
        assertEquals(Arrays.asList("carol", "alice"),
                fields(data("transferTeam", "teamId", "t1", "account", "carol", "quit", false), "account"));
        assertEquals("Owner", member("carol", "type"));
        assertEquals("Normal", member("alice", "type"));
        // The creator follows ownership, so it reads carol after the transfer.
        assertEquals("carol", field(data("queryTeam", "teamId", "t1"), "creator"));
    }

    @Test
    public void muting() {
        data("muteTeamMember", "teamId", "t1", "accountList", Arrays.asList("bob", "dave"), "mute", true);
        assertEquals(Arrays.asList("bob", "dave"), fields(data("queryMutedTeamMembers", "teamId", "t1"), "account"));
        data("muteAllTeamMember", "teamId", "t1", "mute", true);
        // The lower-case notifyType resolves to Manager because enumOf ignores case.
        data("muteTeam", "teamId", "t1", "notifyType", "manager");

        Object team = data("queryTeam", "teamId", "t1");
        assertEquals(true, field(team, "isAllMute"));
        assertEquals("Manager", field(team, "messageNotifyType"));
    }

    @Test
    public void membership() {
        data("removeMembers", "teamId", "t1", "accountList", Arrays.asList("bob", "carol"));
        // Declining an invite changes no membership, so after bob and carol are removed only alice
        // and dave remain.
        data("declineInvite", "teamId", "t1", "inviter", "dave", "reason", "busy");
        assertEquals(Arrays.asList("alice", "dave"), fields(data("queryMemberList", "teamId", "t1"), "account"));

        data("quitTeam", "teamId", "t1");
        assertEquals(Arrays.asList("dave"), fields(data("queryMemberList", "teamId", "t1"), "account"));
        // Once alice has quit t1, her team list is empty.
        assertEquals(Arrays.asList(), data("queryTeamList"));
    }

    @Test
    public void updates() {
        data("updateMemberNick", "teamId", "t1", "account", "bob", "nick", "Bobby");
        // The own-nick and own-extension updates apply to the logged-in alice, as the checks below
        // read.
        data("updateMyTeamNick", "teamId", "t1", "nick", "Mum");
        data("updateMyMemberExtension", "teamId", "t1", "extension", "{\"x\":1}");
        Map<String, Object> fields = new HashMap<>();
        fields.put("name", "Home");
        fields.put("announcement", "Dinner at 7");
        data("updateTeamFields", "teamId", "t1", "fields", fields);

        assertEquals("Bobby", member("bob", "teamNick"));
        assertEquals("Mum", member("alice", "teamNick"));
        assertEquals("{\"x\":1}", member("alice", "extension"));
        Object team = data("queryTeam", "teamId", "t1");
        assertEquals("Home", field(team, "name"));
        assertEquals("Dinner at 7", field(team, "announcement"));
    }

    @Test
    public void aMissingTeamOrMemberReachesDartAsItsCode() {
        // The SDK's NOT_FOUND code is carried in the reply map rather than raised as a channel
        // error.
        assertEquals(SuperTeamService.NOT_FOUND, field(call("queryTeam", "teamId", "t9"), "code"));
        // One unknown account, eve, fails the whole call, and bob is left Normal.
        assertEquals(SuperTeamService.NOT_FOUND, field(call("addManagers", "teamId", "t1", "accountList", Arrays.asList("bob", "eve")), "code"));
        assertEquals("Normal", member("bob", "type"));
        assertEquals("notImplemented", call("createTeam"));
    }
}
