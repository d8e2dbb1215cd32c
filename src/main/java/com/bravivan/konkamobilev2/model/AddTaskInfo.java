package com.bravivan.konkamobilev2.model;

/**
 * 新增任务：与 TaskPublishInfo 是同一任务记录，字段全部在 TaskPublishInfo 中
 */
public class AddTaskInfo extends TaskPublishInfo {
}
