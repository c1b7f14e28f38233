/*
 * Moves a train along the front track from its min x to its max x, then after a pause along the
 * back track from max x to min x with narrower wagons and 40% of the speed, and so on. Each frame
 * the caller invokes both renderFrontRide and renderBackRide; only the one matching the current
 * track draws. Speed depends on the locomotive angle from the previous frame. The camera may be
 * moved through mainRoll.translateAbsolut.
 */
package cz.norvador.wallp.roll.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;

import cz.norvador.wallp.roll.Roll;
import cz.norvador.wallp.roll.TextureLoader;
import cz.norvador.wallp.roll.config.TrainConfig;
import cz.norvador.wallp.roll.data.Track;
import cz.norvador.wallp.roll.render.train.Train;

public class TrainRenderer implements Disposable{

	private float trainToTrackDistance;
	
	private boolean cameraFollowsTrain;
	private Train train;
	private int numOfVagons;

	/**
	 * lastTime at or below 0 marks the first frame; waitTimeEnd is the time until which the train
	 * stays hidden and still.
	 */
	private long lastTime = -1;	
	private long waitTimeEnd = -1;
	private float lastPos = 0;
	private float currentParameterPosition;
	
	private float minMovementSpeed;
	private float movementSpeed;
	/**
	 * Scratch array filled by every getNormalVector call in render.
	 */
	private float[] normal = new float[2];
	
	private Track frontTrack;
	private Track backTrack;
	private Track currentTrack;
	private float backTrackTranslationFactor;
	private float parameterMin;
	private float parameterMax;
	private float givenSpeed;
	
	private Roll mainRoll;
	
	private float lastLocomotiveAngle;
	private boolean ridingFront;
	// Pause before the train starts on the other track
	private static final long TRACK_SWITCH_WAIT_TIME = 3000;
	private static final float TRAIN_MIN_MOVEMNT_SPEED_COEFF = 0.5f;
	private static final float WAGON_GAP = 0.008f;
	private static final float TRAIN_TO_TRACK_DISTANCE = 0.01f;
	private static final float WAGON_WIDTH = 0.08f;
	private static final float LOCOMOTIVE_WIDTH = 0.08f;
	
	public TrainRenderer(Roll mainRoll, boolean cameraFollowsTrain, Track track, Track backTrack,
			float backTrackTranslationFactor, TrainConfig trainConfig, TextureLoader textureLoader) {
		
		this.frontTrack = track;
		this.backTrack = backTrack;
		this.backTrackTranslationFactor = backTrackTranslationFactor;
		this.givenSpeed = trainConfig.getMovementSpeed();
		this.mainRoll = mainRoll;
		this.cameraFollowsTrain = cameraFollowsTrain;
		numOfVagons = trainConfig.getNumberOfWagons();
		train = new Train(numOfVagons, WAGON_WIDTH, textureLoader);
		
		switchToFrontTrack();
	}
	
	/**
	 * Restarts at the front track's min x with full speed and standard wagon width.
	 */
	private void switchToFrontTrack(){
		ridingFront = true;
		currentTrack = frontTrack;
		parameterMax = currentTrack.getMaxX();
		parameterMin = currentTrack.getMinX();
		
		trainToTrackDistance = TRAIN_TO_TRACK_DISTANCE;
		movementSpeed = givenSpeed;
		minMovementSpeed = movementSpeed*TRAIN_MIN_MOVEMNT_SPEED_COEFF;
		
		train.setWagonWidth(WAGON_WIDTH, false);
		train.shuffleTrain(false);
		currentParameterPosition = parameterMin;
	}
	
	/**
	 * Starts at the back track's max x with smaller spacing, wagons and speed.
	 */
	private void switchToBackTrack(){
		ridingFront = false;
		currentTrack = backTrack;
		parameterMax = backTrack.getMaxX();
		parameterMin = backTrack.getMinX();
		
		trainToTrackDistance = 0.004f;
		movementSpeed = 0.4f*givenSpeed;
		minMovementSpeed = movementSpeed*TRAIN_MIN_MOVEMNT_SPEED_COEFF;
		
		train.setWagonWidth(0.032f, true);
		currentParameterPosition = parameterMax;
	}
	
	public void renderFrontRide(SpriteBatch spriteBatch, long time, float currentCameraXPosition, float deltaTIme){
		if(ridingFront)
			render(spriteBatch, time, currentCameraXPosition, deltaTIme);
	}
	
	public void renderBackRide(SpriteBatch spriteBatch, long time, float currentCameraXPosition, float deltaTIme){
		if(!ridingFront)
			render(spriteBatch, time, currentCameraXPosition, deltaTIme);
	}
	
	private void render(SpriteBatch spriteBatch, long absolutTime, float currentCameraXPosition, float deltaTIme){
		
		// The first frame seeds lastPos with the start of the current track.
		if(lastTime <= 0){
			lastTime = absolutTime;
			lastPos = parameterMin;
		}
			
		// During the pause nothing is drawn and lastPos stays at the new track's start.
		if(absolutTime < waitTimeEnd){
			lastTime = absolutTime;
			return;
		}
		
		spriteBatch.begin();
		float currentSpeed;
		if(ridingFront){
			// speed*(1 - sin angle), floored at half speed. With speed 0.1, 30° gives 0.05 and
			// -30° gives 0.15. The back ride negates the speed and uses +sin, since it runs toward
			// smaller x.
			currentSpeed = Math.max(minMovementSpeed, movementSpeed - movementSpeed*MathUtils.sin(lastLocomotiveAngle*MathUtils.degRad));
		}
		else{
			currentSpeed = -Math.max(minMovementSpeed, movementSpeed + movementSpeed*MathUtils.sin(lastLocomotiveAngle*MathUtils.degRad));
		}
		
		currentParameterPosition = lastPos + deltaTIme*currentSpeed;
		
		currentTrack.getNormalVector(currentParameterPosition, normal);
		// Offset along the normal lifts the car off the rail; half a wagon width centres it on the
		// position.
		float locoX = currentParameterPosition - train.getWagonWidth()/2f + normal[0]*trainToTrackDistance;
		float y = currentTrack.getValue(currentParameterPosition) + normal[1] * trainToTrackDistance;

		float angleDeg = currentTrack.getAngle(currentParameterPosition);
		lastLocomotiveAngle = angleDeg;

		if (ridingFront) {
			train.drawLocomotive(spriteBatch, locoX, y, angleDeg);
		}
		else{
			// The same parallax shift the back TrackRenderer applies to its track.
			float posTranslation = backTrackTranslationFactor * currentCameraXPosition;
			train.drawLocomotive(spriteBatch, locoX+posTranslation, y, angleDeg);
		}

		// Wagoons
		float vagonPos = currentParameterPosition;
		float x = locoX;
		for(int i = 0; i < numOfVagons; i++){
			if(ridingFront)
				vagonPos-=(train.getWagonWidth()+WAGON_GAP)*Math.abs(MathUtils.cos(angleDeg*MathUtils.degRad));
			else
				vagonPos+=(train.getWagonWidth()+WAGON_GAP)*Math.abs(MathUtils.cos(angleDeg*MathUtils.degRad));
			
			angleDeg = currentTrack.getAngle(vagonPos);
			currentTrack.getNormalVector(vagonPos, normal);
			x = vagonPos - train.getWagonWidth()/2f + normal[0]*trainToTrackDistance;
			y = currentTrack.getValue(vagonPos) + normal[1] * trainToTrackDistance;
			if(ridingFront){
				train.drawWagoon(spriteBatch, i, x, y, angleDeg);
			}
			else{
				float posTranslation = backTrackTranslationFactor * currentCameraXPosition;
				train.drawWagoon(spriteBatch, i, x+posTranslation, y, angleDeg);
			}
		}
		
		spriteBatch.end();
		
		// After the loop, x holds the last wagon's position, or locoX when there are no wagons.
		if(cameraFollowsTrain){
			if(ridingFront)
				mainRoll.translateAbsolut(currentParameterPosition - (locoX-x+LOCOMOTIVE_WIDTH));
			else{
				mainRoll.translateAbsolut(currentParameterPosition * backTrackTranslationFactor + currentParameterPosition);
			}
		}
		
		// vagonPos is the last car, so the switch happens only once the whole train has passed the
		// end.
		if(ridingFront && vagonPos > parameterMax){
			switchToBackTrack();
			waitTimeEnd = TRACK_SWITCH_WAIT_TIME + absolutTime;
		}
		
		if(!ridingFront && vagonPos < parameterMin){
			switchToFrontTrack();
			waitTimeEnd = TRACK_SWITCH_WAIT_TIME + absolutTime;
		}
		
		// Runs after any switch, so lastPos then holds the new track's starting end.
		lastPos = currentParameterPosition;
		lastTime = absolutTime;
	}

	@Override
	public void dispose() {
		train.dispose();
	}

}
