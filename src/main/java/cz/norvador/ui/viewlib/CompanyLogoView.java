/*
 * All child views are built from XML attributes in initUI. With the context-only constructor the
 * attributes are null, so no padding is set and no child views are added. The empty view still
 * consumes touches and sends the same intent on release.
 */
package cz.norvador.ui.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.norvador.company.CompanyUtils;
import cz.norvador.ui.ConstUI;
import cz.norvador.ui.UIUnits;

/**
 * Logo image with a summary centred below it. Releasing a touch anywhere on this view, the logo
 * included, sends the app-store intent through CompanyUtils.
 */
public class CompanyLogoView extends RelativeLayout
{
    
    public CompanyLogoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initUI(context, attrs);
    }
    
    public CompanyLogoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initUI(context, attrs);
    }
    
    public CompanyLogoView(Context context)
    {
        super(context);
        initUI(context, null);
    }
    
    
    private void initUI(Context context, AttributeSet attrs)
    {
        // Null attrs come from the context-only constructor and skip all building.
        if (attrs != null)
        {
            int paddingPx = UIUnits.dpToPx(context, ConstUI.PADDING_DP);
            setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            
            // Index 0 is src and index 2 is summary; title at index 1 is not read in this class.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.src, android.R.attr.title,  android.R.attr.summary});
            
            ImageButton imageButton = new ImageButton(getContext());
            // If src is unset, getDrawable returns null and the button shows no image.
            imageButton.setImageDrawable(a.getDrawable(0));
            imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A transparent background removes the default button frame, so only the image is
            // drawn.
            imageButton.setBackgroundColor(Color.TRANSPARENT);
            // Not clickable, so a touch on the logo is left to this view's onTouchEvent.
            imageButton.setClickable(false);
            // The summary's BELOW rule refers to this id.
            imageButton.setId(1);
            
            int imgHeightPx = UIUnits.dpToPx(context, ConstUI.LOGO_IMAGE_HEIGHT_DP);
            // The height is fixed in dp, and CENTER_INSIDE scales the image down to fit it.
            LayoutParams lyPam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                  imgHeightPx);
            lyPam.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            imageButton.setLayoutParams(lyPam);
            addView(imageButton);
            
            //add view for summary
            String val = a.getString(2);
            TextView summaryView = new TextView(context);
            summaryView.setTextAppearance(context, android.R.style.TextAppearance_Small);
            summaryView.setText(val);
            LayoutParams lyPam1 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lyPam1.leftMargin = paddingPx;
            lyPam1.addRule(RelativeLayout.BELOW, imageButton.getId());
            lyPam1.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            addView(summaryView, lyPam1);
            
            // Recycled only after the drawable and the summary have been read.
            a.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Because ACTION_DOWN is consumed by the true return value, the release arrives here, and
        // only that release sends the intent.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            CompanyUtils.sendViewCompanyAppStoreIntent(getContext());
        }
        return true;
    }
}
