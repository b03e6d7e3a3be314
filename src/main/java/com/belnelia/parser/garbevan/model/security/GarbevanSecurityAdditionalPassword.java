/*
 * Holds a list of per-user additional-password entries, each pairing a user ID string with an
 * enable flag, both starting at empty and false, under the INDEX_LIST class type.
 */
package com.belnelia.parser.garbevan.model.security;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanSecurityAdditionalPassword extends BaseModel {
    /**
     * The regex matches keys such as UserID.admin, capturing UserID and the word after the dot;
     * index names the key UserID, and value is a regex for a literal dot.
     */
    @FieldCgi(index = "UserID", regex = "^(UserID)[.](\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<AdditionalPassword> AdditionalPasswords = new ArrayList<>();

    public static class AdditionalPassword extends BaseModel {
        public String UserID = "";
        public boolean Enable = false;
    }
}
