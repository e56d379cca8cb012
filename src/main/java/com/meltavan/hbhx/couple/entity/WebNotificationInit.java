/*
 * Groups four strings: publisher, publish date, event id and token.
 */
package com.meltavan.hbhx.couple.entity;

public class WebNotificationInit {
    public String publisher;
    public String pubdate;
    public String eventId;
    public String token;

}
