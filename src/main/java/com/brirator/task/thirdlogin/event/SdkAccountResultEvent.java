/*
 * Reports the result of a login or registration as an SdkEvent: result, tokens, platform ids,
 * dates, real-name state and phone. It is built through the nested Builder, which needs an
 * EventType up front. After building, setters allow changing the platform, user account, age,
 * real-name flag and phone. Two flags outside the builder start false and are changed later by
 * other code.
 */
package com.brirator.task.thirdlogin.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

/**
 * 登录注册结果
 */
public class SdkAccountResultEvent extends SdkEvent {

	private String userAccount;

	private String platformUId;
	private String platformToken;
	private String accountToken;
	private BaseResult res;
	private PlatformDef accountPlatform;
	private String thirdUId;
	private long firstJoinDate;
	private long loginDate;
	private boolean firstJoin;
	private boolean isRealName;
	private int age;
	private String accountMark;
	private String authToken;
	private String phone;
	private boolean needRealName;

	/**
	 * Not set by the builder, so it is false on every new event until setGuestUpgradleShowed is
	 * called.
	 */
	private boolean guestUpgradleShowed = false; //游客转正是否显示的标志

	/**
	 * Public and outside the builder, so other code writes it directly. It starts false on every
	 * new event.
	 */
	public boolean loginToastFinishSuccess = false;

	/**
	 * Copies each builder value. Unset strings stay null, flags stay false, and numbers stay 0.
	 */
	private SdkAccountResultEvent(Builder builder) {
		// The event type is applied through SdkEvent's setter after its no-argument constructor
		// has run, rather than being passed to super.
		setEventType(builder.eventType);
		platformUId = builder.platformUId;
		platformToken = builder.platformToken;
		accountToken = builder.accountToken;
		res = builder.res;
		accountPlatform = builder.accountPlatform;
		thirdUId = builder.thirdUId;
		firstJoinDate = builder.firstJoinDate;
		loginDate = builder.loginDate;
		firstJoin = builder.firstJoin;
		isRealName = builder.isRealName;
		age = builder.age;
		accountMark = builder.accountMark;
		authToken = builder.authToken;
		needRealName = builder.needRealName;
		userAccount = builder.userAccount;
		phone = builder.phone;
	}

	public String getPlatformUId() {
		return platformUId;
	}

	public String getPlatformToken() {
		return platformToken;
	}

	public String getAccountToken() {
		return accountToken;
	}

	public BaseResult getRes() {
		return res;
	}

	public PlatformDef getAccountPlatform() {
		return accountPlatform;
	}

	public String getThirdUId() {
		return thirdUId;
	}

	public long getFirstJoinDate() {
		return firstJoinDate;
	}

	public long getLoginDate(){
		return loginDate;
	}

	public boolean isFirstJoin() {
		return firstJoin;
	}

	public boolean isRealName() {
		return isRealName;
	}

	public int getAge() {
		return age;
	}

	public String getAuthToken() {
		return authToken;
	}

	public boolean isNeedRealName() {
		return needRealName;
	}

	/**
	 * Turns a null phone into an empty string and stores it, so callers never get null. After
	 * setPhone(null), the next call again returns "" and replaces the null in the field.
	 */
	public String getPhone() {
		if (phone == null){
			phone = "";
		}
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserAccount() {
		return userAccount;
	}

	/**
	 * Only a few fields can change after building. The platform here is a plain field and is not
	 * tied to any numeric id.
	 */
	public void setAccountPlatform(PlatformDef accountPlatform) {
		this.accountPlatform = accountPlatform;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setRealName(boolean realName) {
		isRealName = realName;
	}

	public boolean isGuestUpgradleShowed() {
		return guestUpgradleShowed;
	}

	public void setGuestUpgradleShowed(boolean guestUpgradleShowed) {
		this.guestUpgradleShowed = guestUpgradleShowed;
	}

	public String getAccountMark() {
		return accountMark;
	}

	/**
	 * Holds the values to copy. The constructor requires eventType, and every other field keeps
	 * its default when its method is never called.
	 */
	public static final class Builder {

		private EventType eventType;
		private String platformUId;
		private String platformToken;
		private String accountToken;
		private BaseResult res;
		private PlatformDef accountPlatform;
		private String thirdUId;
		private long firstJoinDate;
		private long loginDate;
		private boolean firstJoin;
		private boolean isRealName;
		private int age;
		private String authToken;
		private String phone;
		private String userAccount;
		private boolean needRealName;
		private String accountMark;

		public Builder(EventType eventType) {
			this.eventType = eventType;
		}

		/**
		 * Replaces the type given to the constructor, so one builder can yield events of different
		 * types.
		 */
		public Builder eventType(EventType val) {
			eventType = val;
			return this;
		}

		public Builder platformUId(String val) {
			platformUId = val;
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

		public Builder res(BaseResult val) {
			res = val;
			return this;
		}

		public Builder accountPlatform(PlatformDef val) {
			accountPlatform = val;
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

		public Builder loginDate(long val){
			loginDate = val;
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

		public Builder age(int val) {
			age = val;
			return this;
		}

		public Builder accountMark(String val) {
			accountMark = val;
			return this;
		}

		public Builder authToken(String val) {
			authToken = val;
			return this;
		}

		public Builder phone(String val){
			phone = val;
			return this;
		}

		public Builder needRealName(boolean val) {
			needRealName = val;
			return this;
		}

		public Builder userAccount(String val) {
			userAccount = val;
			return this;
		}

		/**
		 * Creates a new event from the current values without clearing the builder.
		 */
		public SdkAccountResultEvent build() {
			return new SdkAccountResultEvent(this);
		}
	}
}
