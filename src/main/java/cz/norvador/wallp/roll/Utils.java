/*
 * Static helpers that compute parallax translation factors and store the Config as pretty-printed
 * JSON in a local file using Gson.
 */
package cz.norvador.wallp.roll;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.norvador.wallp.roll.config.Config;

import java.io.InputStreamReader;

public class Utils {
	private static Gson gson = new GsonBuilder().setPrettyPrinting().create();
	
	/**
	 * The ratio of the object's scroll range to the view's scroll range; an object narrower than
	 * the view gets 1. With map 10, object 6 and view 2, the factor is (10 - 6) / (10 - 2) = 0.5.
	 */
	public static float calculateTranslationFactor(float mapWidth, float objectWidth, float viewWidth) {
		float translationFactor;
    	if( objectWidth  < viewWidth) { 
    		translationFactor = 1f; //no movement
    	} else {
    		translationFactor = (mapWidth -  objectWidth) /  (mapWidth -  viewWidth) ;
    	}
    	
    	return translationFactor;
	}
	
	public static void writeConfigToLocalFile(Config config, String fileName) {
		FileHandle fh = Gdx.files.local(fileName);
		fh.writeString(gson.toJson(config), false);
	}
	
	/**
	 * Returns null both when the file is missing and when reading or parsing fails.
	 */
	public static Config readConfigFromLocalFile(String fileName) {
		Config config;
		
		FileHandle fh = Gdx.files.local(fileName);
		if( ! fh.exists() ) {
			Gdx.app.log("Utils", "Config do not exists.");
			config = null; //not set yet - probably first start
		} else {
			try(InputStreamReader instr = new InputStreamReader(fh.read())){
				config = gson.fromJson(instr , Config.class );
			}catch( Exception e ) {
				Gdx.app.log("Utils", "Exception during config unmarshaling: " + e );
				config = null;
			}	
		}
		
		return config;
	}
	
	public static void writeDefaultConfigToLocalFile(Config config) {
		FileHandle fh = Gdx.files.local(Consts.DEFAULT_CONFIG_FILE);
		fh.delete();
		fh.writeString(gson.toJson(config), false);
	}
	
	/**
	 * When nothing can be read, a new default Config is written to the file and returned, so this
	 * method does not return null.
	 */
	public static Config readCurrentConfig() {
		Config config = readConfigFromLocalFile(Consts.DEFAULT_CONFIG_FILE);
		if( config == null ) {
			config = new Config();
			writeDefaultConfigToLocalFile(config);
		}
		
		return config;
	}
	
}
