/*
 * Defines the abstract binding for a configuration screen made of an included header and a
 * RecyclerView. It has protected slots for a view model and an activity, and subclasses fill them
 * through the two abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelia.activity.setup.DtlsConfigActivity;

import app.dtls.viewmodel.DtlsConfigViewModel;

public abstract class DtlsConfigBinding extends ViewDataBinding {
  /**
   * Nested binding of the included header layout; it is not a plain view.
   */
  public final AbstractMethodListBinding header;

  public final RecyclerView recyclerView;

  /**
   * Bound screen state; the concrete subclass decides which views read it.
   */
  protected DtlsConfigViewModel mModel;

  protected DtlsConfigActivity mActivity;

  protected DtlsConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AbstractMethodListBinding header, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }

  public abstract void setModel(DtlsConfigViewModel model);

  public abstract void setActivity(DtlsConfigActivity activity);
}
