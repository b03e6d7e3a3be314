/*
 * Holds the views of a home content panel in public final fields, set once from a subclass
 * constructor. These are a close button, two header layouts, two linear layouts, a device-type
 * icon and a device name text. No variables or binding logic live here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomeContentBaseBinding extends ViewDataBinding {

    /**
     * clDeviceNameHeader and clHeader, and also clEventList and llContents, share types. The order
     * must match or views bind to the wrong fields without a compile error.
     */
    protected HomeContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnClose
        , androidx.constraintlayout.widget.ConstraintLayout clDeviceNameHeader
        , android.widget.LinearLayout clEventList
        , androidx.constraintlayout.widget.ConstraintLayout clHeader
        , android.widget.ImageView ivDeviceType
        , android.widget.LinearLayout llContents
        , android.widget.TextView tvDeviceName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.clDeviceNameHeader = clDeviceNameHeader;
        this.clEventList = clEventList;
        this.clHeader = clHeader;
        this.ivDeviceType = ivDeviceType;
        this.llContents = llContents;
        this.tvDeviceName = tvDeviceName;
    }
    /**
     * Field names need not match the view types: clEventList is a LinearLayout, not a
     * ConstraintLayout.
     */
    public final android.widget.Button btnClose;
    public final androidx.constraintlayout.widget.ConstraintLayout clDeviceNameHeader;
    public final android.widget.LinearLayout clEventList;
    public final androidx.constraintlayout.widget.ConstraintLayout clHeader;
    public final android.widget.ImageView ivDeviceType;
    public final android.widget.LinearLayout llContents;
    public final android.widget.TextView tvDeviceName;
}
