/*
 * Tells a caller that some work has finished, through one method with no arguments.
 */
package com.valvatec.ui;

public interface Callback {
    void onComplete();
}
