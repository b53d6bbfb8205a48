// Stand-in for Minecraft's Item: identity only; its id lives in the item registry (class_7923).
package net.minecraft;

public class class_1792 {
}
