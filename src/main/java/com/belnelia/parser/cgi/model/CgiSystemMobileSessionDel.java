/*
 * Status-only reply model that inherits isOK from CgiResult.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;

@ClassCgi(type = ClassCgi.TYPE.RESULT)
public class CgiSystemMobileSessionDel extends CgiResult {

}
