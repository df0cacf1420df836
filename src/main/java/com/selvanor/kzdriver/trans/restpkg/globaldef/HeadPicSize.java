/*
 * Pixel sizes for small and large head pictures.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class HeadPicSize {
    public final static int SMALL_WIDTH = 60;
    public final static int SMALL_HEIGHT = 60;
    public final static int BIG_WIDTH = 400;
    public final static int BIG_HEIGHT = 400;
}
