/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package org.simple.cylavex.bean;

public class YHomebean {
}
