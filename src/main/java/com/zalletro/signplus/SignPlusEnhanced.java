/*
 * Second Fabric entry point: it calls the config accessor first, then runs the server-side
 * networking setup.
 */
package com.zalletro.signplus;

import com.zalletro.signplus.config.SignPlusConfig;
import com.zalletro.signplus.network.SignPlusNetworking;

import net.fabricmc.api.ModInitializer;

public final class SignPlusEnhanced implements ModInitializer {
    @Override
    public void onInitialize() {
        SignPlusConfig.get();
        SignPlusNetworking.initializeServer();
    }
}
