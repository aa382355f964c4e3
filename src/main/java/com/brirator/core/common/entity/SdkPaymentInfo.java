/*
 * Carries the details of one purchase request: product identity and text, game order id, a
 * pass-through string, the amount and a delivery address. Values are collected by the Builder and
 * copied once by the private constructor. Only getters are exposed afterwards, so the fields
 * cannot change after build().
 */
package com.brirator.core.common.entity;

public class SdkPaymentInfo {

	private String productCode; // 商品标识
	private String productTitle; // 商品标题
	private String productName; // 商品名称
	private String productDesc; // 商品描述
	private String gameOrderId; // 游戏订单号
	private String gameExt; // 游戏透传串
	/**
	 * Kept as a string exactly as supplied; nothing here parses or checks it.
	 */
	private String amount; // 商品金额
	private boolean buyGameCurrency;// 是否购买游戏货币，默认true
	private String deliveryAddress;

	private SdkPaymentInfo(Builder builder) {
		this.productCode = builder.productCode;
		this.productTitle = builder.productTitle;
		this.productName = builder.productName;
		this.productDesc = builder.productDesc;
		this.gameOrderId = builder.gameOrderId;
		this.gameExt = builder.gameExt;
		this.amount = builder.amount;
		this.buyGameCurrency = builder.buyGameCurrency;
		this.deliveryAddress = builder.deliveryAddress;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public String getGameExt() {
		return gameExt;
	}

	public String getAmount() {
		return amount;
	}

	public boolean isBuyGameCurrency() {
		return buyGameCurrency;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public static final class Builder {
		private String productCode;
		private String productTitle;
		private String productName;
		private String productDesc;
		private String gameOrderId;
		private String gameExt;
		private String amount;
		/**
		 * Starts as true, so a payment counts as buying game currency unless
		 * buyGameCurrency(false) is called.
		 */
		private boolean buyGameCurrency = true;
		private String deliveryAddress;

		public Builder productCode(String val) {
			productCode = val;
			return this;
		}

		public Builder productTitle(String val) {
			productTitle = val;
			return this;
		}

		public Builder productName(String val) {
			productName = val;
			return this;
		}

		public Builder productDesc(String val) {
			productDesc = val;
			return this;
		}

		public Builder gameOrderId(String val) {
			gameOrderId = val;
			return this;
		}

		public Builder gameExt(String val) {
			gameExt = val;
			return this;
		}

		public Builder amount(String val) {
			amount = val;
			return this;
		}

		public Builder buyGameCurrency(boolean val) {
			buyGameCurrency = val;
			return this;
		}

		public Builder deliveryAddress(String val) {
			deliveryAddress = val;
			return this;
		}

		/**
		 * Each call gives a new object holding the current Builder values.
		 */
		public SdkPaymentInfo build() {
			return new SdkPaymentInfo(this);
		}
	}
}
