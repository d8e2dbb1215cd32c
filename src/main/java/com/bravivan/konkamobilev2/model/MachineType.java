/*
 * Pairs a position index with a name; the index defaults to 0 when it is never set.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;

public class MachineType implements Serializable{
    public int    index;//位置
    public String name;//名称
}
