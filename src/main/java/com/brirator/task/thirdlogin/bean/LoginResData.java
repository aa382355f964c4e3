/*
 * Holds the outcome of a login: the base result and extra arguments kept by OpResult, plus tokens,
 * platform ids, first-join data and real-name details. It is created only through the nested
 * Builder. The private constructor copies builder values and derives accountType from the chosen
 * PlatformDef, so a platform must be given through res or accountPlatform before build.
 * accountPlatform is transient, so Java serialization leaves it out while the numeric accountType
 * stays. After building, a few setters let callers adjust the platform, type, third-party uid and
 * phone.
 */
package com.brirator.task.thirdlogin.bean;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.task.entity.response.OpResult;

public class LoginResData extends OpResult {

	
	/**
	 * 平台类型
	 */
	private transient PlatformDef accountPlatform;
	/**
	 * 平台token
	 */
	private String platformToken;
	/**
	 * 帐号token
	 */
	private String accountToken;
	/**
	 * 第三方uid，公司内部账号
	 */
	private String platformUId;
	/**
	 * @see PlatformDef 平台类型
	 */
	private int accountType;
	/**
	 * 平台UID、USDK ID、第三方帐号、第三方游戏ID...
	 */
	private String thirdUId;
	/**
	 * 首次加入时间
	 */
	private long firstJoinDate;
	/**
	 * 第一次登录游戏
	 */
	private boolean firstJoin;
	/**
	 * 实名认证
	 */
	private boolean isRealName;

	/**
	 * 是否需要实名认证
	 */
	private boolean needRealName;

	/**
	 * 玩家今年年龄
	 */
	private int age;

	/**
	 * 玩家实名验证后回传的authToken
	 */
	private String authToken;

	/**
	 * 手机号
	 */
	private String phone;

	/**
	 * 账号标识
	 */
	private String accountMark;
	
	/**
	 * Copies every builder value. Strings left unset stay null, flags stay false, and age and
	 * firstJoinDate stay 0.
	 */
	private LoginResData(LoginResData.Builder builder) {
		// res and extArgs have no fields in this class, so they go through the setters inherited
		// from OpResult.
		setRes(builder.res);
		setExtArgs(builder.extArgs);
		accountPlatform = builder.accountPlatform;
		platformToken = builder.platformToken;
		accountToken = builder.accountToken;
		platformUId = builder.platformUId;
		// accountType is not a builder field; it is read from the platform, so building without a
		// platform throws a NullPointerException here. For example, res(result, platform) followed
		// by build stores platform.getPlatformId() as the type.
		accountType = builder.accountPlatform.getPlatformId();
		thirdUId = builder.thirdUId;
		firstJoinDate = builder.firstJoinDate;
		firstJoin = builder.firstJoin;
		isRealName = builder.isRealName;
		needRealName = builder.needRealName;
		age = builder.age;
		authToken = builder.authToken;
		phone = builder.phone;
		accountMark = builder.accountMark;
	}
	
	public PlatformDef getAccountPlatform() {
        return accountPlatform;
    }
	/**
	 * Replaces only the enum. accountType keeps the id taken at build time unless setAccountType
	 * is also called.
	 */
	public void setAccountPlatform(PlatformDef accountPlatform) {
		this.accountPlatform = accountPlatform;
	}
	
	public String getPlatformToken() {
        return platformToken;
    }
	
	public String getAccountToken() {
        return accountToken;
    }
	
	public String getPlatformUId() {
        return platformUId;
    }
	
	public int getAccountType() {
        return accountType;
    }
	
	public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
	
	public String getThirdUId() {
        return thirdUId;
    }
	public void setThirdUId(String thirdUId) {
		this.thirdUId = thirdUId;
	}
	
	public long getFirstJoinDate() {
        return firstJoinDate;
    }
	
	public boolean isFirstJoin() {
        return firstJoin;
    }
	
	public boolean isRealName(){
	    return isRealName;
    }

    public boolean needRealName(){
	    return needRealName;
    }

    public int getAge() {
        return age;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccountMark() {
        return accountMark;
    }

    /**
     * Mirrors the result fields except accountType, which the constructor derives from
     * accountPlatform.
     */
    public static final class Builder {
        private BaseResult res;
        private String extArgs;
        private PlatformDef accountPlatform;
        private String platformToken;
        private String accountToken;
        private String platformUId;
        private String thirdUId;
        private long firstJoinDate;
        private boolean firstJoin;
        private boolean isRealName;
        private boolean needRealName;
        private int age;
        private String authToken;
        private String phone;
        private String accountMark;


        /**
         * Sets the result and the platform together, which meets the constructor's need for a
         * platform in one call.
         */
        public Builder res(BaseResult val, PlatformDef platformDef) {
            res = val;
            accountPlatform=platformDef;
            return this;
        }

		public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

		/**
		 * Overwrites any platform passed to res. Whichever of the two runs last decides the stored
		 * platform and accountType.
		 */
		public Builder accountPlatform(PlatformDef val) {
            accountPlatform = val;
            return this;
		}

		public Builder platformToken(String val) {
            platformToken = val;
            return this;
		}

		public Builder accountToken(String val) {
            accountToken = val;
            return this;
        }

		public Builder platformUId(String val) {
            platformUId = val;
            return this;
		}

		public Builder thirdUId(String val) {
            thirdUId = val;
            return this;
        }

		public Builder firstJoinDate(long val) {
            firstJoinDate = val;
            return this;
        }

		public Builder firstJoin(boolean val) {
            firstJoin = val;
            return this;
        }

        public Builder isRealName(boolean val) {
            isRealName = val;
            return this;
        }

        public Builder needRealName(boolean val) {
            needRealName = val;
            return this;
        }

        public Builder age(int val) {
            age = val;
            return this;
        }

        public Builder authToken(String val) {
            authToken = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder accountMark(String val) {
            accountMark = val;
            return this;
        }

		/**
		 * Fails if no platform was set. Otherwise it returns a new object, and the builder keeps
		 * its values for reuse.
		 */
		public LoginResData build() {
			return new LoginResData(this);
		}

	}
}
