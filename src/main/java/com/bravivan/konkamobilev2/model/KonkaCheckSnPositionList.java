/*
 * Serializable wrapper whose public list stays null until a caller assigns one.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;
import java.util.List;

public class KonkaCheckSnPositionList implements Serializable{

	public List<KonkaCheckSnPosition> konkaCheckSnPositionList;
}
