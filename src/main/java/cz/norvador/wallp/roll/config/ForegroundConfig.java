/*
 * Holds two foreground switches, billboard and balloon dog, and both are on by default.
 */
package cz.norvador.wallp.roll.config;

public class ForegroundConfig {

	private boolean showBillboard = true;
	private boolean showBalloonDog = true;
	
	public boolean isShowBillboard() {
		return showBillboard;
	}
	public void setShowBillboard(boolean showBillboard) {
		this.showBillboard = showBillboard;
	}
	public boolean isShowBalloonDog() {
		return showBalloonDog;
	}
	public void setShowBalloonDog(boolean showBalloonDog) {
		this.showBalloonDog = showBalloonDog;
	}
	
}
