// Stand-in for Minecraft's Level (the world): a type only.
package net.minecraft;

public class class_1937 {
}
