// Stand-in for Minecraft's ClientLevel: the level the client draws.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
}
