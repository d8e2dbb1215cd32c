/*
 * Holds a name, an id and an r3_code as public Strings, with no accessors and no checks.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;

public class MenDianEntity implements Serializable{
    public String name;
    public String id;
    public String r3_code;

}
