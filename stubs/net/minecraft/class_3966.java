// Stand-in for Minecraft's EntityHitResult: a type only.
package net.minecraft;

public class class_3966 {
}
