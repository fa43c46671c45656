/*
 * Persisted row of the stats_info table describing one recorded event. The description, stack and
 * extra fields are read back through getters that Base64-encode them. toJson decodes the raw
 * fields and returns every column, including id and create_time, as one JSON object.
 */
package com.elvano.data.store.report.internal;

import android.util.Base64;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.json.JSONObject;

import java.io.Serializable;

@Table(name = "stats_info")
public class InternalInfo implements Serializable {

    private static final long serialVersionUID = 1682168198125641668L;
    @Id
    private int id;
    @Column(column = "event_id")
    private String eventId;
    @Column(column = "event_label")
    private String eventLabel;
    private String description;
    private String stack;
    private String extra;
    @Column(column = "create_time")
    private long createTime;

    /**
     * base64编码
     */
    private String encode(String content) {
        // Flag 0 is Base64.DEFAULT, which wraps lines; stripping newlines and spaces gives one
        // continuous string, e.g. "ab" becomes "YWI=". content must be non-null, so these getters
        // throw on an unset field.
        return Base64.encodeToString(content.getBytes(), 0).replace("\n", "").replace(" ", "");
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("event_id", eventId);
        object.put("event_label", eventLabel);
        object.put("description", decode(description));
        object.put("stack", decode(stack));
        // The report upload parses this value as a JSON object, so after decoding extra must hold
        // JSON text.
        object.put("extra", decode(extra));
        object.put("create_time", createTime);

        return object;
    }

    private String decode(String content) {
        try {
            // Text that is not valid Base64 makes decode throw and is returned unchanged; a null
            // field also ends in the catch and comes back as null.
            return new String(Base64.decode(content, 0));
        } catch (Exception e) {

        }

        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return encode(description);
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public String getExtra() {
        return encode(extra);
    }

    public int getId() {
        return id;
    }

    public String getStack() {
        return encode(stack);
    }

    /**
     * Overwritten with the current time whenever the row is saved through DataStoreHandler.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

}
