package com.aliyun.mbaas.oss.storage;

/**
 * Stand-in for the Aliyun object-storage SDK: the handle of an upload task. The app only passes it
 * along (always null), so it has no members.
 */
public class TaskHandler {
}
