package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK: the common type of a message's content (text, image or voice).
 */
public abstract class MessageBody {
}
