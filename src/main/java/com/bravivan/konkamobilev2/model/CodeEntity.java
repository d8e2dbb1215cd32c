/*
 * Serializable pair of an entered code and a product model.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;

public class CodeEntity implements Serializable{

	
	public String code;//录入的防伪码
	public String sku;//商品型号
}
