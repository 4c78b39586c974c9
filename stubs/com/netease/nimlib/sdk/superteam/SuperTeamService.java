// Stand-in for the IM SDK, which no registry serves: the super-team service, with its server's
// teams kept in memory. A team, or a member named in a call, that doesn't exist fails with
// NOT_FOUND.
package com.netease.nimlib.sdk.superteam;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SuperTeamService {
    public static final int NOT_FOUND = 404;

    private final Map<String, SuperTeam> teams = new LinkedHashMap<>();

    /** Server side: creates (or replaces) a team of the owner and the members. */
    public void createTeam(String id, String name, String owner, List<String> members) {
        SuperTeam team = new SuperTeam(id, name, owner);
        team.members.put(owner, new SuperTeamMember(id, owner, TeamMemberType.Owner));
        for (String account : members) {
            team.members.putIfAbsent(account, new SuperTeamMember(id, account, TeamMemberType.Normal));
        }
        teams.put(id, team);
    }

    public InvocationFuture<List<SuperTeam>> queryTeamList() {
        return done(teams(team -> team.members.containsKey(NIMClient.getCurrentAccount())));
    }

    public InvocationFuture<SuperTeam> queryTeam(String tid) {
        return withTeam(tid, team -> team);
    }

    public InvocationFuture<List<SuperTeam>> queryTeamListById(List<String> tids) {
        return done(teams(team -> tids.contains(team.id)));
    }

    public InvocationFuture<SuperTeam> searchTeam(String tid) {
        return withTeam(tid, team -> team);
    }

    public InvocationFuture<List<String>> searchTeamIdByName(String name) {
        return done(teams(team -> name.equals(team.name)).stream().map(SuperTeam::getId).collect(Collectors.toList()));
    }

    public InvocationFuture<List<SuperTeam>> searchTeamsByKeyword(String keyword) {
        return done(teams(team -> team.name.contains(keyword)));
    }

    public InvocationFuture<List<SuperTeamMember>> queryMemberList(String tid) {
        return withTeam(tid, team -> new ArrayList<>(team.members.values()));
    }

    public InvocationFuture<List<SuperTeamMember>> queryMemberListByPage(String tid, int offset, int limit) {
        return withTeam(tid, team -> {
            List<SuperTeamMember> all = new ArrayList<>(team.members.values());
            return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        });
    }

    public InvocationFuture<SuperTeamMember> queryTeamMember(String tid, String account) {
        return withMembers(tid, Collections.singletonList(account), (team, members) -> members.get(0));
    }

    public InvocationFuture<List<SuperTeamMember>> queryMutedTeamMembers(String tid) {
        return withTeam(tid, team -> team.members.values().stream().filter(SuperTeamMember::isMute).collect(Collectors.toList()));
    }

    public InvocationFuture<List<SuperTeamMember>> addManagers(String tid, List<String> accounts) {
        return withMembers(tid, accounts, (team, members) -> setType(members, TeamMemberType.Manager));
    }

    public InvocationFuture<List<SuperTeamMember>> removeManagers(String tid, List<String> accounts) {
        return withMembers(tid, accounts, (team, members) -> setType(members, TeamMemberType.Normal));
    }

    /** The new owner and the old one, which stays a normal member unless it quits. */
    public InvocationFuture<List<SuperTeamMember>> transferTeam(String tid, String account, boolean quit) {
        return withMembers(tid, Collections.singletonList(account), (team, members) -> {
            SuperTeamMember oldOwner = team.members.get(team.creator);
            oldOwner.type = TeamMemberType.Normal;
            members.get(0).type = TeamMemberType.Owner;
            team.creator = account;
            if (quit) {
                team.members.remove(oldOwner.account);
            }
            return List.of(members.get(0), oldOwner);
        });
    }

    public InvocationFuture<Void> muteTeamMember(String tid, List<String> accounts, boolean mute) {
        return withMembers(tid, accounts, (team, members) -> {
            members.forEach(member -> member.mute = mute);
            return null;
        });
    }

    public InvocationFuture<Void> muteAllTeamMember(String tid, boolean mute) {
        return withTeam(tid, team -> {
            team.allMute = mute;
            return null;
        });
    }

    public InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum notifyType) {
        return withTeam(tid, team -> {
            team.messageNotifyType = notifyType;
            return null;
        });
    }

    public InvocationFuture<Void> quitTeam(String tid) {
        return removeMembers(tid, Collections.singletonList(NIMClient.getCurrentAccount()));
    }

    public InvocationFuture<Void> removeMembers(String tid, List<String> accounts) {
        return withMembers(tid, accounts, (team, members) -> {
            team.members.keySet().removeAll(accounts);
            return null;
        });
    }

    /** The invitation is declined: the user does not join. */
    public InvocationFuture<Void> declineInvite(String tid, String inviter, String reason) {
        return withMembers(tid, Collections.singletonList(inviter), (team, members) -> null);
    }

    public InvocationFuture<Void> updateMemberNick(String tid, String account, String nick) {
        return withMembers(tid, Collections.singletonList(account), (team, members) -> {
            members.get(0).teamNick = nick;
            return null;
        });
    }

    public InvocationFuture<Void> updateMyTeamNick(String tid, String nick) {
        return updateMemberNick(tid, NIMClient.getCurrentAccount(), nick);
    }

    public InvocationFuture<Void> updateMyMemberExtension(String tid, String extension) {
        return withMembers(tid, Collections.singletonList(NIMClient.getCurrentAccount()), (team, members) -> {
            members.get(0).extension = extension;
            return null;
        });
    }

    public InvocationFuture<Void> updateTeamFields(String tid, Map<TeamFieldEnum, Serializable> fields) {
        return withTeam(tid, team -> {
            fields.forEach((field, value) -> {
                switch (field) {
                    case Name:
                        team.name = (String) value;
                        break;
                    case Introduce:
                        team.introduce = (String) value;
                        break;
                    case Announcement:
                        team.announcement = (String) value;
                        break;
                    case Extension:
                        team.extension = (String) value;
                        break;
                }
            });
            return null;
        });
    }

    private List<SuperTeam> teams(Predicate<SuperTeam> filter) {
        return teams.values().stream().filter(filter).collect(Collectors.toList());
    }

    private static List<SuperTeamMember> setType(List<SuperTeamMember> members, TeamMemberType type) {
        members.forEach(member -> member.type = type);
        return members;
    }

    private static <T> InvocationFuture<T> done(T result) {
        return new InvocationFuture<>(InvocationFuture.SUCCESS, result);
    }

    private <T> InvocationFuture<T> withTeam(String tid, Function<SuperTeam, T> action) {
        SuperTeam team = teams.get(tid);
        return team == null ? new InvocationFuture<>(NOT_FOUND, null) : done(action.apply(team));
    }

    private <T> InvocationFuture<T> withMembers(String tid, List<String> accounts,
                                                BiFunction<SuperTeam, List<SuperTeamMember>, T> action) {
        SuperTeam team = teams.get(tid);
        if (team == null || !team.members.keySet().containsAll(accounts)) {
            return new InvocationFuture<>(NOT_FOUND, null);
        }
        List<SuperTeamMember> members = accounts.stream().map(team.members::get).collect(Collectors.toList());
        return done(action.apply(team, members));
    }
}
