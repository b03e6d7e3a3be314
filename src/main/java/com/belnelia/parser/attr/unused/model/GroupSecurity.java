/*
 * Models security limits only: a Limit branch of int caps for users, groups, SMTP users and groups
 * and additional passwords, null until assigned.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.base.BaseModel;

public class GroupSecurity extends BaseModel {

    public Limit Limit;

    public static class Limit extends BaseModel {


        public int MaxUser;

        public int MaxGroup;

        public int MaxUserPerGroup;
        public int MaxSMTPGroup;

        public int MaxSMTPUser;
        public int MaxSMTPUserPerGroup;
        public int MaxAdditionalPasswords;
    }

}
