/*
 * A mutable position, rotation and scale set whose defaults are zero offset, zero rotation and
 * unit scale. copy() builds an independent instance, copyFrom() overwrites this one in place,
 * reset() restores the defaults, and isIdentity() tests for exactly those defaults.
 */
package com.example.idealviewmodel.config;

/**
 * A pure transform (position/rotation/scale).
 */
public class Transform {
    public float posX = 0f;
    public float posY = 0f;
    public float posZ = 0f;

    public float rotX = 0f;
    public float rotY = 0f;
    public float rotZ = 0f;

    public float scaleX = 1f;
    public float scaleY = 1f;
    public float scaleZ = 1f;

    public Transform copy() {
        Transform t = new Transform();
        t.posX = posX; t.posY = posY; t.posZ = posZ;
        t.rotX = rotX; t.rotY = rotY; t.rotZ = rotZ;
        t.scaleX = scaleX; t.scaleY = scaleY; t.scaleZ = scaleZ;
        return t;
    }

    public void copyFrom(Transform other) {
        posX = other.posX; posY = other.posY; posZ = other.posZ;
        rotX = other.rotX; rotY = other.rotY; rotZ = other.rotZ;
        scaleX = other.scaleX; scaleY = other.scaleY; scaleZ = other.scaleZ;
    }

    public void reset() {
        posX = posY = posZ = 0f;
        rotX = rotY = rotZ = 0f;
        scaleX = scaleY = scaleZ = 1f;
    }

    /**
     * Uses exact float equality, so any leftover such as 0.0001 makes it non-identity, while -0f
     * still compares equal to 0f.
     */
    public boolean isIdentity() {
        return posX == 0f && posY == 0f && posZ == 0f
                && rotX == 0f && rotY == 0f && rotZ == 0f
                && scaleX == 1f && scaleY == 1f && scaleZ == 1f;
    }
}
