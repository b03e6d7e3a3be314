/*
 * Holds POS event settings: a total amount, its type and an enable flag, plus KeywordIndex-indexed
 * Keyword entries that each carry a condition string.
 */
package com.belnelia.parser.garbevan.model.recording.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanRecordingPosEvntconf extends BaseModel {
    public int TotalAmount;
    public boolean AmountEventEnable;
    public String TotalType;
    /**
     * KeywordIndex.3 would match, capturing KeywordIndex and 3.
     */
    @FieldCgi(value = "\\.",regex = "^(KeywordIndex)[.](\\w+)",index = "KeywordIndex",type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<Keyword> Keywords = new ArrayList<>();

    public static class Keyword extends BaseModel {
        public int KeywordIndex;
        public String KeywordCondition;
    }

}
