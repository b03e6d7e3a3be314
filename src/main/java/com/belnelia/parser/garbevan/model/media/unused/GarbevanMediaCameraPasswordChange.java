/*
 * Models camera password change progress: a flag for whether a change is under way, plus a
 * per-channel list of address, model and status entries.
 */
package com.belnelia.parser.garbevan.model.media.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanMediaCameraPasswordChange extends BaseModel {
    public boolean IsPasswordChanging;

    /**
     * A key like Channel.2.Status gives the groups Channel, 2 and Status. The field is named for
     * status, but it holds Channel entries.
     */
    @FieldCgi(index = "Channel", regex = "^(Channel).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<Channel> PasswordChangeStatus = new ArrayList<>();

    public GarbevanMediaCameraPasswordChange() {

    }

    public static class Channel extends BaseModel {
        public int Channel;
        public String Address;
        public String Model;
        public String Status;

        public Channel() {

        }
    }
}
