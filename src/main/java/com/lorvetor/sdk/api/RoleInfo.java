/*
 * Describes a player's role for the SDK's role hooks. The ids, the level and the server fields are
 * all strings, and type tells which event the role reports. The SDK's role check refuses a role
 * whose roleId or serverId is empty.
 */
package com.lorvetor.sdk.api;

/**
 * 玩家角色信息
 */
public class RoleInfo {
	/**
	 * Values for type; a new RoleInfo has type 0, which is none of them.
	 */
	public static final int TYPE_ROLE_CREATE = 1;
	public static final int TYPE_ENTER_GAME = 2;
	public static final int TYPE_ROLE_UPDATE = 3;

	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;
	private int type;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Lists every field; GameExample uses it when printing a role.
	 */
	@Override
	public String toString() {
		return "RoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
				+ ", serverId=" + serverId + ", serverName=" + serverName + ", type=" + type + "}";
	}
}
