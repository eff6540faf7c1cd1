// Stand-in for Minecraft's ModelManager: the block models, one a block state here.
package net.minecraft.client.resources.model;

public class ModelManager {
}
