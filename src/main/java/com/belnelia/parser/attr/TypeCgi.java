package com.belnelia.parser.attr;

/**
 * Cgis of the cgis part of attributes.cgi, named by the lowercased constant, e.g. RECORDING gives
 * "attributes.cgi/cgis/recording"; ALL gives the whole cgis tree.
 */
public enum TypeCgi implements BaseXmlType {
    ALL,
    SYSTEM,
    NETWORK,
    SECURITY,
    VIDEO,
    MEDIA,
    IMAGE,
    TRANSFER,
    EVENTSOURCES,
    EVENTSTATUS,
    EVENTRULES,
    IO,
    PTZCONTROL,
    PTZCONFIG,
    RECORDING,
    OPENSDK,
    OK,
    NG;

    @Override
    public String getValue() {
        return this == ALL ? "attributes.cgi/cgis" : "attributes.cgi/cgis/" + name().toLowerCase();
    }
}
