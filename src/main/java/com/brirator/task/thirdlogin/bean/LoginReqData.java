/*
 * Carries the fields of a login request and is assembled only through the nested Builder, because
 * the constructor is private and there are no setters. Callers chain Builder methods, call build,
 * and then read values through the getters. The extArgs value ends up in the field inherited from
 * BasePostData.
 */
package com.brirator.task.thirdlogin.bean;

import com.brirator.task.entity.request.BasePostData;

public class LoginReqData extends BasePostData {

	private String accountName;
	private String password;
	private String verifyCode;
	private String accountToken;
	private String thirdUId;
	private String thirdToken;
	/**
	 * Protected rather than private, so subclasses can read or change the type after construction.
	 * The private fields here have no setters.
	 */
	protected int accountType;
	private String refreshToken;

	/**
	 * Copies the builder field by field. Anything the caller never set stays null, and accountType
	 * stays 0.
	 */
	private LoginReqData(Builder builder) {
		accountName = builder.accountName;
		password = builder.password;
		verifyCode = builder.verifyCode;
		accountToken = builder.accountToken;
		thirdUId = builder.thirdUId;
		thirdToken = builder.thirdToken;
		// No extArgs field is declared in this class, so this writes the one inherited from
		// BasePostData.
		extArgs = builder.extArgs;
		accountType = builder.accountType;
		refreshToken = builder.refreshToken;
	}

	public int getAccountType(){
		return accountType;
	}
	
	public String getThirdUId() {
        return thirdUId;
	}
	
	public String getThirdToken() {
        return thirdToken;
    }

	public String getAccountName() {
        return accountName;
	}

    public String getPassword(){
        return password;
    }
	
	public String getVerifyCode() {
        return verifyCode;
    }

    public String getAccountToken(){
		return accountToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public static final class Builder {
		private String accountName;
		private String password;
		private String verifyCode;
		private String accountToken;
		private String thirdUId;
		private String thirdToken;
		private String extArgs;
		private int accountType;
		private String refreshToken;

		public Builder accountType(int val){
			accountType = val;
			return this;
		}

		public Builder accountName(String val) {
			accountName = val;
			return this;
		}

		public Builder password(String val){
			password = val;
			return this;
		}
		
		public Builder verifyCode(String val) {
            verifyCode = val;
            return this;
        }

		public Builder accountToken(String val) {
            accountToken = val;
            return this;
		}

		public Builder thirdUId(String val) {
			thirdUId = val;
			return this;
		}

		public Builder thirdToken(String val) {
			thirdToken = val;
			return this;
		}

		public Builder extArgs(String val) {
			extArgs = val;
			return this;
		}

		public Builder refreshToken(String val) {
			refreshToken = val;
			return this;
		}

		/**
		 * Each call makes a new object from the builder's current values. The builder is not
		 * cleared, so it can be changed and built again.
		 */
		public LoginReqData build() {
			return new LoginReqData(this);
		}
	}
}
