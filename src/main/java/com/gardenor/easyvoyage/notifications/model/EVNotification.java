/*
 * Gson-mapped model of a push notification payload, holding a campaign key, request id, target
 * type and a list of messages. The display content sits three levels deep: a Message holds the
 * parameters, and the parameters hold the extra. getEVNotificationExtra walks that path for the
 * first message only.
 */
package com.gardenor.easyvoyage.notifications.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EVNotification {

    @SerializedName("campaignKey")
    private String campaignKey;

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("targetType")
    private String targetType;

    private List<Message> messages;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCampaignKey() {
        return campaignKey;
    }

    public void setCampaignKey(String campaignKey) {
        this.campaignKey = campaignKey;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public EVNotificationExtra getEVNotificationExtra() {
        // Reads only the first message. Needs a non-empty messages list whose first entry has
        // parameters; otherwise this throws rather than returning null.
        return messages.get(0).getEVNotificationParameters().getEVNotificationExtra();
    }
}
