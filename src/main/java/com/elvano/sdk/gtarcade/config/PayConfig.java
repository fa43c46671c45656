/*
 * Public string fields describing one web payment.
 */
package com.elvano.sdk.gtarcade.config;

/**
 * 网页支付参数
 */
public class PayConfig {
	public String product_id;
	public String price;
	public String priceName;
	public String productDesc;
	public String orderId;
	public String extra;
}
