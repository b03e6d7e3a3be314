/*
 * Holds user, group and extra-password limits; Limit stays null until assigned.
 */
package com.belnelia.parser.attr.model.unused;

import com.belnelia.parser.base.BaseModel;

public class CgiSecurity extends BaseModel {
    public static class Limit extends BaseModel {
        public int MaxAdditionalPasswords;
        public int MaxGroup;
        public int MaxUser;
    }

    public Limit Limit;
}
