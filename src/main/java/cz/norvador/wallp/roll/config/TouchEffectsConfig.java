/*
 * Wraps the touch-effect settings, which here hold only the small-balloon settings.
 */
package cz.norvador.wallp.roll.config;

public class TouchEffectsConfig {

	/**
	 * Created when the object is built, so the getter is not null unless a null is set.
	 */
	private SmallBaloonsConfig smallBaloonsConfig = new SmallBaloonsConfig();

	public SmallBaloonsConfig getSmallBaloonsConfig() {
		return smallBaloonsConfig;
	}

	public void setSmallBaloonsConfig(SmallBaloonsConfig smallBaloonsConfig) {
		this.smallBaloonsConfig = smallBaloonsConfig;
	}
	
	
}
