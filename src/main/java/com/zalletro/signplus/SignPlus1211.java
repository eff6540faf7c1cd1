/*
 * On startup, loads the config through SignPlusConfig.get before registering the server-side
 * networking.
 */
package com.zalletro.signplus;

import com.zalletro.signplus.config.SignPlusConfig;
import com.zalletro.signplus.network.SignPlusNetworking;

import net.fabricmc.api.ModInitializer;

public final class SignPlus1211 implements ModInitializer {
    @Override
    public void onInitialize() {
        SignPlusConfig.get();
        SignPlusNetworking.initializeServer();
    }
}
