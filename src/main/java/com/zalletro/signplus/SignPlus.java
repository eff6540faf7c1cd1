/*
 * Fabric entry point that only logs a startup message; its MOD_ID and LOGGER constants are shared
 * across the mod.
 */
package com.zalletro.signplus;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SignPlus implements ModInitializer {
    public static final String MOD_ID = "signplus";
    public static final Logger LOGGER = LoggerFactory.getLogger("SignPlus");

    @Override
    public void onInitialize() {
        LOGGER.info("SignPlus initialized");
    }
}
