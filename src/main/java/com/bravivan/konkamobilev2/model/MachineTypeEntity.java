/*
 * Wraps a list of MachineType entries in a Serializable object, through a public field.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;
import java.util.List;

public class MachineTypeEntity  implements Serializable{
    public List<MachineType> type;
}
