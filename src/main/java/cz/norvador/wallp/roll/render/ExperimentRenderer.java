/*
 * Builds a standalone test mesh: a random landscape between heights 0.1 and 0.5 across
 * Consts.MAP_WIDTH, shaded from white at the bottom to green at the top and drawn with its own
 * compiled shader. The constructor does all of the work: spline, outline polygon, triangulation,
 * interleaved vertex data, mesh upload, then shader compilation and logging of the shader's log,
 * attributes and uniforms. render only sets the camera matrix and draws; dispose frees the mesh
 * and the shader.
 */
package cz.norvador.wallp.roll.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ShortArray;

import cz.norvador.math.interp.CubicSplineFactory;
import cz.norvador.math.interp.CubicSplineFloat;
import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.Consts;
import cz.norvador.wallp.roll.TextureLoader;
import cz.norvador.wallp.roll.g2d.LandscapePolygonFactory;

import java.util.Random;

public class ExperimentRenderer implements Disposable{
    float translationFactor = 1f;
    
    ShaderProgram shaderProgram;
    Mesh mesh;
    /**
     * Reused holder for the camera matrix, so render allocates nothing per frame.
     */
    Matrix4 combinedM = new Matrix4();
    
    //Constructor
    public ExperimentRenderer(SpriteCache cache, TextureLoader textureLoader, Random rnd) {
       Color topColor = Color.GREEN;
       Color bottomCoor = Color.WHITE;
       
       // Per-channel difference from the bottom to the top colour; each vertex adds a fraction of
       // it to the bottom colour.
       float dr = topColor.r - bottomCoor.r;
       float dg = topColor.g - bottomCoor.g;
       float db = topColor.b - bottomCoor.b;
       float da = topColor.a - bottomCoor.a;
       
       float maxHeight = 0.5f;
       float minHeight = 0.1f;
       float step = 0.05f;
       // A random spline with 20 generating points, valued between minHeight and maxHeight.
       CubicSplineFloat landscapeCubicSpline = CubicSplineFactory.createRandomCubicSpline(0, Consts.MAP_WIDTH, minHeight, maxHeight, 20, RandomGenerator.getRandom());
       float[] vertexPositions = LandscapePolygonFactory.generatePolygonVertices(landscapeCubicSpline, maxHeight, minHeight, Consts.MAP_WIDTH, step);
       
       EarClippingTriangulator triangulator = new EarClippingTriangulator();
       // Triangle indices into the polygon's vertex pairs, three per triangle; being shorts, they
       // limit how many vertices the mesh can address.
       ShortArray indices = triangulator.computeTriangles(vertexPositions);
       
       int numOfVertices = vertexPositions.length/2;
       // Four floats per vertex: x, y, z and one packed colour.
       int vertexAttribNum = 4;
       
       float[] vertices = new float[numOfVertices*vertexAttribNum];
       int vi = 0;
       for (int i = 0; i < vertexPositions.length; i += 2){
           vertices[vi++] = vertexPositions[i];//x
           vertices[vi++] = vertexPositions[i+1];//y
           vertices[vi++] = 0;//Z axis
           
           //Calculate glColor
           float colorRatio = Math.min(vertexPositions[i+1]/maxHeight, 1);
           // Each channel is capped at 1 before packing.
           vertices[vi++] = Color.toFloatBits(Math.min(bottomCoor.r + colorRatio*dr, 1), Math.min(bottomCoor.g + colorRatio*dg, 1), Math.min(bottomCoor.b + colorRatio*db, 1), Math.min(bottomCoor.a + colorRatio*da, 1));
       }
       
       // Must match the interleaved layout above, three position floats then one packed colour
       // float, under the attribute names the shader declares.
       VertexAttribute[] attributes = new VertexAttribute[] { new VertexAttribute(Usage.Position, 3, "a_position"), new VertexAttribute(Usage.ColorPacked, 4, "a_color") };
       // Static mesh sized exactly for this vertex and index data.
       mesh = new Mesh(true, numOfVertices, indices.size, attributes);
       
       mesh.setVertices(vertices);
       mesh.setIndices(indices.toArray());
       
       //shader
       shaderProgram = compileShader();
       
       //Print log
       if (!shaderProgram.getLog().isEmpty()){
           System.out.println(shaderProgram.getLog());
       }
       
       //Print attributes
       String[] attrs = shaderProgram.getAttributes();
       for (String s : attrs){
           Gdx.app.log("shader_attr", s);
       }
       
       //Print uniforms
       String[] unif = shaderProgram.getUniforms();
       for (String s : unif){
           Gdx.app.log("shader_unif", s);
       }
    }

    private static ShaderProgram compileShader() {
        // Passes the colour through and scales alpha by 255/254, as libGDX's batch shader does,
        // because packed colour floats store alpha at most 254/255.
        String vertexShader = 
                  "attribute vec4 a_position;\n"
                + "attribute vec4 a_color;\n"
                + "uniform mat4 u_projTrans;\n"
                + "varying vec4 v_color;\n"
                + "\n"
                + "void main()\n"
                + "{\n"
                + "   v_color = a_color;\n"
                + "   v_color.a = v_color.a * (255.0/254.0);\n"
                + "   gl_Position =  u_projTrans * a_position;\n"
                + "}\n";  

        // Outputs the interpolated vertex colour; LOWP means low precision on GLES and expands to
        // nothing on desktop GL.
        String fragmentShader = 
                "#ifdef GL_ES\n"
              + "#define LOWP lowp\n"
              + "precision mediump float;\n"
              + "#else\n"
              + "#define LOWP \n"
              + "#endif\n"
              + "varying LOWP vec4 v_color;\n"
              + "void main()\n"
              + "{\n"
              + "  gl_FragColor = v_color;\n"
              + "}";
        
        ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
        
        // A failed compile stops construction, with the shader log in the message.
        if (!shader.isCompiled()){
            throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
        }
        
        return shader;            
    }
    
    public void render(OrthographicCamera camera,SpriteCache spriteCache, SpriteBatch spriteBatch, PolygonSpriteBatch polyBatch, ShapeRenderer shapeRenderer, float currentCameraXPosition, float timeDiff) {
        // Copies camera.combined with no extra translation, so the mesh stays fixed in world
        // coordinates.
        combinedM.set(camera.combined);
        
        shaderProgram.begin();
        shaderProgram.setUniformMatrix("u_projTrans", combinedM);
        mesh.render(shaderProgram, GL20.GL_TRIANGLES);
        shaderProgram.end();
    }
    
    @Override
    public void dispose() {
        mesh.dispose();
        shaderProgram.dispose();
    }

}
