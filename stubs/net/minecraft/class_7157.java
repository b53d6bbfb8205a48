// Stand-in for Minecraft's CommandBuildContext: a type only.
package net.minecraft;

public class class_7157 {
}
