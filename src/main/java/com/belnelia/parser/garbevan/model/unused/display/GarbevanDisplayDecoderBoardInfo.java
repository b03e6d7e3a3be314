/*
 * Model that keeps an allowed-board count and gathers keys such as Index.0.Inserted into a list of
 * DecoderBoard entries, each holding its index and two status flags.
 */
package com.belnelia.parser.garbevan.model.unused.display;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST, value = "=")
public class GarbevanDisplayDecoderBoardInfo extends BaseModel {

    public int AllowedBoardsCount;

    /**
     * The three groups are Index, the board number and the flag name, for example Index, 0 and
     * IsReady.
     */
    @FieldCgi(regex = "^(Index).([0-9]+).(\\w+)", value = "\\.", type = FieldCgi.TYPE.INDEX_LIST)
    public ArrayList<DecoderBoard> DecoderBoards= new ArrayList<>();

    @ClassCgi
    public static class DecoderBoard extends BaseModel {
        public int Index;
        public boolean Inserted;
        public boolean IsReady;
    }


}
