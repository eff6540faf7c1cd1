package com.zalletro.signplus.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * ModMenu entrypoint: opens the SignPlus config screen from the mod list.
 */
public final class SignPlusModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // ModMenu calls this with the parent screen; the tests pass null.
        return SignPlusConfigScreen::create;
    }
}
