/*
 * Declares an empty public class with no fields or methods.
 */
package com.belnelia.parser.garbevan;

public class ReqGarbevan {
}
