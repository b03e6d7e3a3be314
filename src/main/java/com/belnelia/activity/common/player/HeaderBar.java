/*
 * A player header view that inflates view_player_header, wires every button to one shared click
 * listener and sets the icon from the PlayerHeader styleable. Four layout buttons are kept in a
 * map; setSelectLayout shows only the one whose tag matches the selected index, while
 * setLayoutCount(1) hides all of them together with the menu button and page text. Because
 * setSelectLayout does nothing in single-layout mode, the order of these two calls matters. The
 * remaining setters change the title, page indicator and header size or color.
 */
package com.belnelia.activity.common.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.priveria.wisenetmobile.android.R;
import com.belnelia.common.OnSingleClickListener;

import player.HeaderCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import runtime.KotlinIntrinsics;

import bindingview.BaseBindingView;

import resources.TimelineStyleable;

import databinding.ViewPlayerHeaderBinding;

public  final  class HeaderBar extends BaseBindingView<ViewPlayerHeaderBinding> {
    private boolean headerEnabled;
    private Context context;

    private int selectedIndex;

    /**
     * Map keys run 0 to 3, while the buttons' tags run 1 to 4; only the tags are used for
     * selection.
     */
    private HashMap<Integer, ImageButton> buttons = new HashMap<>();
    private boolean titleVisible;

    /**
     * Only the value 1 changes anything; the default 4 leaves the buttons as laid out.
     */
    private int layoutCount = 4;
    private HeaderCallback buttonCallback;
    public HeaderBar(Context context,AttributeSet attrs) {
        super(context,attrs, R.layout.view_player_header);
        this.context = context;
        bindViews();
        readStyledAttributes(attrs);
    }

     /**
      * Field initializers run before the constructor body, so this listener already exists when
      * bindViews attaches it.
      */
     private OnSingleClickListener clickListener = new OnSingleClickListener(0, new HeaderClickHandler(this), 1, null);

    private void setTypeArray( TypedArray typedArray)
    {
        // Index 0 is the only attribute read; 0 means the attribute was not set, so the icon
        // button is hidden.
        int iconId = typedArray.getResourceId(0, 0);
        if (iconId == 0)
        {
            if(getBinding() != null && getBinding().iconButton != null)
                getBinding()
                        .iconButton.setVisibility(View.GONE);
        }
        else
        {
            if(getBinding() != null && getBinding().iconButton != null)
                getBinding()
                        .iconButton.setBackgroundResource(iconId);
        }

        // Recycled after the last read; the array must not be used afterwards.
        typedArray.recycle();
    }


    private void bindViews() {

        // The inflated root is added as a child of this view so the header layout shows.
        addView(getBinding() != null ? getBinding().getRoot() : null);
        if(getBinding() != null && getBinding().headerLayout != null)
            (getBinding().headerLayout).setOnClickListener(clickListener);

        // These tags, 1 to 4, are the values setSelectLayout compares against.
        if(getBinding() != null && getBinding().layoutButton1 != null)
            ((ImageButton)(getBinding().layoutButton1)).setTag(1);

        if(getBinding() != null && getBinding().layoutButton2 != null)
            ((getBinding().layoutButton2)).setTag(2);

        if(getBinding() != null && getBinding().layoutButton3 != null)
            ((getBinding().layoutButton3)).setTag(3);

        if(getBinding() != null && getBinding().layoutButton4 != null)
            ((getBinding().layoutButton4)).setTag(4);

        if(getBinding() != null && getBinding().layoutButton1 != null)
            (getBinding().layoutButton1).setOnClickListener(this.clickListener);
        if(getBinding() != null && getBinding().layoutButton2 != null)
            (getBinding().layoutButton2).setOnClickListener(this.clickListener);
        if(getBinding() != null && getBinding().layoutButton3 != null)
            (getBinding().layoutButton3).setOnClickListener(this.clickListener);
        if(getBinding() != null && getBinding().layoutButton4 != null)
            (getBinding().layoutButton4).setOnClickListener(this.clickListener);

        // Throws if the layout lacks any of the four layout buttons.
        this.buttons.put(0, Objects.requireNonNull(getBinding().layoutButton1));
        this.buttons.put(1, Objects.requireNonNull(getBinding().layoutButton2));
        this.buttons.put(2, Objects.requireNonNull(getBinding().layoutButton3));
        this.buttons.put(3, Objects.requireNonNull(getBinding().layoutButton4));
        if(getBinding() != null && getBinding().actionButton != null)
            (getBinding().actionButton).setOnClickListener(this.clickListener);
        if(getBinding() != null && getBinding().extraActionButton != null)
            (getBinding().extraActionButton).setOnClickListener(this.clickListener);
        if(getBinding() != null && getBinding().iconButton != null)
            (getBinding().iconButton).setOnClickListener(this.clickListener);

    }

    private void readStyledAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, TimelineStyleable.PlayerHeader);
        this.setTypeArray(typedArray);
    }



    public void setPageIndicator(int currentIndex, int totalCount)
    {
        if(getBinding() != null && getBinding().pageText != null) {
            // For example (2, 5) shows "2/5".
            String indicator = String.format("%d/%d", Arrays.copyOf(new Object[]{currentIndex, totalCount}, 2));
            (getBinding().pageText).setText(indicator);
        }
    }

    public void setButtonCallback( HeaderCallback callback)
    {
        this.buttonCallback = callback;
    }

    public   void setHeaderBackgroundColor(int colorId)
    {
        // The value goes straight to setBackgroundColor, so it is taken as a packed color, not a
        // resource id.
        if(getBinding() != null && getBinding().headerLayout != null) {
            (getBinding().headerLayout).setBackgroundColor(colorId);
        }
    }

    public   void setHeaderHeight(int height)
    {
        ViewGroup.LayoutParams params = null;
        if(getBinding() != null && getBinding().headerLayout != null) {
            // The existing params are edited in place; a header with no params is left unchanged.
            params = ((getBinding().headerLayout).getLayoutParams());
            if((params != null))
                params.height = height;
        }
    }

    public void setHeaderWidth( int width)
    {
        ViewGroup.LayoutParams params = null;
        if(getBinding() != null && getBinding().headerLayout != null) {
            params = ((getBinding().headerLayout).getLayoutParams());
            if((params != null))
                params.width = width;
        }
    }

    public  void setLayoutCount( int count)
    {
        this.layoutCount = count;
        // Any count other than 1 leaves visibility as it is, so a later larger count does not
        // bring these views back.
        if ((this.layoutCount) == 1)
        {
            Iterator iterator = (this.buttons.values()).iterator();


            while(iterator.hasNext()) {
                 ImageButton button = (ImageButton)iterator.next();
                button.setVisibility(View.INVISIBLE);
            }
            if(getBinding() != null && getBinding().layoutMenuButton != null)
                (getBinding().layoutMenuButton).setVisibility(View.INVISIBLE);
            if(getBinding() != null && getBinding().pageText != null)
                (getBinding().pageText).setVisibility(View.INVISIBLE);
        }

    }

    public  void setSelectLayout( int selectIndex)
    {
        // In single-layout mode the call is ignored and selectedIndex keeps its old value.
        if ((this.layoutCount) != 1)
        {
            this.selectedIndex = selectIndex;
            Iterator iterator = (this.buttons.values()).iterator();


            while(iterator.hasNext()) {
                 ImageButton selectebutton = (ImageButton)iterator.next();
                 int layoutStatus = View.INVISIBLE;
                // The boxed tag is compared with the index, so setSelectLayout(2) shows only
                // layoutButton2, and 0 matches no tag and hides all four.
                if ((KotlinIntrinsics.areEqual((selectebutton.getTag()), this.selectedIndex)))
                {
                    layoutStatus = View.VISIBLE;
                }

                selectebutton.setVisibility(layoutStatus);
            }
        }

    }

    public void setTitle( String name)
    {
        if(getBinding() != null && getBinding().titleText != null)
            (getBinding().titleText).setText(name);
    }

    public  void setTitleVisible( boolean titleVisible)
    {
        this.titleVisible = titleVisible;
        if(getBinding() != null && getBinding().titleText != null)
            (getBinding().titleText).setVisibility( (this.titleVisible) ? View.VISIBLE : View.INVISIBLE);
    }
}
