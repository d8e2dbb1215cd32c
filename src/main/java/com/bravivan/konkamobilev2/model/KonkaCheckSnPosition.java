/*
 * Serializable record of sn, store_sn, add_date and check_sn, each a public String.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;

public class KonkaCheckSnPosition implements Serializable {

	public String sn;// 终端编码

	public String store_sn;// 仓库编码

	public String add_date;// 时间

	public String check_sn;// 终端编码

}
