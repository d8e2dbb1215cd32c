/*
 * Adds two public string fields, both null by default, to BaseEntity.
 */
package com.bravivan.konkamobilev2.model;

public class PandianMode  extends BaseEntity {

	public String check_id;
	public String store_r3;
}
