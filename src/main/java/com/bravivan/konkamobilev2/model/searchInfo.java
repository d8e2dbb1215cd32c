package com.bravivan.konkamobilev2.model;

/**
 * 全局筛选的查询条件（GlobalFilterActivity.getSearchInfo 返回）
 */
public class searchInfo {
}
