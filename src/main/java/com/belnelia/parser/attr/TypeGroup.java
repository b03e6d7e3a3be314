package com.belnelia.parser.attr;

/**
 * Groups of the attributes part of attributes.cgi, e.g. IMAGE gives
 * "attributes.cgi/attributes/Image"; ALL gives the whole attributes tree.
 */
public enum TypeGroup implements BaseXmlType {
    ALL(null),
    SYSTEM("System"),
    NETWORK("Network"),
    TRANSFER("Transfer"),
    MEDIA("Media"),
    IMAGE("Image"),
    PTZSUPPORT("PTZSupport"),
    RECORDING("Recording"),
    EVENTSOURCE("Eventsource"),
    IO("IO");

    private final String group;

    TypeGroup(String group) {
        this.group = group;
    }

    @Override
    public String getValue() {
        return group == null ? "attributes.cgi/attributes" : "attributes.cgi/attributes/" + group;
    }
}
