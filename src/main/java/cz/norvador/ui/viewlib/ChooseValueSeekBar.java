package cz.norvador.ui.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cz.norvador.ui.ConstUI;
import cz.norvador.ui.UIUnits;

/**
 * Slider row showing a title, a summary, the current value with units at the right, a SeekBar, and
 * the min and max values under its two ends.
 */
public class ChooseValueSeekBar extends RelativeLayout implements SeekBar.OnSeekBarChangeListener
{
    private String summary;
    private String title;
    private String units;

    private int mMaxValue;
    private int mMinValue;
    private int mInterval;

    private SeekBar mSeekBar;
    private TextView maxValText;
    private TextView minValText;
    private TextView unitText;
    private TextView summaryText;
    private TextView titleText;
    private TextView valueText;

    private int mCurrentValue;

    public ChooseValueSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        customViewInit(context, attrs);
    }

    public ChooseValueSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        customViewInit(context, attrs);
    }

    /**
     * Custom view initializer.<br>
     * First gets xml values and then sets up UI
     * 
     * @param context [Context] standard android param
     * @param attrs [AttributeSet] standard android param
     */
    protected void customViewInit(Context context, AttributeSet attrs)
    {
        // setUpUI reads the min, max and start values, so the attributes must be loaded first.
        getValuesFromAttributes(context, attrs);
        setUpUI(context);
    }

 
    /**
     * Sets up graphical settings and listeners
     * 
     * @param context
     */
    private void setUpUI(Context context)
    {
        int paddingBetweenGroups = UIUnits.dpToPx(context, ConstUI.PADDING_DP);
        setPadding(paddingBetweenGroups, paddingBetweenGroups, paddingBetweenGroups, paddingBetweenGroups);

        // Title text
        titleText = new TextView(context);
        // RelativeLayout rules below refer to ids 1 to 4, so they must stay distinct within this
        // layout.
        titleText.setId(1);
        titleText.setText(title);
        titleText.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        LayoutParams lyPam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleText.setLayoutParams(lyPam);
        addView(titleText);

        // Summary text
        summaryText = new TextView(context);
        summaryText.setId(2);
        summaryText.setText(summary);
        summaryText.setTextAppearance(context, android.R.style.TextAppearance_Small);
        LayoutParams lyPam1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lyPam1.addRule(RelativeLayout.BELOW, 1);
        summaryText.setLayoutParams(lyPam1);
        addView(summaryText);

        // Unit text
        unitText = new TextView(context);
        unitText.setId(3);
        unitText.setText(units);
        unitText.setTextAppearance(context, android.R.style.TextAppearance_Small);
        LayoutParams lyPam2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // unitText is right aligned and valueText sits left of it, so the two read as "value
        // units".
        lyPam2.addRule(ALIGN_PARENT_RIGHT, 1);
        lyPam2.addRule(RelativeLayout.BELOW, 1);
        unitText.setLayoutParams(lyPam2);
        addView(unitText);

        // Current value text
        valueText = new TextView(context);
        valueText.setText(String.valueOf(mCurrentValue));
        valueText.setTextAppearance(context, android.R.style.TextAppearance_Small);
        LayoutParams lyPam3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lyPam3.addRule(RelativeLayout.LEFT_OF, 3);
        lyPam3.addRule(RelativeLayout.BELOW, 1);
        valueText.setLayoutParams(lyPam3);
        addView(valueText);

        // SeekBar
        mSeekBar = new SeekBar(context);
        mSeekBar.setId(4);

        // SeekBar progress starts at 0, so the range is shifted: progress p means value p +
        // mMinValue. Example: min 10 and max 50 give a max progress of 40.
        mSeekBar.setMax(mMaxValue - mMinValue);
        mSeekBar.setProgress(mCurrentValue - mMinValue);
        // The listener is attached after the start progress is set; valueText already shows the
        // start value.
        mSeekBar.setOnSeekBarChangeListener(this);

        LayoutParams lyPam4 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lyPam4.addRule(RelativeLayout.BELOW, 2);
        mSeekBar.setLayoutParams(lyPam4);
        addView(mSeekBar);

        // Minimal value text (under seek bar)
        minValText = new TextView(context);
        minValText.setText(String.valueOf(mMinValue));
        minValText.setTextAppearance(context, android.R.style.TextAppearance_Small);
        LayoutParams lyPam5 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lyPam5.addRule(RelativeLayout.BELOW, 4);
        minValText.setLayoutParams(lyPam5);
        addView(minValText);

        // Max value text (under seek bar)
        maxValText = new TextView(context);
        maxValText.setText(String.valueOf(mMaxValue));
        maxValText.setTextAppearance(context, android.R.style.TextAppearance_Small);
        LayoutParams lyPam6 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lyPam6.addRule(RelativeLayout.BELOW, 4);
        lyPam6.addRule(ALIGN_PARENT_RIGHT, 1);
        maxValText.setLayoutParams(lyPam6);
        addView(maxValText);
    }

    /**
     * Gets information from xml
     * 
     * @param context [Context] standard android param
     * @param attrs [AttributeSet] standard android param
     */
    private void getValuesFromAttributes(Context context, AttributeSet attrs)
    {

        /*
         * Atributes obtained from xml
         */
        mMaxValue = attrs.getAttributeIntValue(
                ConstUI.ANDROID_NAMESPACE, "max", 100);

        // min, interval and units come from the app's own namespace, and max from the android one.
        // Their defaults are 0, 1 and empty.
        mMinValue = attrs.getAttributeIntValue(ConstUI.NORVADOR_NAMESPACE, "min", 0);
        mInterval = attrs.getAttributeIntValue(ConstUI.NORVADOR_NAMESPACE, "interval", 1);
        units = getAttributeStringValue(attrs, ConstUI.NORVADOR_NAMESPACE, "units", "");

        /*
         * Atributes obtained from theme resouces
         */
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]
        {
                android.R.attr.title, 
                android.R.attr.summary
        });
        
        title = a.getString(0);
        summary = a.getString(1);

        a.recycle();

        // Start at the minimum, which is progress 0.
        mCurrentValue = mMinValue;
    }

    private String getAttributeStringValue(AttributeSet attrs, String ns, String tagname,
            String defaultRetVal)
    {
        String retVal = attrs.getAttributeValue(ns, tagname);
        if (retVal == null)
            retVal = defaultRetVal;
        return retVal;
    }

    /**
     * Maps progress back to a value and snaps it to the nearest multiple of mInterval counted from
     * zero, not from min. It then clamps the value to [min, max]. Example: min 10, interval 5,
     * progress 3 gives 13; 13 / 5 = 2.6 rounds to 3, so the value is 15. The thumb stays where it
     * is; only the stored and shown value is snapped.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int newValue, boolean fromUser)
    {
        newValue = newValue + mMinValue;
        if (mInterval != 1 && newValue % mInterval != 0)
            newValue = Math.round(((float) newValue) / mInterval) * mInterval;
        if (newValue > mMaxValue)
            newValue = mMaxValue;
        else if (newValue < mMinValue)
            newValue = mMinValue;
        mCurrentValue = newValue;
        valueText.setText(String.valueOf(mCurrentValue));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // unused
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // unused
    }

    /**
     * @return the mCurrentValue
     */
    public int getmCurrentValue()
    {
        return mCurrentValue;
    }

    /**
     * @param mCurrentValue the mCurrentValue to set
     */
    public void setmCurrentValue(int mCurrentValue)
    {
        // The value is stored and shown as the progress maps it, clamped and snapped, also when
        // the progress does not change. Progress is shifted by min, and both branches give the
        // same result when min is 0.
        this.mCurrentValue = mCurrentValue;
        
        if (mMinValue != 0)
            mSeekBar.setProgress(mCurrentValue - mMinValue);
        else
            mSeekBar.setProgress(mCurrentValue);
        onProgressChanged(mSeekBar, mSeekBar.getProgress(), false);
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        
        // Each child is enabled separately because super.setEnabled does not pass the state down
        // to children.
        mSeekBar.setEnabled(enabled);
        valueText.setEnabled(enabled);
        titleText.setEnabled(enabled);
        summaryText.setEnabled(enabled);
        maxValText.setEnabled(enabled);
        minValText.setEnabled(enabled);
        unitText.setEnabled(enabled);
        
    }
}
