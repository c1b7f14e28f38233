package cz.norvador.wallp.roll.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import cz.norvador.wallp.roll.Consts;

/**
 * This class represents OpenGL shader capable of filling vertices of one colour.
 * This is useful when the normal texturing map is needed to be preserved but for example to be of just
 * one colour
 *
 */
@Deprecated
public class ColorFillShader extends ShaderProgram{
	public ColorFillShader() {
		super(Gdx.files.internal("glsl/baseVert.glsl"), Gdx.files.internal("glsl/alphaColoredFrag.glsl"));		
	}

	/**
	 * Pass true to bind the program just for this upload. Pass false only when the caller is
	 * already between begin() and end().
	 */
	public void setFillColor(Color color, boolean enableDisableShaderProgram) {
		if(enableDisableShaderProgram) begin();
		setUniformf(Consts.FILL_COLOR_UNIFORM, color);
		if(enableDisableShaderProgram) end();
	}
}
