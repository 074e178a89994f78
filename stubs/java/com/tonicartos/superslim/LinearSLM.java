/* Stand-in for superslim's linear section layout (not served here): only its id is used. */
package com.tonicartos.superslim;

public class LinearSLM {

    public static final int ID = 1;
}
