/*
 * Declares a class whose body is empty, adding no state or behaviour.
 */
package com.pelmenix.sync;

public class structuralActionCommands {
}
