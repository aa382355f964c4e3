/*
 * Pairs a UI action with an optional array of RoleInfo. The action must be passed to the Builder
 * constructor. The array is stored as the same reference, and it stays null when userRoleInfo is
 * never called.
 */
package com.brirator.core.common.entity;

import com.brirator.core.common.constant.UiViewAction;

public class UiViewInfo {

	private UiViewAction uiViewAction;
	private RoleInfo[] roleInfos;

	private UiViewInfo(Builder builder){
		this.uiViewAction = builder.uiViewAction;
		this.roleInfos = builder.roleInfo;
	}

	public UiViewAction getUiViewAction() {
		return uiViewAction;
	}

	public RoleInfo[] getRoleInfos() {
		return roleInfos;
	}

	public static class Builder {
		private UiViewAction uiViewAction;
		private RoleInfo[] roleInfo;

		public Builder(UiViewAction action) {
			this.uiViewAction = action;
		}

		public Builder userRoleInfo(RoleInfo[] roleInfo) {
			this.roleInfo = roleInfo;
			return this;
		}

		public UiViewInfo build() {
			return new UiViewInfo(this);
		}
	}

}
