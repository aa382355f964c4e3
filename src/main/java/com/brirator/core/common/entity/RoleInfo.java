/*
 * Holds a game role's reporting data as a value built through the nested Builder, with one setter
 * for the report timing. The Builder only collects raw values; the private constructor copies them
 * and normalises them on the way in. Every time field whose decimal text is exactly 13 characters
 * long is divided by 1000, and any other value is kept unchanged. An empty guild name is replaced
 * with a fixed placeholder. The finished object is read through getters, through toString for
 * logging, and through getDataMap, which exports a subset of fields as strings for upload.
 */
package com.brirator.core.common.entity;

import android.text.TextUtils;

import com.brirator.core.common.constant.RoleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角色信息
 * 
 */

public class RoleInfo {

	/**
	 * The only field the Builder does not fill. It stays null until setRoleType is called, and
	 * toString then shows it as null.
	 */
	private RoleType roleType; // 上报角色信息的时机

	private String serverId; // 游戏服code
	private String serverName; // 游戏服name
	/**
	 * After construction this holds the builder value divided by 1000 when that value had 13
	 * characters, otherwise the value unchanged; the same holds for the five time fields below.
	 */
	private long serverCTime; // 游戏服创建时间

	private String platformUId; // 平台用户id
	private String roleId; // 角色id
	private String roleName; // 角色名称
	private int roleLevel; // 角色等级,创建时为0
	private int vipLevel; // vip级别，创建时为0
	private long roleExp; // 角色的当前经验值，创建时为0
	private long roleCTime; // 角色创建时间
	private long roleUpdateTime; // 角色信息更新时间

	private long loginTime; // 登录时间
	private long logoutTime; // 退出时间
	/**
	 * Goes through the same 13-character rule as the timestamps, so a 13-digit duration is also
	 * divided by 1000.
	 */
	private long onlineTime; // 游戏总在线时长（秒）

	private String zoneId; // 地图或副本编号-区
	private String zoneName; // 地图或副本名称-区
	private String guildId; // 帮派编号
	private String guildName; // 帮派名称
	private int guildLevel; // 帮派等级
	private long battleStrength; // 战斗力
	private int roleGender; // 角色性别：0未知 1男 2女 一定要上报
	private long roleBalance; // 角色货币余额
	//游戏开发人员请注意：一定要考虑区分游戏币和其他类型的货币，即不要用游戏币充值后替代原有游戏币，而应该是新增游戏币。
	private int balanceId; // 货币ID
	private String roleBalanceName; // 货币名称

	private String professionId; // 职业ID
	private String professionName; // 职业名称
	private String professionRoleId; // 职业-阶段或者声望；如新手、强者、大师等
	private String professionRoleName; // 职业-阶段或者声望名称

	private String guildRoleId; // 工会内职务ID
	private String guildRoleName; // 工会内职务名称

	/**
	 * The same list object that was given to the Builder, so changes made to that list later are
	 * visible here.
	 */
	private List<RoleFriend> roleFriendList; // 角色的最近联系人的角色id和角色名称

	/**
	 * This is the only setter, and it can be called after build(); each call overwrites the
	 * previous value.
	 */
	public void setRoleType(RoleType roleType) {
		this.roleType = roleType;
	}

	/**
	 * Copies every Builder field except roleType, applying the timestamp and guild name rules
	 * along the way.
	 */
	private RoleInfo(Builder builder) {
		this.serverId = builder.serverId;
		this.serverName = builder.serverName;
		this.platformUId = builder.platformUId;
		this.roleId = builder.roleId;
		this.roleName = builder.roleName;
		this.roleLevel = builder.roleLevel;
		this.vipLevel = builder.vipLevel;
		this.roleExp = builder.roleExp;
		// The unit is judged only by the length of the decimal string. For example, 1234567890123
		// (13 characters) becomes 1234567890, while 1234567890 (10 characters) and 0 are kept. A
		// negative value with 12 digits plus its sign is also 13 characters long and is divided as
		// well.
		if(Long.toString(builder.serverCTime).length() == 13) {
			this.serverCTime = builder.serverCTime / 1000;
		} else {
			this.serverCTime = builder.serverCTime;
		}
		if(Long.toString(builder.roleCTime).length() == 13) {
			this.roleCTime = builder.roleCTime / 1000;
		} else {
			this.roleCTime = builder.roleCTime;
		}
		if(Long.toString(builder.roleUpdateTime).length() == 13) {
			this.roleUpdateTime = builder.roleUpdateTime / 1000;
		} else {
			this.roleUpdateTime = builder.roleUpdateTime;
		}
		if(Long.toString(builder.loginTime).length() == 13) {
			this.loginTime = builder.loginTime / 1000;
		} else {
			this.loginTime = builder.loginTime;
		}
		if(Long.toString(builder.logoutTime).length() == 13) {
			this.logoutTime = builder.logoutTime / 1000;
		} else {
			this.logoutTime = builder.logoutTime;
		}
		if(Long.toString(builder.onlineTime).length() == 13) {
			this.onlineTime = builder.onlineTime / 1000;
		} else {
			this.onlineTime = builder.onlineTime;
		}
		this.zoneId = builder.zoneId;
		this.zoneName = builder.zoneName;
		this.guildId = builder.guildId;
		// TextUtils.isEmpty is true for both null and "", so getGuildName never returns null or
		// empty; guildId gets no such default.
		if (TextUtils.isEmpty(builder.guildName)) {
			this.guildName = "无帮派";
		} else {
			this.guildName = builder.guildName;
		}
		this.guildLevel = builder.guildLevel;
		this.battleStrength = builder.battleStrength;
		this.roleBalance = builder.roleBalance;
		this.roleGender = builder.roleGender;
		this.professionId = builder.professionId;
		this.professionName = builder.professionName;
		this.professionRoleId = builder.professionRoleId;
		this.professionRoleName = builder.professionRoleName;
		this.guildRoleId = builder.guildRoleId;
		this.guildRoleName = builder.guildRoleName;
		this.balanceId = builder.balanceId;
		this.roleBalanceName = builder.roleBalanceName;
		this.roleFriendList = builder.roleFriendList;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public long getServerCTime() {
		return serverCTime;
	}

	public String getPlatformUId() {
		return platformUId;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public long getRoleExp() {
		return roleExp;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public long getRoleUpdateTime() {
		return roleUpdateTime;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public long getLogoutTime() {
		return logoutTime;
	}

	public long getOnlineTime() {
		return onlineTime;
	}

	public String getGuildId() {
		return guildId;
	}

	public String getGuildName() {
		return guildName;
	}

	public int getGuildLevel() {
		return guildLevel;
	}

	public long getBattleStrength() {
		return battleStrength;
	}

	public long getRoleBalance() {
		return roleBalance;
	}

	public RoleType getRoleType() {
		return roleType;
	}

	public int getRoleGender() {
		return roleGender;
	}

	public String getProfessionId() {
		return professionId;
	}

	public String getProfessionName() {
		return professionName;
	}

	public String getProfessionRoleId() {
		return professionRoleId;
	}

	public String getProfessionRoleName() {
		return professionRoleName;
	}

	public String getGuildRoleId() {
		return guildRoleId;
	}

	public String getGuildRoleName() {
		return guildRoleName;
	}

	public int getBalanceId() {
		return balanceId;
	}

	public String getRoleBalanceName() {
		return roleBalanceName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public List<RoleFriend> getRoleFriendList() {
		return roleFriendList;
	}

	@Override
	public String toString() {
		// Prints "null" for an unset roleType instead of throwing, and reports the friend list
		// only by its size, using 0 for a null list.
		return "roleType:[" + (roleType == null ? null : roleType.getTypeName()) +"]" +
				" serverId:[" + serverId + "]" +
				" serverName:[" + serverName + "]" +
				" serverCTime:[" + serverCTime + "]" +
				" platformUId:[" + platformUId + "]" +
				" roleId:[" + roleId + "]" +
				" roleName:[" + roleName + "]" +
				" roleLevel:[" + roleLevel + "]" +
				" vipLevel:[" + vipLevel + "]" +
				" roleExp:[" + roleExp + "]" +
				" roleCTime:[" + roleCTime + "]" +
				" roleUpdateTime:[" + roleUpdateTime + "]" +
				" loginTime:[" + loginTime + "]" +
				" logoutTime:[" + logoutTime + "]" +
				" zoneId(地图或副本):[" + zoneId + "]" +
				" zoneName:[" + zoneName + "" +
				" onlineTime:[" + onlineTime + "]" +
				" guildId:[" + guildId + "]" +
				" guildName:[" + guildName + "]" +
				" guildLevel:[" + guildLevel + "]" +
				" battleStrength(战斗力):[" + battleStrength + "]" +
				" roleGender(性别 0未知 1男 2女):[" + roleGender + "]" +
				" professionId(职业id):[" + professionId + "]" +
				" professionName(职业名称):[" + professionName + "]" +
				" professionRoleId(职业称号id):[" + professionRoleId + "]" +
				" professionRoleName(职业称号名称):[" + professionRoleName + "]" +
				" guildRoleId(工会称号id):[" + guildRoleId + "]" +
				" guildRoleName:[" + guildRoleName + "]" +
				" roleBalance(角色货币余额):[" + roleBalance + "]" +
				" balanceId(角色货币id):[" + balanceId + "]" +
				" roleBalanceName(货币名称):[" + roleBalanceName + "]" +
				"  好友数量：[" + (roleFriendList != null ? roleFriendList.size() : 0) + "]";
	}

	/**
	 * Builds a new HashMap on each call with eleven entries. Numbers become decimal strings, and
	 * time values are already normalised by the constructor. String fields that were never set go
	 * in as null values. Some keys differ from the field names (serverCode, platformUserId,
	 * createRoleTimestape), so the receiver must use those exact keys.
	 */
	public Map<String, String> getDataMap() {
		Map<String, String> dataMap = new HashMap<>();
		dataMap.put("serverCode", getServerId());
		dataMap.put("serverName", getServerName());
		dataMap.put("serverCTime", Long.toString(getServerCTime()));
		dataMap.put("platformUserId", getPlatformUId());
		dataMap.put("roleId", getRoleId());
		dataMap.put("roleName", getRoleName());
		dataMap.put("roleLevel", Integer.toString(getRoleLevel()));
		dataMap.put("vipLevel", Integer.toString(getVipLevel()));
		dataMap.put("battleStrength", Long.toString(getBattleStrength()));
		dataMap.put("roleBalance", Long.toString(getRoleBalance()));
		dataMap.put("createRoleTimestape", Long.toString(getRoleCTime()));
		return dataMap;
	}

	/**
	 * Each setter returns the same Builder so calls can chain. Fields never set stay null or 0.
	 * Each build() call makes a new RoleInfo from the current values.
	 */
	public static final class Builder {
		private String serverId; // 游戏服code
		private String serverName; // 游戏服name
		private long serverCTime; // 游戏服创建时间

		private String platformUId; // 平台用户id
		private String roleId; // 角色id
		private String roleName; // 角色名称
		private int roleLevel; // 当前角色级别
		private int vipLevel; // vip级别
		private long roleExp; // 角色的当前经验值
		private long roleCTime; // 角色创建时间
		private long roleUpdateTime; // 角色信息更新时间

		private long loginTime; // 登录时间
		private long logoutTime; // 退出时间
		private long onlineTime; // 游戏总在线时长(秒)

		private String zoneId; // 地图或副本编号
		private String zoneName; // 地图或副本名称
		private String guildId; // 帮派编号
		private String guildName; // 帮派名称
		private int guildLevel; // 帮派等级
		private int roleGender; // 角色性别
		private long battleStrength; // 战斗力
		private long roleBalance; // 角色货币余额
		private int balanceId; // 货币ID
		private String roleBalanceName; // 货币名称

		private String professionId; // 职业ID
		private String professionName; // 职业名称
		private String professionRoleId; // 职业-阶段或者声望
		private String professionRoleName; // 职业-阶段或者声望名称

		private String guildRoleId; // 工会内职务ID
		private String guildRoleName; // 工会内职务名称

		private List<RoleFriend> roleFriendList; // 角色的最近联系人的角色id和角色名称

		/**
		 * Stores the number as its decimal string, so getServerId returns text either way; the
		 * deprecated String overload below stores the value as given.
		 */
		public Builder serverId(long val) {
			serverId = "" + val;
			return this;
		}

		@Deprecated
		public Builder serverId(String val) {
			serverId = val;
			return this;
		}

		public Builder serverName(String val) {
			serverName = val;
			return this;
		}

		public Builder serverCTime(long val) {
			serverCTime = val;
			return this;
		}

		public Builder platformUId(String val) {
			platformUId = val;
			return this;
		}

		/**
		 * Stores the decimal string of the number, as serverId(long) does.
		 */
		public Builder roleId(long val) {
			roleId = "" + val;
			return this;
		}

		@Deprecated
		public Builder roleId(String val) {
			roleId = val;
			return this;
		}

		public Builder roleName(String val) {
			roleName = val;
			return this;
		}

		public Builder roleLevel(int val) {
			roleLevel = val;
			return this;
		}

		public Builder vipLevel(int val) {
			vipLevel = val;
			return this;
		}

		public Builder roleExp(long val) {
			roleExp = val;
			return this;
		}

		/**
		 * Takes milliseconds or seconds; the constructor tells them apart by digit count.
		 */
		public Builder roleCTime(long val) {
			roleCTime = val;
			return this;
		}

		public Builder roleUpdateTime(long val) {
			roleUpdateTime = val;
			return this;
		}

		public Builder loginTime(long val) {
			loginTime = val;
			return this;
		}

		public Builder logoutTime(long val) {
			logoutTime = val;
			return this;
		}

		public Builder onlineTime(long val) {
			onlineTime = val;
			return this;
		}

		@Deprecated
		public Builder guildId(String val) {
			guildId = val;
			return this;
		}
		/**
		 * Stores Long.toString of the value, the same as the other numeric id setters.
		 */
		public Builder guildId(long val) {
			guildId = Long.toString(val);
			return this;
		}
		public Builder guildName(String val) {
			guildName = val;
			return this;
		}

		public Builder guildLevel(int val) {
			guildLevel = val;
			return this;
		}

		public Builder roleGender(int val) {
			roleGender = val;
			return this;
		}

		public Builder professionId(String val) {
			professionId = val;
			return this;
		}

		public Builder professionName(String val) {
			professionName = val;
			return this;
		}

		public Builder professionRoleId(String val) {
			professionRoleId = val;
			return this;
		}

		public Builder professionRoleName(String val) {
			professionRoleName = val;
			return this;
		}

		public Builder battleStrength(long val) {
			battleStrength = val;
			return this;
		}

		public Builder roleBalance(long val) {
			roleBalance = val;
			return this;
		}

		public Builder guildRoleId(String val) {
			guildRoleId = val;
			return this;
		}

		public Builder guildRoleName(String val) {
			guildRoleName = val;
			return this;
		}

		public Builder balanceId(int val) {
			balanceId = val;
			return this;
		}

		public Builder roleBalanceName(String val) {
			roleBalanceName = val;
			return this;
		}

		public Builder zoneId(String val) {
			zoneId = val;
			return this;
		}

		public Builder zoneName(String val) {
			zoneName = val;
			return this;
		}

		public Builder roleFriendList(List<RoleFriend> val) {
			roleFriendList = val;
			return this;
		}

		public RoleInfo build() {
			return new RoleInfo(this);
		}
	}

}
