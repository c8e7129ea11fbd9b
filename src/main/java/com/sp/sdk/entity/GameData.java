/*
 * A mutable set of role fields that the game fills through setters. MainController.setGameData
 * reads them and turns them into a JSON report. Each field is null or 0 until its setter is
 * called.
 */
package com.sp.sdk.entity;

/**
 * Role data the game reports to the SDK.
 */
public class GameData {
    /**
     * dataType has a setter but no getter; setGameData takes its data type as a separate argument
     * instead.
     */
    private int dataType;
    private String roleId;
    /**
     * level is a String. It is also what setGameData hands to AdSystem.uplevel for data type 3.
     */
    private String level;
    private String roleName;
    private String gamemoney;
    private String serverid;
    private String serverName;
    private String roleType;
    private String vip;
    /**
     * The two times are longs and are reported as numbers. All other values, money and vip
     * included, are strings.
     */
    private long roleCTime;
    private long rolechangeTime;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getGamemoney() { return gamemoney; }
    public void setGamemoney(String gamemoney) { this.gamemoney = gamemoney; }
    public String getServerid() { return serverid; }
    public void setServerid(String serverid) { this.serverid = serverid; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleType() { return roleType; }
    public void setRoleType(String roleType) { this.roleType = roleType; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    public long getRoleCTime() { return roleCTime; }
    public void setRoleCTime(long roleCTime) { this.roleCTime = roleCTime; }
    public long getRolechangeTime() { return rolechangeTime; }
    public void setRolechangeTime(long rolechangeTime) { this.rolechangeTime = rolechangeTime; }
}
