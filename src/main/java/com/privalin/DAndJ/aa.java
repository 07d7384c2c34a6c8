/*
 * Declares an empty public class with no fields or methods.
 */
package com.privalin.DAndJ;

public class aa {}
