/*
 * Holds three integer session counts, for live, search and backup.
 */
package com.belnelia.parser.garbevan.model.system.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.base.BaseModel;

@ClassCgi
public class GarbevanSystemSessionInfo extends BaseModel {
    public int Live;
    public int Search;
    public int Backup;
}
