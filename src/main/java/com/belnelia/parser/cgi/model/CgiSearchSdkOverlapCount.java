/*
 * Model for the overlap count response: a count plus a list of indexes.
 */
package com.belnelia.parser.cgi.model;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.NORMAL_LIST)
public class CgiSearchSdkOverlapCount extends BaseModel {
    public int num;
    @FieldCgi
    public ArrayList<Integer> index;

    /**
     * The list starts empty so parsed indexes can be appended.
     */
    public CgiSearchSdkOverlapCount() {
        index = new ArrayList<>();
    }
}
