/*
 * Flat record of one payment-flow event that serialises itself into a JSON object. Callers fill it
 * through setters. toJson always writes the core identifiers, adds optional ids only when they are
 * non-empty, and adds result details only for event type 2. current_time is taken when toJson
 * runs, so serialising the same object twice gives different timestamps.
 */
package com.elvano.data.store.report.internal;

import android.text.TextUtils;

import com.elvano.android.framework.json.JSONObject;

import java.io.Serializable;

public class PayDataInfo implements Serializable {
	private static final long serialVersionUID = 1689342127825641668L;
	/**
	 * gobaldeviceid
	 */
	private String deviceId;
	/* 游戏平台分配的游戏 ID */
	private String gameId;
	/* 游戏运营平台（Google Play，XD 等） */
	private String opId;
	/* 用户操作事件类型 */
	private int eventType;
	/* 传入用户事件主内容 */
	private String event;
	/* 传入用户事件附带参数 */
	private String eventParams;
	/* 接入SDK的事件处理结果状态码 */
	private String eventResultStatus;
	/* 接入SDK的事件处理结果描述 */
	private String eventResultDesc;
	/* 事件处理耗时 */
	private long eventTimeconsume;
	/* SDK标识客户端的用户ID */
	private String osdkUserId;
	/* 游戏角色ID */
	private String roleId;
	/* 游戏区服编号 */
	private String serverId;
	/* 支付事件ID */
	private String mellerelOrderId;
	/* 游戏自定义支付订单编号 */
	private String cpOrderId;
	/* 用户支付的产品ID */
	private String productId;
	/* 用户、设备相关信息组成的字段，主要用于对用户、设备的判断和识别 */
	private String shumeiId;
	/* 平台账号ID */
	private String elvanoId;
	/* Android：表示包名，iOS：Bundle ID */
	private String packageName;
	/* 渠道来源 */
	private String sdkName;
	/* 渠道ID */
	private String sdkId;

	/**
	 * 转json
	 */
	public JSONObject toJson() {
		// The first group of keys is written every time, whatever the field values.
		JSONObject object = new JSONObject();

		object.put("event", event);
		object.put("game_id", gameId);
		object.put("op_id", opId);
		// sdk_type is fixed to Android and does not come from any field.
		object.put("sdk_type", "Android");
		object.put("sdk_name", sdkName);
		object.put("sdk_id", sdkId);
		object.put("packagename", packageName);
		object.put("product_id", productId);
		object.put("event_type", eventType);
		// Timestamp of serialisation in milliseconds, not of the event itself.
		object.put("current_time", Long.valueOf(System.currentTimeMillis()));

		// The optional ids below are added only when TextUtils.isEmpty is false, so both null and
		// "" leave the key out rather than sending an empty value. The order id is written under
		// order_id, not under the field's own name.
		if (!TextUtils.isEmpty(mellerelOrderId)) {
			object.put("order_id", mellerelOrderId);
		}
		if (!TextUtils.isEmpty(osdkUserId)) {
			object.put("osdk_user_id", osdkUserId);
		}
		if (!TextUtils.isEmpty(roleId)) {
			object.put("role_id", roleId);
		}
		if (!TextUtils.isEmpty(serverId)) {
			object.put("server_id", serverId);
		}
		if (!TextUtils.isEmpty(cpOrderId)) {
			object.put("cp_order_id", cpOrderId);
		}
		if (!TextUtils.isEmpty(deviceId)) {
			object.put("device_id", deviceId);
		}
		if (!TextUtils.isEmpty(elvanoId)) {
			object.put("elvano_id", elvanoId);
		}
		if (!TextUtils.isEmpty(shumeiId)) {
			object.put("shumei_id", shumeiId);
		}
		
		// Same rule as TextUtils.isEmpty, written out by hand: null or an empty string omits
		// event_params.
		if (eventParams != null && eventParams.length() > 0) {
			object.put("event_params", this.eventParams);
		}

		// Result status, description and time consumed are sent only for event type 2; for any
		// other type they are dropped even when set.
		if (eventType == 2) {
			if (!TextUtils.isEmpty(eventResultStatus)) {
				object.put("event_result_status", eventResultStatus);
			}
			if (!TextUtils.isEmpty(eventResultDesc)) {
				object.put("event_result_desc", eventResultDesc);
			}

			// Zero or negative durations are left out, and large ones are capped: 12000000000 is
			// sent as 10000000000, while 500 is sent unchanged.
			if (eventTimeconsume > 0) {
				object.put("event_timeconsume",
						Long.valueOf(Math.min(eventTimeconsume, 10000000000l)));
			}
		}

		// Keys skipped above are simply absent from the object, so a reader must treat each
		// optional key as possibly missing.
		return object;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getEvent() {
		return event;
	}

	public String getEventParams() {
		return eventParams;
	}

	public String getEventResultDesc() {
		return eventResultDesc;
	}

	public String getEventResultStatus() {
		return eventResultStatus;
	}

	public long getEventTimeconsume() {
		return eventTimeconsume;
	}

	public int getEventType() {
		return eventType;
	}

	public String getGameId() {
		return gameId;
	}

	public String getOpId() {
		return opId;
	}

	public String getOsdkUserId() {
		return osdkUserId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getProductId() {
		return productId;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getSdkId() {
		return sdkId;
	}

	public String getSdkName() {
		return sdkName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getShumeiId() {
		return shumeiId;
	}

	public String getMellerelOrderId() {
		return mellerelOrderId;
	}

	public String getElvanoId() {
		return elvanoId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setEventParams(String eventParams) {
		this.eventParams = eventParams;
	}

	public void setEventResultDesc(String eventResultDesc) {
		this.eventResultDesc = eventResultDesc;
	}

	public void setEventResultStatus(String eventResultStatus) {
		this.eventResultStatus = eventResultStatus;
	}

	/**
	 * No check here; the positive rule and the cap apply only in toJson, and the getter returns
	 * the raw value.
	 */
	public void setEventTimeconsume(long eventTimeconsume) {
		this.eventTimeconsume = eventTimeconsume;
	}

	/**
	 * Only the value 2 changes what toJson writes.
	 */
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setOpId(String opId) {
		this.opId = opId;
	}

	public void setOsdkUserId(String osdkUserId) {
		this.osdkUserId = osdkUserId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	public void setSdkName(String sdkName) {
		this.sdkName = sdkName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setShumeiId(String shumeiId) {
		this.shumeiId = shumeiId;
	}

	/**
	 * Written by toJson under the order_id key.
	 */
	public void setMellerelOrderId(String mellerelOrderId) {
		this.mellerelOrderId = mellerelOrderId;
	}

	public void setElvanoId(String elvanoId) {
		this.elvanoId = elvanoId;
	}
}
