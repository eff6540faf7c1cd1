// Stand-in for ModMenu's ModMenuApi: a mod's entry in the mod list, with its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
