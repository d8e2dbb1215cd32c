/*
 * Wraps a list of MachineManageEntity records in one Serializable object, through a public field
 * with no accessors.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;
import java.util.List;

/**
 * 物品实体类
 */
public class KonkaSnPositionList implements Serializable{
    public List<MachineManageEntity> konkaSnPositionList;

}
