package cz.norvador.ui.viewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.norvador.ui.ConstUI;
import cz.norvador.ui.UIUnits;

/**
 * Horizontal row with a 48 dp square view followed by the text, centred vertically.
 */
public class ChooseColorView2 extends LinearLayout
{

	/**
	 * Text of the button
	 */
	private String text;

	private TextView textView;
	private View colorView;

	
	public ChooseColorView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		customViewInit(context, attrs);
	}
	
	
	/**
	 * Custom view initializer.<br>
	 * First gets xml values and then sets up UI
	 * @param context	[Context] standard android param
	 * @param attrs		[AttributeSet] standard android param
	 */
	protected void customViewInit(Context context, AttributeSet attrs)
	{
	    // Order matters: setUpUI puts text into the TextView, so text must be read first.
	    getValuesFromAttributes(context, attrs);
	    setUpUI(context);
	}

	/**
	 * Gets information from xml
	 * @param context	[Context] standard android param
	 * @param attrs		[AttributeSet] standard android param
	 */
	private void getValuesFromAttributes(Context context, AttributeSet attrs)
	{
		/*
		 * Atributes obtained from xml
		 */
		// A reference such as @string/name is resolved; literal text is taken as written.
		int textId = attrs.getAttributeResourceValue(ConstUI.ANDROID_NAMESPACE, "text", 0);
		text = textId != 0 ? context.getString(textId) : getAttributeStringValue(attrs, ConstUI.ANDROID_NAMESPACE, "text", "");
	}

	/**
	 * Returns the raw attribute string, or defaultRetVal when the attribute is absent. attrs must
	 * not be null.
	 */
	private String getAttributeStringValue(AttributeSet attrs, String ns, String tagname, String defaultRetVal)
	{
		String retVal = attrs.getAttributeValue(ns, tagname);
		if (retVal == null)
			retVal = defaultRetVal;
		return retVal;
	}
	
	/**
	 * Sets up graphical settings and listeners
	 * @param context
	 */
	private void setUpUI(Context context)
	{	
		int padding = UIUnits.dpToPx(context, ConstUI.PADDING_DP); 
		
		// Used for both width and height, so the view is square.
		int colorViewSize = UIUnits.dpToPx(context, 48);
		
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(padding, padding, padding, padding);
		
		colorView = new View(context);
		colorView.setId(1);
		LayoutParams layP = new LayoutParams(colorViewSize, colorViewSize);
		colorView.setLayoutParams(layP);
		addView(colorView);
		
		textView = new TextView(context);
		textView.setId(3);
		textView.setText(text);
		textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
		LayoutParams layP1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(layP1);
		addView(textView);
	}

}
