// Stand-in for Minecraft's OrderedRenderCommandQueue (what the hand renderer submits to): a type only.
package net.minecraft;

public class class_11659 {
}
