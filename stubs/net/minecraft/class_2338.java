// Stand-in for Minecraft's BlockPos: a type only.
package net.minecraft;

public class class_2338 {
}
