/*
 * Declares an empty public class with no fields or methods.
 */
package com.obdalio.pregnantcatgivesbirth.scenes;

public class StubClass {
}
