/*
 * Declares an empty public class with no fields or methods.
 */
package com.alvolio.space;

public class MyOrientoinListener {}
