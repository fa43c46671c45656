package com.elvano.sdk.gtarcade.constant;

/**
 * 错误码
 */
public final class Errors {
	/** 服务端返回数据异常 */
	public static final int DATA = -3;
}
