/*
 * Declares an empty public class with no fields or methods.
 */
package com.user.ui.register;

public class EmptyPlaceholder {
}
