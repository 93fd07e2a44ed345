// Stand-in for the Matisse image picker's CaptureStrategy (not served by any package registry).
// The stand-in's system picker offers the camera itself, so nothing here is read.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
