// Stand-in for Minecraft's SubmitNodeCollector: records each thing submitted for drawing, with
// its pose matrix.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class SubmitNodeCollector {
    private final List<Submit> submits = new ArrayList<>();

    public void submit(String kind, Object subject, PoseStack poses) {
        submits.add(new Submit(kind, subject, new Matrix4f(poses.last().pose())));
    }

    public List<Submit> getSubmits() {
        return submits;
    }

    public record Submit(String kind, Object subject, Matrix4f pose) {
    }
}
