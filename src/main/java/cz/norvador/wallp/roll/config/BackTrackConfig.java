/*
 * Declares an empty, deprecated configuration type with no fields.
 */
package cz.norvador.wallp.roll.config;

@Deprecated
public class BackTrackConfig {
}
