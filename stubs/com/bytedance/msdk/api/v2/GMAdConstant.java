// Stand-in for the GroMore SDK's constants that the app compares with.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int MEDIA_PANGLE = 1;
    public static final int MEDIA_GDT = 3;
}
