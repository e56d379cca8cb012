/*
 * Holds the MessageEntity rows of a message list in messages.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.MessageEntity;

import java.util.List;

public class MessageListEntity {
    public List<MessageEntity> messages;
}
