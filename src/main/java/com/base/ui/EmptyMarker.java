/*
 * Empty package-private class with no members or behaviour.
 */
package com.base.ui;

class EmptyMarker {
}
