// Stand-in for the Reyun tracking SDK's settings holder.
package com.reyun.tracking.common;

public class ReYunConst {
    public static boolean DebugMode = false;
}
