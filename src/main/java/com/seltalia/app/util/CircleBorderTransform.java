/*
 * Declares an empty class with no fields or methods.
 */
package com.seltalia.app.util;

public class CircleBorderTransform {
}
