/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.pritatec.www.djjf.bean;

public class Certification {
}
