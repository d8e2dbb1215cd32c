/*
 * Serializable reply to a code check; unlike BaseEntity, ret here is a String.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;

public class CheckCodeEnty implements Serializable{


	public String sku;//返回的sku
	public String sku_desc;//返回的商品型号
	public String  ret;//返回标识码
	public String  msg;//返回消息
}
