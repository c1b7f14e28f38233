/*
 * Builds a toast whose view is made in code: a horizontal strip holding an icon, a thin vertical
 * separator and a line of text. Both constructors call the Toast constructor and then replace its
 * view with the strip that setupView returns. The toast is therefore ready to show as soon as it
 * is constructed. Every size is given in dp and converted to pixels through UIUnits.dpToPx for the
 * given context.
 */
package cz.norvador.toastlib;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cz.norvador.ui.UIUnits;

public class IconedToast extends Toast {

    // .................................................................................................................

    private static int LAYOUT_MARGIN_DP = 5;
    private static int LAYOUT_PADDING_DP = 3;

    private static int BACKGROUND_COLOR    = 0xc8323232;
    private static int SEPARATOR_COLOR     = 0xffffffff;
    /**
     * Sizes here are dp values; each is turned into pixels when the view is built, so the strip
     * scales with screen density.
     */
    private static int ICON_SIZE_DP        = 60;
    private static int SEPARATOR_HEIGHT_DP = 35;
    private static int SEPARATOR_WIDTH_DP  = 1;
    private static int SEPARATOR_MARGIN_DP = 5;

    // .................................................................................................................

    TextView  textView = null;
    /**
     * Assigned by setupView during construction; they point at the text and the icon inside the
     * toast's own view.
     */
    ImageView iconView = null;

    /**
     * Passing 0 for both resources leaves the icon without an image and the text empty. The icon
     * square and the separator still take their space.
     */
    public IconedToast(Context context) {

	    super(context);

        setView(setupView(context, 0, 0));
        }

    public IconedToast(Context context
                     , int     iconDravableResource
                     , int     titleResource)
        {

	    super(context);

        setView(setupView(context, iconDravableResource, titleResource));
        }

    /**
     * A resource id of 0 counts as absent, so the matching view is added without content. Any
     * other id is looked up in the context's resources and must exist there.
     */
    private View setupView(Context context
                         , int     iconDravableResource
                         , int     stringResource)
        {

        Resources    res           = context.getResources();
        LinearLayout mainLayout    = new LinearLayout(context);
        LayoutParams layPam        = null;

        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Centring vertically lines the shorter separator and the text up with the middle of the
        // taller icon.
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);

        int paddingPx = UIUnits.dpToPx(context, LAYOUT_PADDING_DP);
        mainLayout  .setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        mainLayout  .setBackgroundColor(BACKGROUND_COLOR);
        layPam = new LayoutParams(LayoutParams.WRAP_CONTENT
                                , LayoutParams.WRAP_CONTENT);
        int marginPx = UIUnits.dpToPx(context, LAYOUT_MARGIN_DP);
        layPam.setMargins(marginPx, marginPx, marginPx, marginPx);
        mainLayout  .setLayoutParams(layPam);

        iconView = new ImageView(context);
        if (iconDravableResource != 0)
            {

            iconView.setImageDrawable(res.getDrawable(iconDravableResource));
            }
        int iconSizePx = UIUnits.dpToPx(context, ICON_SIZE_DP);
        // The icon is a fixed square of ICON_SIZE_DP on each side, whatever size the drawable has.
        layPam = new LayoutParams(iconSizePx, iconSizePx);
        iconView.setLayoutParams(layPam);
        mainLayout.addView(iconView);

        View separatorView = new View(context);
        separatorView.setBackgroundColor(SEPARATOR_COLOR);
        
        int     sepHeigthPx = UIUnits.dpToPx(context, SEPARATOR_HEIGHT_DP);
        int     sepWidthPx  = UIUnits.dpToPx(context, SEPARATOR_WIDTH_DP);
        int     sepMarginPx = UIUnits.dpToPx(context, SEPARATOR_MARGIN_DP);
        layPam = new LayoutParams(sepWidthPx, sepHeigthPx);
        // With margins only on the left and right, the separator is spaced from its neighbours
        // without adding height to the row.
        layPam.setMargins(sepMarginPx, 0, sepMarginPx, 0);
        separatorView.setLayoutParams(layPam);
        mainLayout.addView(separatorView);
            
        textView = new TextView(context);
        if (stringResource != 0)
            {

            textView.setText(res.getString(stringResource));
            }

        textView.setTextAppearance(context, android.R.style.TextAppearance_Medium_Inverse); 
        layPam = new LayoutParams(LayoutParams.WRAP_CONTENT
                                , LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layPam);
        mainLayout.addView(textView);

        return mainLayout;
        }
    }
