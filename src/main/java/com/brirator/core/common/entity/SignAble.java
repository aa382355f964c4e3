/*
 * Base class for objects carrying a timestamp and a signature. A signature is accepted only while
 * the stored one is empty or equal to it; otherwise the new value is logged and dropped. verify
 * then sets the verified flag.
 */
package com.brirator.core.common.entity;

import android.text.TextUtils;
import android.util.Log;

public abstract class SignAble {
	protected long timestamp = 0;
	protected String sign = "";

	protected transient boolean verified;

	public boolean isVerified() {
		return verified;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setSign ( String sign) {
		if( !TextUtils.isEmpty(this.sign) && !this.sign.equals(sign)) {
			Log.e("LyLog", "Object:" +this + " instanceof " +this.getClass() + " old sign:" +this.sign+ " new sign:" +sign);
			return;
		}
		this.sign = sign;
	}

	public void verify (String testsign) {
		// False for a null or empty argument, so an object whose stored sign is "" can never
		// verify.
		this.verified = !TextUtils.isEmpty(testsign) && testsign.equals(this.sign);
	}
}
