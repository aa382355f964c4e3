/*
 * Carries the inputs of a third-party account action: its EventType, the Activity or Fragment it
 * came from, the platform, and account details. It is a plain class, not an SdkEvent. Every field
 * is fixed when build runs, because there are no setters.
 */
package com.brirator.task.thirdlogin.event;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;

/**
 * 第三方账号事件
 */
public class ThirdAccountEvent {

	/**
	 * Stored on the object itself, since this class has no event base class. Only the Builder
	 * constructor sets it.
	 */
	private EventType eventType;
	private Activity activity;
	private Fragment fragment;
	private PlatformDef accountPlatform;
	private String bindId;
	private String thirdId;
	private boolean ignoreCache;
	private String accountName;
	private String phoneCode;
	private String token;
    private String extArgs;

	/**
	 * Copies all eleven builder values. Any that were not set stay null, and ignoreCache stays
	 * false.
	 */
	private ThirdAccountEvent(Builder builder) {
		eventType = builder.eventType;
		activity = builder.activity;
		fragment = builder.fragment;
		accountPlatform = builder.accountPlatform;
		bindId = builder.bindId;
		thirdId = builder.thirdId;
		ignoreCache = builder.ignoreCache;
		accountName = builder.accountName;
		phoneCode = builder.phoneCode;
		token = builder.token;
		extArgs = builder.extArgs;
	}

	public EventType getEventType() {
        return eventType;
    }

	public Activity getActivity() {
        return activity;
    }

	public Fragment getFragment() {
        return fragment;
    }

	public PlatformDef getAccountPlatform() {
        return accountPlatform;
    }

	public String getBindId() {
        return bindId;
    }

	public String getThirdId() {
        return thirdId;
    }

	public boolean isIgnoreCache() {
        return ignoreCache;
    }

	public String getAccountName() {
		return accountName;
	}

	public String getPhoneCode() {
		return phoneCode;
	}

	public String getToken() {
		return token;
	}

	public String getExtArgs() {
		return extArgs;
	}

	public static final class Builder {
		private EventType eventType;
		private Activity activity;
		private Fragment fragment;
		private PlatformDef accountPlatform;
		private String bindId;
		private String thirdId;
        /**
         * Public, unlike its neighbours, so it can be written directly on the builder as well as
         * through ignoreCache(). Whichever write comes last is the value used at build time.
         */
        public boolean ignoreCache;
		private String accountName;
		private String phoneCode;
		private String token;
        private String extArgs;

		/**
		 * The event type is required here, and the builder offers no method to change it later.
		 */
		public Builder(EventType eventType) {
			this.eventType = eventType;
		}

		public Builder activity(Activity val) {
			activity = val;
			return this;
		}

		public Builder fragment(Fragment val) {
			fragment = val;
			return this;
		}

		public Builder accountPlatform(PlatformDef val) {
			accountPlatform = val;
			return this;
		}

		public Builder bindId(String val) {
			bindId = val;
			return this;
		}

		public Builder thirdId(String val) {
			thirdId = val;
			return this;
		}

		public Builder ignoreCache(boolean val) {
			ignoreCache = val;
			return this;
		}

		public Builder accountName(String val) {
			accountName = val;
			return this;
		}

		public Builder phoneCode(String val) {
			phoneCode = val;
			return this;
		}

		public Builder token(String val) {
			token = val;
			return this;
		}

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

		/**
		 * Each call returns a new event from the builder's current values, and the builder itself
		 * keeps those values.
		 */
		public ThirdAccountEvent build() {
			return new ThirdAccountEvent(this);
		}
	}
}
