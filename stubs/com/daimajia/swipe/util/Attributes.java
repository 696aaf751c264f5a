// Stand-in for the swipe layout library, which is not served here: whether one or several rows may be open at once.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode { Single, Multiple }
}
