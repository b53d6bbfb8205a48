// Stand-in for Minecraft's Direction: a type only.
package net.minecraft;

public class class_2350 {
}
