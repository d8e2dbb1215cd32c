/*
 * Holds type, sku, count and person_liable as public String fields, with count kept as text.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;

public class MachineManageEntity implements Serializable{
    public String type;
    public String sku;
    public String count;

    public String person_liable;

}
