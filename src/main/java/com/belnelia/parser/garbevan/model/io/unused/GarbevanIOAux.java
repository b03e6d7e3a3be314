/*
 * Models a list of auxiliary devices. The list is built through an INDEX_LIST field annotation,
 * and each AuxDevice holds an int device number and a State string.
 */
package com.belnelia.parser.garbevan.model.io.unused;

import com.belnelia.parser.annotation.ClassCgi;
import com.belnelia.parser.annotation.FieldCgi;
import com.belnelia.parser.base.BaseModel;

import java.util.ArrayList;

@ClassCgi(type = ClassCgi.TYPE.INDEX_LIST)
public class GarbevanIOAux extends BaseModel {
    /**
     * The regex takes three groups from a key such as Aux.2.State: the prefix Aux, the number 2
     * and the member name State.
     */
    @FieldCgi(index = "Aux", regex = "^(\\w+).([0-9]+).(\\w+)", type = FieldCgi.TYPE.INDEX_LIST, value = "\\.")
    public ArrayList<AuxDevice> AuxDevices = new ArrayList<>();

    public GarbevanIOAux() {

    }

    public static class AuxDevice extends BaseModel {
        /**
         * Aux is an int, so it is 0 until a value is set.
         */
        public int Aux;
        public String State;

        public AuxDevice() {

        }
    }
}
