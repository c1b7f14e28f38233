/*
 * A settings-style row with a title, a summary beneath it and a square colour swatch on the right
 * that shows the chosen colour. Tapping the row opens a ColorDialog seeded with the current
 * colour. The view registers itself as that dialog's colour listener. onColorChanged stores each
 * new colour and repaints the swatch, and setCurrentColor goes through the same path, so
 * currentColor and the swatch stay in step.
 */
package cz.norvador.ui.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.norvador.ui.ConstUI;
import cz.norvador.ui.UIUnits;
import cz.norvador.ui.dialoglib.ColorDialog;

public class ChooseColorView extends RelativeLayout implements ColorDialog.ColorDialogOnColorChanged
{
    /**
     * Created once in initUI and reused for every tap, so the colour must be pushed into it again
     * before each show.
     */
    private ColorDialog dialog;
    private View colorMarker;
    
    private TextView titleView;
    private TextView summaryView;
    
    private int defaultColor;
    /**
     * Single source of the shown colour, and what getCurrentColor returns; it starts equal to
     * defaultColor.
     */
    private int currentColor;
    
    public ChooseColorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initUI(context, attrs);
    }
    
    public ChooseColorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initUI(context, attrs);
    }
    
    public ChooseColorView(Context context)
    {
        super(context);
        initUI(context, null);
    }

    
    private void initUI(Context context, AttributeSet attrs)
    {
        // The context-only constructor passes no attrs; the title and summary are then empty and
        // the colour starts as red.
        int paddingPx = UIUnits.dpToPx(context, ConstUI.PADDING_DP);
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        
        // The getInt and getString indices below are positions in this array: 1 is title, 2 is
        // summary and 3 is defaultValue; src at 0 is not read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.src, android.R.attr.title,  android.R.attr.summary, android.R.attr.defaultValue});
        
        defaultColor = a.getInt(3, Color.RED);
        currentColor = defaultColor;
        
        // The dialog takes the same title string as the title row and gets this view as its
        // listener.
        dialog = new ColorDialog(getContext(), currentColor, this, a.getString(1));

        //add view for color marker
        colorMarker = new View(getContext());
        colorMarker.setBackgroundColor(currentColor);
        addView(colorMarker);
        
        int markerPxSize = UIUnits.dpToPx(context, ConstUI.COLOR_MARKER_SIZE_DP );
        RelativeLayout.LayoutParams lyPam = new RelativeLayout.LayoutParams(markerPxSize, markerPxSize);
        // The swatch is pinned to the right edge at the fixed marker size, while the title and
        // summary stay on the left.
        lyPam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        colorMarker.setLayoutParams(lyPam);
        
        //add view for title
        String val = a.getString(1);
        titleView = new TextView(context);
        titleView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        titleView.setText(val);
        // The id lets the summary's BELOW rule refer to the title.
        titleView.setId(1);
        LayoutParams lyPam1 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(titleView, lyPam1);
        
        //add view for summary
        val = a.getString(2);
        summaryView = new TextView(context);
        summaryView.setTextAppearance(context, android.R.style.TextAppearance_Small);
        summaryView.setText(val);
        LayoutParams lyPam2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lyPam2.addRule(RelativeLayout.BELOW, titleView.getId());
        addView(summaryView, lyPam2);
        
        // Recycled only after every read, since reading from a recycled TypedArray fails.
        a.recycle();
    }

    @Override
    public void onColorChanged(int newColor)
    {
        currentColor = newColor;
        colorMarker.setBackgroundColor(currentColor);
    }
    
    public int getCurrentColor()
    {
        return this.currentColor;
    }

    public void setCurrentColor(int currentColor)
    {
        // Routing through onColorChanged repaints the swatch as well as storing the value.
        this.onColorChanged(currentColor);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // When disabled, the event is not consumed, so no dialog opens.
        if (!isEnabled())
            return false;
        
        // True is returned for every event below so that ACTION_DOWN is consumed and the later
        // ACTION_UP reaches this method; only the release opens the dialog.
        if(event.getAction()==MotionEvent.ACTION_UP)
        {
            // The dialog may still hold an older colour if setCurrentColor was called since it was
            // last shown.
            dialog.setCurrentColor(currentColor);
            dialog.show();
        }
        return true;
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        
        // The children get the same state so that they are drawn as enabled or disabled along with
        // the row.
        colorMarker.setEnabled(enabled);
        summaryView.setEnabled(enabled);
        titleView.setEnabled(enabled);
    }
}
