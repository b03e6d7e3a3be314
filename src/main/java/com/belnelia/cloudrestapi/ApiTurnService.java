/*
 * Declares a single token call on the path v1.0/turn/token, whose continuation is typed over
 * TurnServerToken; the nested Companion holds the BASE_URL constant and one shared instance, and
 * the interface exposes both as fields.
 */
package com.belnelia.cloudrestapi;

import com.belnelia.cloudrestapi.models.TurnServerToken;

import la.d_2;

import nc.t_2;

import pc.o_2;

public interface ApiTurnService {
    final class Companion {
        static final Companion INSTANCE = new Companion();
        public static final String BASE_URL = "https://turn.prod.wra1.cloud.example/";
        private Companion() {}
    }

    public static String BASE_URL = Companion.BASE_URL;
    public static Companion COMPANION = Companion.INSTANCE;

    @o_2("v1.0/turn/token")
    Object postCloudTurnToken(d_2<? super t_2<TurnServerToken>> continuation);
}
