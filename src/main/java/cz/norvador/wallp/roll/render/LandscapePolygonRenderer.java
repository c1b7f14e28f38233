/*
 * Draws one hill layer as a flat triangle mesh whose vertex colours fade from bottomColor at
 * height 0 to topColor at maxHeight. The shape comes from a random cubic spline made once in the
 * constructor, and recreatePolygon rebuilds the mesh from that same spline. All instances share
 * one static shader, which must be created with recreateShader before any render; disposing any
 * instance frees that shader for all of them. render shifts the mesh by translationFactor times
 * the camera x.
 */
package cz.norvador.wallp.roll.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ShortArray;

import cz.norvador.math.interp.CubicSplineFactory;
import cz.norvador.math.interp.CubicSplineFloat;
import cz.norvador.math.rnd.RandomGenerator;
import cz.norvador.wallp.roll.g2d.LandscapePolygonFactory;

/**
 * Renders landscape consisted of flat polygon with colored vertices 
 */
public class LandscapePolygonRenderer implements Disposable{
    /**
     * Shared by every instance; null until recreateShader runs and again after any dispose.
     */
    private static ShaderProgram sharedShader = null; 

    private Mesh mesh;

    /**
     * Single shared instance of combined matrix, reused between renders
     */
    private static Matrix4 combinedM = new Matrix4();

    /**
     * Multiplier on the camera x that gives this layer's horizontal shift.
     */
    private float translationFactor;
    
    /**
     * Kept so recreatePolygon can rebuild with the same bounds, width and sampling step.
     */
    private float maxHeight;
    private float minHeight;
    private float mapWidth;
    private float step;

    private Color topColor;
    private Color bottomColor;

    /**
     * Cubic spline representing this landscape 
     */
    private CubicSplineFloat landscapeCubicSpline;

    public LandscapePolygonRenderer(float maxHeight, float minHeight, float mapWidth, int numOfgeneatingPoints,
                             float step, Color topGColor, Color bottomGColor, float translationFactor){
        this.translationFactor = translationFactor;
        
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
        this.mapWidth = mapWidth;
        this.step = step;
        this.topColor = topGColor;
        this.bottomColor = bottomGColor;
        
        //Create spline
        landscapeCubicSpline = CubicSplineFactory.createRandomCubicSpline(0, mapWidth, minHeight, maxHeight, numOfgeneatingPoints, RandomGenerator.getRandom());
        recreatePolygon();
    }
    
    /**
     * Disposes any previous shader before compiling, so repeated calls do not hold two programs.
     */
    public static void recreateShader(){
        if (sharedShader != null) {
            sharedShader.dispose();
        }

        sharedShader = compileShader();
    }
    
    public void recreatePolygon(){
       float dr = topColor.r - bottomColor.r;
       float dg = topColor.g - bottomColor.g;
       float db = topColor.b - bottomColor.b;
       float da = topColor.a - bottomColor.a;
       
       float[] vertexPositions = LandscapePolygonFactory.generatePolygonVertices(landscapeCubicSpline, maxHeight, minHeight, mapWidth, step);
       
       EarClippingTriangulator triangulator = new EarClippingTriangulator();
       // Indices refer to vertex pairs in vertexPositions, three per triangle.
       ShortArray indices = triangulator.computeTriangles(vertexPositions);
       
       int numOfVertices = vertexPositions.length/2;
       int vertexAttribNum = 4;
       
       float[] vertices = new float[numOfVertices*vertexAttribNum];
       int vi = 0;
       for (int i = 0; i < vertexPositions.length; i += 2){
           vertices[vi++] = vertexPositions[i];//x
           vertices[vi++] = vertexPositions[i+1];//y
           vertices[vi++] = 0;//Z axis
           
           //Calculate glColor
           float colorRatio = Math.min(vertexPositions[i+1]/maxHeight, 1);
           vertices[vi++] = Color.toFloatBits(bottomColor.r + colorRatio*dr, bottomColor.g + colorRatio*dg, bottomColor.b + colorRatio*db, bottomColor.a + colorRatio*da);
       }
       
       VertexAttribute[] attributes = new VertexAttribute[] { new VertexAttribute(Usage.Position, 3, "a_position"), new VertexAttribute(Usage.ColorPacked, 4, "a_color") };
       //Release previous mesh before replacing it
       if (mesh != null) {
           mesh.dispose();
       }
       mesh = new Mesh(true, numOfVertices, indices.size, attributes);
       
       mesh.setVertices(vertices);
       mesh.setIndices(indices.toArray());
    }


    public void render(Matrix4 cameraCombined, float currentCameraXPosition) {
        // With factor 0.2 and camera x 5, the mesh shifts by 1 unit.
        float posTranslation = translationFactor*currentCameraXPosition;
        // set copies the camera matrix into the static holder before translating, so the caller's
        // matrix is left unchanged.
        combinedM.set(cameraCombined).translate(posTranslation, 0, 0);
        
        // Requires recreateShader to have run since the last dispose of any instance, because
        // sharedShader is used directly here.
        sharedShader.begin();
        sharedShader.setUniformMatrix("u_projTrans", combinedM);
        mesh.render(sharedShader, GL20.GL_TRIANGLES);
        sharedShader.end();
    }

    public CubicSplineFloat getLandscapeCubicSpline() {
        return landscapeCubicSpline;
    }
    
    private static ShaderProgram compileShader() {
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
              + "}\n";
        
        ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
        if (!shader.isCompiled()){
            throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());            
        }

        //Print log
        if (!shader.getLog().isEmpty()) {
            System.out.println(shader.getLog());
        }

        return shader;
    }
    
    @Override public void dispose() {
        // Frees the shader shared by all instances, not only this one's; the others cannot render
        // until recreateShader runs again.
        if (sharedShader != null) {
            sharedShader.dispose();
            sharedShader = null;
        }
        // After this, render needs recreatePolygon first, which builds a fresh mesh when the field
        // is null.
        mesh.dispose();
        mesh = null;
    }

}
