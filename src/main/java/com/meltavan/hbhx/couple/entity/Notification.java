/*
 * Serializable notification record with eight private String fields, each behind a plain getter
 * and setter that store and return the value unchanged. Nothing is validated or converted.
 * deadline and pubdate stay raw strings, and viewed is text rather than a boolean, so callers must
 * compare it as a string. Setters accept null.
 */
package com.meltavan.hbhx.couple.entity;

import java.io.Serializable;

public class Notification implements Serializable{

    /**
     * Every field is null until a setter fills it.
     */
    private String eventPath;
    private String eventId;
    private String viewed;
    private String eventTitle;
    private String eventType;
    private String publisher;
    private String pubdate;
    private String deadline;

    public String getDeadline() {
        return deadline;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventPath() {
        return eventPath;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventType() {
        return eventType;
    }

    public String getPubdate() {
        return pubdate;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getViewed() {
        return viewed;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventPath(String eventPath) {
        this.eventPath = eventPath;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }
}
