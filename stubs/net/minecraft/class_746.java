// Stand-in for Minecraft's LocalPlayer (the player this client controls).
package net.minecraft;

public class class_746 extends class_742 {
}
