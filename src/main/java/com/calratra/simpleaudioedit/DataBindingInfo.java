/*
 * Declares an empty public class with no fields or methods.
 */
package com.calratra.simpleaudioedit;

public class DataBindingInfo {
}
