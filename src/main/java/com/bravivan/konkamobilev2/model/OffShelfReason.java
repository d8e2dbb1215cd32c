/*
 * Serializable wrapper around one public MachineType list. Java serialization of it also needs
 * serializable list entries.
 */
package com.bravivan.konkamobilev2.model;

import java.io.Serializable;
import java.util.List;

public class OffShelfReason  implements Serializable {

	public List<MachineType> modify_reason;
}
