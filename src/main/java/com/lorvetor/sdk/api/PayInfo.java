/*
 * One order, passed from the game to XwSDK.pay and on to the channel plugin; orderId, price and
 * productName are sent to the server when the order is created.
 */
package com.lorvetor.sdk.api;

/**
 * 一次支付的订单信息，price的单位是元
 */
public class PayInfo {
	private String orderId;
	private float price;
	private String productName;
	/**
	 * Set to the server's whole order answer once the server reports success, before the plugin's
	 * pay is called.
	 */
	private String serverPayData;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getServerPayData() {
		return serverPayData;
	}

	public void setServerPayData(String serverPayData) {
		this.serverPayData = serverPayData;
	}
}
