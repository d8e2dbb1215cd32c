/*
 * Empty class with no fields or methods; it adds nothing itself.
 */
package com.bravivan.konkamobilev2.model;

public class BaseModel {
}
