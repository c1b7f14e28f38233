/*
 * Lets the user pick an RGB colour with three 0–255 sliders and a swatch that previews the result.
 * The constructor builds the whole AlertDialog at once: setupColorDialog asks setupView for the
 * content, and setupView gets the views from createView, attaches the slider listeners and then
 * syncs the views. The listeners and updateUI share currentColor as the single source of truth,
 * and every slider move rewrites it. Pressing OK hands currentColor to the callback. Because the
 * dialog object is kept, show can be called again, and setCurrentColor can reset the sliders
 * between showings.
 */
package cz.norvador.ui.dialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import cz.norvador.ui.ConstUI;
import cz.norvador.ui.UIUnits;

public class ColorDialog
    {

    // .................................................................................................................
    
    private static int COLOR_UI_MARGIN_DP = 5;

    // .................................................................................................................

    private int      currentColor;
    /**
     * Swatch filled with currentColor; it is repainted by each slider listener and by updateUI.
     */
    private View     colorMarker;
    private SeekBar  redSeekBar;
    private SeekBar  greenSeekBar;
    private SeekBar  blueSeekBar;
    private TextView valueRedText;
    private TextView valueGreenText;
    private TextView valueBlueText;

    private String                 title;
    private AlertDialog            dialog;
    /**
     * Called only from the OK button. It must be non-null, or pressing OK throws a
     * NullPointerException.
     */
    private ColorDialogOnColorChanged callback;

    // .................................................................................................................

    public ColorDialog(Context                       context
                               , int                         fromColor
                               , ColorDialogOnColorChanged callback
                               , String                      title)
        {
    
        // currentColor must be set before setupColorDialog runs, because updateUI reads it to
        // place the sliders and paint the swatch.
        currentColor = fromColor;
        this.callback    = callback;
        this.title       = title;
        
        setupColorDialog(context);
        }
    
    /**
     * Only creates and arranges the views. It fills the fields for the swatch, the sliders and the
     * value labels, which setupView and updateUI then use, so it must run before them.
     */
    private View createView(Context context)
        {
        
        LinearLayout      mainLinearLayout;
        LinearLayout      subLinearLayout;
        LayoutParams      layoutParam;

        mainLinearLayout = new LinearLayout(context);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);

        int paddingPx = UIUnits.dpToPx(context, ConstUI.PADDING_DP);
        mainLinearLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        LayoutParams mainLayoutParams = new LayoutParams
            (LayoutParams.FILL_PARENT
           , LayoutParams.FILL_PARENT);

        mainLinearLayout.setLayoutParams(mainLayoutParams);

        // barevny marker ...........................................................
            
        int colorUiPxMargin   = UIUnits.dpToPx(context, COLOR_UI_MARGIN_DP);
        // The swatch spans the full width minus COLOR_UI_MARGIN_DP on each side, and its height
        // comes from ConstUI.COLOR_MARKER_SIZE_DP.
        int colorMarkerHeightPx = UIUnits.dpToPx(context, ConstUI.COLOR_MARKER_SIZE_DP);

        colorMarker = new View(context);
        layoutParam = new LayoutParams
            (LayoutParams.FILL_PARENT
           , colorMarkerHeightPx);
        layoutParam.setMargins(colorUiPxMargin, 0, colorUiPxMargin, 0);
        colorMarker.setLayoutParams(layoutParam);
        mainLinearLayout.addView(colorMarker);
            
        // red .................................................................
        
        subLinearLayout = new LinearLayout(context);
        subLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParam = new LayoutParams
            (LayoutParams.FILL_PARENT
           , LayoutParams.WRAP_CONTENT);
        layoutParam.topMargin = colorUiPxMargin;
        subLinearLayout.setLayoutParams(layoutParam);
            
        TextView textView = new TextView(context);
        textView.setText("Red");
        layoutParam = new LayoutParams
            (LayoutParams.WRAP_CONTENT
           , LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParam);
        subLinearLayout.addView(textView);
            
        valueRedText = new TextView(context);
        // The value label fills the rest of the row and aligns right, so the number sits at the
        // far end with the channel name on the left.
        valueRedText.setGravity(Gravity.RIGHT);
        layoutParam = new LayoutParams
            (LayoutParams.FILL_PARENT
           , LayoutParams.WRAP_CONTENT);
        valueRedText.setLayoutParams(layoutParam);
        subLinearLayout.addView(valueRedText);
            
        mainLinearLayout.addView(subLinearLayout);
    
        redSeekBar = new SeekBar(context);
        // A maximum of 255 makes a slider's progress equal to the channel value, so no scaling is
        // needed between the slider and Color.rgb.
        redSeekBar.setMax(255);

        layoutParam = new LayoutParams
            (LayoutParams.FILL_PARENT
           , LayoutParams.WRAP_CONTENT);
        redSeekBar.setLayoutParams(layoutParam);
        mainLinearLayout.addView(redSeekBar);
                      
        // green ..........................................................................
        
        subLinearLayout = new LinearLayout(context);
        subLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParam = new LayoutParams
            (LayoutParams.FILL_PARENT
           , LayoutParams.WRAP_CONTENT);
        layoutParam.topMargin = colorUiPxMargin;
        subLinearLayout.setLayoutParams(layoutParam);
            
        textView = new TextView(context);
        textView.setText("Green");
        layoutParam = new LayoutParams
            (LayoutParams.WRAP_CONTENT
           , LayoutParams.WRAP_CONTENT);
        layoutParam.topMargin = colorUiPxMargin;
        textView.setLayoutParams(layoutParam);
        subLinearLayout.addView(textView);

        valueGreenText = new TextView(context);
        valueGreenText.setGravity(Gravity.RIGHT);
        layoutParam = new LayoutParams
            (LayoutParams.FILL_PARENT
           , LayoutParams.WRAP_CONTENT);
        layoutParam.topMargin = colorUiPxMargin;
        valueGreenText.setLayoutParams(layoutParam);
        subLinearLayout.addView(valueGreenText);
            
        mainLinearLayout.addView(subLinearLayout);
            
        greenSeekBar = new SeekBar(context);
        greenSeekBar.setMax(255);
        layoutParam = new LayoutParams
            (LayoutParams.FILL_PARENT
           , LayoutParams.WRAP_CONTENT);
        greenSeekBar.setLayoutParams(layoutParam);
        mainLinearLayout.addView(greenSeekBar);

        // blue ...........................................................................

        subLinearLayout = new LinearLayout(context);
        subLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParam = new LayoutParams
            (LayoutParams.FILL_PARENT
           , LayoutParams.WRAP_CONTENT);
        layoutParam.topMargin = colorUiPxMargin;
        subLinearLayout.setLayoutParams(layoutParam);
            
        textView = new TextView(context);
        textView.setText("Blue");
        layoutParam = new LayoutParams
            (LayoutParams.WRAP_CONTENT
           , LayoutParams.WRAP_CONTENT);
        layoutParam.topMargin = colorUiPxMargin;
        textView.setLayoutParams(layoutParam);
        subLinearLayout.addView(textView);
            
        valueBlueText = new TextView(context);
        valueBlueText.setGravity(Gravity.RIGHT);
        layoutParam = new LayoutParams
            (LayoutParams.FILL_PARENT
           , LayoutParams.WRAP_CONTENT);
        layoutParam.topMargin = colorUiPxMargin;
        valueBlueText.setLayoutParams(layoutParam);
        subLinearLayout.addView(valueBlueText);
            
        mainLinearLayout.addView(subLinearLayout);
            
        // blue seek bar .....................................................................................
            
        blueSeekBar = new SeekBar(context);
        blueSeekBar.setMax(255);
        layoutParam = new LayoutParams
            (LayoutParams.FILL_PARENT
           , LayoutParams.WRAP_CONTENT);
        blueSeekBar.setLayoutParams(layoutParam);
        mainLinearLayout.addView(blueSeekBar);

        return mainLinearLayout;
        }
        
    // .................................................................................................................
    
    private void setupColorDialog(Context context)
        {
        
        // The content view is complete, with its listeners attached and values synced, before the
        // builder receives it.
        View           view    = setupView(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        // .................................................................................................................
        
        builder.setTitle(title).setView(view)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
            {

            public void onClick(DialogInterface dialog, int which)
                {
                
                // Sends whatever the sliders last produced. Cancel does not restore the old value,
                // so a cancelled edit stays in currentColor and appears on the next show.
                callback.onColorChanged(currentColor);
                }
            })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
            {

            public void onClick(DialogInterface dialog, int whichButton)
                {

                // nedelat nic
                }
            });
        // The dialog is created once here and reused by every call to show.
        dialog = builder.create();
        }
    
    // .................................................................................................................

    private View setupView(Context context)
        {
        
        // Listeners are attached after the views exist and before updateUI. When updateUI then
        // calls setProgress with a new value, each listener runs and repaints its own label.
        View           view    = createView(context);

        // .................................................................................................................
        
        redSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
            public void onStopTrackingTouch(SeekBar seekBar) {}
            public void onStartTrackingTouch(SeekBar seekBar){}

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {

                // The new colour is rebuilt from the slider's value plus the other two channels of
                // currentColor. For example, 0xFF102030 with red moved to 200 gives Color.rgb(200,
                // 32, 48), which is 0xFFC82030. Color.rgb always makes the result opaque, so any
                // alpha in the starting colour is lost once a listener runs.
                currentColor = Color.rgb(progress, Color.green(currentColor), Color.blue(currentColor)); 
                colorMarker.setBackgroundColor(currentColor);
                valueRedText.setText(String.valueOf(Color.red(currentColor)));
                }
            });

        greenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
            public void onStopTrackingTouch(SeekBar seekBar) {}
            public void onStartTrackingTouch(SeekBar seekBar){}

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {

                // Same as the red listener, but replacing only the green channel and showing the
                // new green value.
                currentColor = Color.rgb(Color.red(currentColor), progress, Color.blue(currentColor)); 
                colorMarker.setBackgroundColor(currentColor);
                valueGreenText.setText(String.valueOf(Color.green(currentColor)));
                }
            });

        blueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
            public void onStopTrackingTouch(SeekBar seekBar) {}
            public void onStartTrackingTouch(SeekBar seekBar){}

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {

                // Same again for blue; the other two channels are read from currentColor as it
                // stands after any earlier listener call.
                currentColor = Color.rgb(Color.red(currentColor), Color.green(currentColor), progress); 
                colorMarker.setBackgroundColor(currentColor);
                valueBlueText.setText(String.valueOf(Color.blue(currentColor)));
                }
            });

        // .................................................................................................................
        
        updateUI();
        return view;
        }
    
    // .................................................................................................................

    public interface ColorDialogOnColorChanged 
        {

        void onColorChanged(int color);
        }
    
    /**
     * Safe to call repeatedly, because the constructor has already created the dialog.
     */
    public void show()
        {
        
        dialog.show();
        }
    
    /**
     * Writes currentColor into the swatch and the sliders. Each setProgress may fire a listener
     * that rebuilds currentColor from the channels; that keeps the same RGB values but forces
     * alpha to opaque.
     */
    private void updateUI()
        {
        
        colorMarker.setBackgroundColor(currentColor);
        redSeekBar.setProgress(Color.red(currentColor));
        greenSeekBar.setProgress(Color.green(currentColor));
        blueSeekBar.setProgress(Color.blue(currentColor));

        // setProgress does not notify the listener when the value is unchanged
        valueRedText.setText(String.valueOf(Color.red(currentColor)));
        valueGreenText.setText(String.valueOf(Color.green(currentColor)));
        valueBlueText.setText(String.valueOf(Color.blue(currentColor)));
        }
    
    /**
     * Can be called before or between showings to move the sliders to a new colour. The next OK
     * reports this value unless the user changes it.
     */
    public void setCurrentColor(int color)
        {
        
        currentColor = color;
        updateUI();
        }
}
