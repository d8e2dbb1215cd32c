/*
 * Serializable holder for a response message and an int return code.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;

public class BaseEntity implements Serializable{

	public String msg;
	
	public int ret;
}
