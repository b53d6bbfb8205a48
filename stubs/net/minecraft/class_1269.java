// Stand-in for Minecraft's InteractionResult: only PASS (let the game go on).
package net.minecraft;

public enum class_1269 {
    field_5811
}
