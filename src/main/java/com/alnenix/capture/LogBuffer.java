/*
 * Holds one StringBuffer that callers can append text to.
 */
package com.alnenix.capture;

public class LogBuffer {
    public StringBuffer buffer = new StringBuffer();
}
