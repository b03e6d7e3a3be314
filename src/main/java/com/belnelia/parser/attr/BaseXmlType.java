package com.belnelia.parser.attr;

/**
 * A request group of the attributes.cgi tree; getValue is its path after /stw-cgi/.
 */
public interface BaseXmlType {
    String getValue();
}
