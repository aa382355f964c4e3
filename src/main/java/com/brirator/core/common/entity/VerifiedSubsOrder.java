/*
 * Describes a checked subscription purchase: order id, expiry time, whether it is in effect,
 * product code and goods id. It is filled only through the Builder and read only through getters,
 * so the values are fixed once built.
 */
package com.brirator.core.common.entity;

public class VerifiedSubsOrder {

	private String purchaseOrderId;// 支付订单号
	/**
	 * Stored exactly as passed to the Builder, with none of the millisecond-to-second conversion
	 * that RoleInfo does.
	 */
	private long expiryTime;// 过期时间
	private boolean isEffect;// 是否有效
	private String productCode; // 商品标识
	private String goodsId;

	public String getPurchaseOrderId() {
		return purchaseOrderId;
	}

	public long getExpiryTime() {
		return expiryTime;
	}

	public boolean isEffect() {
		return isEffect;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getGoodsId() {
		return goodsId;
	}

	private VerifiedSubsOrder(Builder builder) {
		this.purchaseOrderId = builder.purchaseOrderId;
		this.expiryTime = builder.expiryTime;
		this.isEffect = builder.isEffect;
		this.productCode = builder.productCode;
		this.goodsId = builder.goodsId;
	}

	public static final class Builder {
		private String purchaseOrderId;
		private long expiryTime;
		/**
		 * Defaults to false, so a built order counts as not in effect unless isEffect(true) is
		 * called.
		 */
		private boolean isEffect;
		private String productCode;
		private String goodsId;

		public Builder purchaseOrderId(String val) {
			purchaseOrderId = val;
			return this;
		}

		public Builder expiryTime(long val) {
			expiryTime = val;
			return this;
		}

		public Builder isEffect(boolean val) {
			isEffect = val;
			return this;
		}

		public Builder productCode(String val) {
			productCode = val;
			return this;
		}

		public Builder goodsId(String val) {
			goodsId = val;
			return this;
		}

		/**
		 * Makes a new VerifiedSubsOrder from the current values; fields never set stay null, 0 or
		 * false.
		 */
		public VerifiedSubsOrder build() {
			return new VerifiedSubsOrder(this);
		}
	}

}
