/*
 * Declares an empty interface with no constants or methods, so implementing it adds only the type.
 */
package com.gallebex.xz.config;

public interface Marker {
}
