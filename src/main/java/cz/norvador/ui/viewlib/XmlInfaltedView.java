package cz.norvador.ui.viewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base for views whose content comes from a layout resource. Subclasses set up their children in
 * customViewInit.
 */
public abstract class XmlInfaltedView extends LinearLayout
{
    protected View view;

    
    public XmlInfaltedView(Context context, AttributeSet attrs, int xmllayoutResource)
    {
        super(context, attrs);
        initView(context, attrs, xmllayoutResource);
    }
    
    public XmlInfaltedView(Context context, int xmllayoutResource)
    {
        super(context);
        initView(context, null, xmllayoutResource);
    }
    
    /**
     * Encapsulates whole layout in one View.
     * @param context standard android param
     * @param xmllayoutResource the xmllayoutResource
     */
    private void initView(Context context, AttributeSet attrs, int xmllayoutResource)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true, inflate returns the root, so view is this layout itself with the
        // xml's children added to it.
        view = inflater.inflate(xmllayoutResource, this, true);

        // This runs from the super constructor, before subclass field initializers, so values
        // assigned here to fields that have initializers get overwritten. attrs is null when
        // called from the two-argument constructor.
        customViewInit(view, attrs);
    }

    
    /**
     * Called after the layout has been inflated.
     * 
     * @param view inflated view
     */
    protected abstract void customViewInit(View view, AttributeSet attrs);
}
