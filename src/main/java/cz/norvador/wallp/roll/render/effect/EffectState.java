/*
 * Defines two effect states, ACTIVE and WAITING.
 */
package cz.norvador.wallp.roll.render.effect;

public enum EffectState {
	ACTIVE,
	WAITING
}
