/*
 * Empty subclass of BaseModel, so it inherits the reflective toString output.
 */
package com.belnelia.parser.base;

public class BaseData extends BaseModel {
}
