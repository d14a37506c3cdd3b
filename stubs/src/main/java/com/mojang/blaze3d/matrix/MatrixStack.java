// Stand-in for Minecraft 1.16 (SRG names): the render transform stack (nothing is rendered).
package com.mojang.blaze3d.matrix;

public class MatrixStack {
}
